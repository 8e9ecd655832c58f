/*
 * Holds three recording-device readings: a fluctuation count, a saturation flag and a convergence
 * time in seconds. All are fixed at construction.
 */
package com.pelvaro.audio.stats;

public class RecordingDeviceMetric {
    private int micGainFluctuationCnt;
    private boolean streamHasBeenSaturated;
    private int micConvergenceTimeSeconds;

    /**
     * The two int parameters sit on either side of the boolean. Swapping them still compiles, so
     * the count and the seconds can be exchanged without error.
     */
    public RecordingDeviceMetric(int micGainFluctuationCnt,
                                 boolean streamHasBeenSaturated,
                                 int micConvergenceTimeSeconds) {
        this.micGainFluctuationCnt = micGainFluctuationCnt;
        this.streamHasBeenSaturated = streamHasBeenSaturated;
        this.micConvergenceTimeSeconds = micConvergenceTimeSeconds;
    }

    public int getMicGainFluctuationCnt() {
        return micGainFluctuationCnt;
    }

    /**
     * The getter name repeats the field name after "is", so callers must use
     * isStreamHasBeenSaturated.
     */
    public boolean isStreamHasBeenSaturated() {
        return streamHasBeenSaturated;
    }

    public int getMicConvergenceTimeSeconds() {
        return micConvergenceTimeSeconds;
    }
}
