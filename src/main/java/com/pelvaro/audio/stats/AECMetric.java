/*
 * Holds ten values about echo handling: seven ints (erl, erle, rerl, anlp and three delay figures)
 * and three floats. The constructor sets every field and each getter returns its field unchanged.
 * No method changes a field after construction, so an instance is a fixed snapshot.
 */
package com.pelvaro.audio.stats;

public class AECMetric {
    private int erl;
    private int erle;
    private int rerl;
    private int anlp;
    private float reCorrelation;
    private float reConfidence;
    private int delayMedian;
    private int delayStd;
    private int delayEstimatesDiff;
    private float echoProbability;

    /**
     * Arguments are stored in the given order with no range checks or conversion. Seven parameters
     * are int, so swapping two of them, such as delayMedian and delayStd, still compiles and
     * silently stores wrong values.
     */
    public AECMetric(int erl,
                     int erle,
                     int rerl,
                     int anlp,
                     float reCorrelation,
                     float reConfidence,
                     int delayMedian,
                     int delayStd,
                     int delayEstimatesDiff,
                     float echoProbability) {
        this.erl = erl;
        this.erle = erle;
        this.rerl = rerl;
        this.anlp = anlp;
        this.reCorrelation = reCorrelation;
        this.reConfidence = reConfidence;
        this.delayMedian = delayMedian;
        this.delayStd = delayStd;
        this.delayEstimatesDiff = delayEstimatesDiff;
        this.echoProbability = echoProbability;
    }

    public int getErl() {
        return erl;
    }

    public int getErle() {
        return erle;
    }

    public int getRerl() {
        return rerl;
    }

    public int getAnlp() {
        return anlp;
    }

    public float getReCorrelation() {
        return reCorrelation;
    }

    public float getReConfidence() {
        return reConfidence;
    }

    public int getDelayMedian() {
        return delayMedian;
    }

    public int getDelayStd() {
        return delayStd;
    }

    public int getDelayEstimatesDiff() {
        return delayEstimatesDiff;
    }

    /**
     * The float is returned exactly as stored; it is not clamped to any range.
     */
    public float getEchoProbability() { return echoProbability; }
}
