/*
 * Bundles one audio snapshot. It holds five metric objects (echo, RTP, NS, gain control, recording
 * device), scalar codec, delay, microphone and speaker readings, and a concealment HistogramData.
 * The constructor stores each object reference as passed, without copying or null checks, so every
 * getter hands back the caller's original object, or null if null was given. A change made later
 * through a nested object, such as the histogram's bucket arrays, is therefore visible through
 * this instance too.
 */
package com.pelvaro.audio.stats;

public class AudioStatistic {
    private AECMetric aecMetric;
    private RtpMetric rtpMetric;
    private NSMetric nsMetric;
    private AgcMetric agcMetric;
    private RecordingDeviceMetric recordingDeviceMetric;
    private int codecId;
    private int playoutDelayMs;
    private int micVolume;
    private int micLevel;
    private boolean micMuteState;
    private int nMicWarning;
    private int speakerVolume;
    private int speakerLevel;
    private boolean speakerMuteState;
    private int nSpeakerWarning;
    private float audioQualityEstimate;
    private HistogramData concealmentHistogram; 

    /**
     * The microphone group (volume, level, mute state, warning count) and the speaker group that
     * follows have the same int, int, boolean, int shape. Swapping the two whole groups compiles
     * and silently reverses mic and speaker. Callers must keep this exact positional order.
     */
    public AudioStatistic(AECMetric aecMetric,
                          RtpMetric rtpMetric,
                          NSMetric nsMetric,
                          AgcMetric agcMetric,
                          RecordingDeviceMetric recordingDeviceMetric,
                          int codecId,
                          int playoutDelayMs,
                          int micVolume,
                          int micLevel,
                          boolean micMuteState,
                          int nMicWarning,
                          int speakerVolume,
                          int speakerLevel,
                          boolean speakerMuteState,
                          int nSpeakerWarning,
                          float audioQualityEstimate,
                          HistogramData concealmentHistogram) {

        this.aecMetric = aecMetric;
        this.rtpMetric = rtpMetric;
        this.nsMetric = nsMetric;
        this.agcMetric = agcMetric;
        this.recordingDeviceMetric = recordingDeviceMetric;
        this.codecId = codecId;
        this.playoutDelayMs = playoutDelayMs;
        this.micVolume = micVolume;
        this.micLevel = micLevel;
        this.micMuteState = micMuteState;
        this.nMicWarning = nMicWarning;
        this.speakerVolume = speakerVolume;
        this.speakerLevel = speakerLevel;
        this.speakerMuteState = speakerMuteState;
        this.nSpeakerWarning = nSpeakerWarning;
        this.audioQualityEstimate = audioQualityEstimate;
        this.concealmentHistogram = concealmentHistogram;
    }

    public AECMetric getAecMetric() {
        return aecMetric;
    }

    public RtpMetric getRtpMetric() {
        return rtpMetric;
    }

    public NSMetric getNsMetric() {
        return nsMetric;
    }

    public AgcMetric getAgcMetric() {
        return agcMetric;
    }

    public RecordingDeviceMetric getRecordingDeviceMetric() {
        return recordingDeviceMetric;
    }

    public int getCodecId() {
        return codecId;
    }

    public int getPlayoutDelayMs() {
        return playoutDelayMs;
    }

    public int getMicVolume() {
        return micVolume;
    }

    public int getMicLevel() {
        return micLevel;
    }

    public boolean isMicMuteState() {
        return micMuteState;
    }

    /**
     * The getter spelling keeps the lowercase n from the field name, so callers must write
     * getnMicWarning exactly.
     */
    public int getnMicWarning() {
        return nMicWarning;
    }

    public int getSpeakerVolume() {
        return speakerVolume;
    }

    public int getSpeakerLevel() {
        return speakerLevel;
    }

    public boolean isSpeakerMuteState() {
        return speakerMuteState;
    }

    public int getnSpeakerWarning() {
        return nSpeakerWarning;
    }

    public float getAudioQualityEstimate() {
        return audioQualityEstimate;
    }
    
    /**
     * Returns the stored reference itself, so the histogram's arrays are shared with whoever built
     * this object.
     */
    public HistogramData getConcealmentHistogram() { return concealmentHistogram; }
}
