/*
 * Accumulates per-sample audio statistics into running sums, counters and a sorted delay list,
 * then turns them into averages, percentages and extremes that Gson writes under short keys. Each
 * onStatisticsReceived call adds one sample. calculateData divides the sums in place, so it
 * belongs after a window's samples and before reset, which clears every field for the next window.
 * Transient fields are working state that Gson skips; only the annotated results are written.
 * Speech levels are first mapped onto a 0 to 9 scale, and that scale decides which samples count
 * toward speech, noise and the level percentages.
 */
package com.pelvaro.commoncomponents.audio.aqm;

import com.pelvaro.audio.stats.AudioStatistic;
import com.pelvaro.commoncomponents.utils.SortedArrayList;
import com.google.gson.annotations.SerializedName;

public class AQMAudioStatistic implements IAQMStatistic<AudioStatistic>{

    private static final int SPEECH_LEVEL_LOWER_LIMIT = -100;
    private static final int SPEECH_LEVEL_UPPER_LIMIT = -10;
    /**
     * Number of samples received since the last reset; it is the divisor for most averages and
     * percentages.
     */
    protected transient long currentIndex;
    /**
     * Holds every playout delay since reset, kept sorted so the 80th percentile can be read by
     * index.
     */
    private transient SortedArrayList<Integer> sortedLocallyIntroducedDelay = new SortedArrayList<>();
    private transient long micAndSpeakerLevelGreaterThanOneCount;
    private transient long micLevelGreaterThanOneCount;
    private transient long speakerLevelGreaterThanOneCount;
    private transient int micLevelGreaterThanZeroCount;
    private transient int speakerLevelGreaterThanZeroCount;
    private transient int residualEchoAbove5PercentCount;

    @SerializedName("sa_AuDe80")
    private long pLocallyIntroducedDelay;

    /**
     * Holds the running sum of playout delays until calculateData divides it by currentIndex, like
     * the other average fields below.
     */
    @SerializedName("sa_AuDeAv")
    private long avgLocallyIntroducedDelay;

    @SerializedName("sa_AuMiAv")
    private long avgMicLevel;

    @SerializedName("sa_AuSpAv")
    private long avgSpeakerLevel;

    @SerializedName("sa_AuMiMx")
    private int maxMicrophoneLevel;

    @SerializedName("sa_AuSpMx")
    private int maxSpeakerLevel;

    @SerializedName("sa_AuMiPc")
    private long pMicLevelGreaterThanOne;

    @SerializedName("sa_AuSpPc")
    private long pSpeakerLevelGreaterThanOne;

    @SerializedName("sa_AuMSPc")
    private long pSpeakerAndMicGreaterThanOne;

    @SerializedName("sa_AuStxAv")
    private long avgSpeechTransmitChannelInDB;

    @SerializedName("sa_AuSrxAv")
    private long avgSpeechRenderChannelInDB;

    @SerializedName("sa_AuNtxAv")
    private long avgNoiseTransmitChannelInDB;

    @SerializedName("sa_AuNrxAv")
    private long avgNoiseRenderChannelInDB;

    @SerializedName("sa_AuErlAv")
    private long avgERLInDB;

    @SerializedName("sa_AuErleAv")
    private long avgERLEInDB;

    @SerializedName("sa_AuLpAv")
    private long avgANLPInDB;

    @SerializedName("sa_AuRePc")
    private long residualEchoAbove5Percent;

    private transient int audioRoundTripTimeCount;

    /**
     * Stays null until a sample with a positive round-trip time arrives; until calculateData runs
     * it holds the sum of those times.
     */
    @SerializedName("sa_AuRttAv")
    private Long audioRoundTripTimeAvg;

    @SerializedName("sa_AuRttMx")
    private Long audioRoundTripTimeMax;

    @SerializedName("sa_AuRttMn")
    private Long audioRoundTripTimeMin;

    /**
     * calculateData copies the audio round-trip values into these fields, so both key sets carry
     * the same numbers.
     */
    @SerializedName("sa_RttAv")
    private Long roundTripTimeAvg;

    @SerializedName("sa_RttMx")
    private Long roundTripTimeMax;

    @SerializedName("sa_RttMn")
    private Long roundTripTimeMin;

    public AQMAudioStatistic() {
    }

    @Override
    public String getStatistics() {
        return "";
    }

    /**
     * Synchronized, so samples delivered from several threads update the sums and the sorted list
     * one at a time.
     */
    @Override
    public synchronized void onStatisticsReceived(final AudioStatistic audioStatistic) {
        currentIndex++;
        avgLocallyIntroducedDelay += audioStatistic.getPlayoutDelayMs();
        sortedLocallyIntroducedDelay.insertSorted(audioStatistic.getPlayoutDelayMs());

        // 80th percentile of the playout delay
        double pValue = (currentIndex) * 0.8;
        // With n samples the rank is n*0.8. When the rank is whole, the two sorted values at that
        // rank are averaged: n=5 gives rank 4 and the mean of indices 3 and 4, using integer
        // division, so 7 and 8 give 7. Otherwise the rank is rounded: n=3 gives 2.4, rounded to 2,
        // so index 1 is read, and n=1 gives 0.8, rounded to 1, so index 0 is read.
        if (pValue == (int) pValue && Math.round(pValue) > 0) {
            long previousIndex = Math.round(pValue) - 1;
            pLocallyIntroducedDelay = (sortedLocallyIntroducedDelay.get((int) previousIndex) + sortedLocallyIntroducedDelay.get((int) (previousIndex + 1))) / 2;
        } else if (Math.round(pValue) > 0) {
            long previousIndex = Math.round(pValue) - 1;
            pLocallyIntroducedDelay = sortedLocallyIntroducedDelay.get((int) previousIndex);
        } else {
            pLocallyIntroducedDelay = 0;
        }

        // A sample whose normalized microphone level is above zero adds its raw dB to the speech
        // sum; any other sample adds its noise level to the noise sum. The two sums are later
        // divided by complementary counts.
        int speechLevelTx = getNormalizedLevelFromdB(audioStatistic.getNsMetric().getSpeechLevelTx());
        avgMicLevel += speechLevelTx;
        if (speechLevelTx > 0) {
            micLevelGreaterThanZeroCount++;
            avgSpeechTransmitChannelInDB += audioStatistic.getNsMetric().getSpeechLevelTx();
        } else {
            avgNoiseTransmitChannelInDB += audioStatistic.getNsMetric().getNoiseLevelTx();
        }

        int speechLevelRx = getNormalizedLevelFromdB(audioStatistic.getNsMetric().getSpeechLevelRx());
        avgSpeakerLevel += speechLevelRx;
        // Echo metrics are summed for every sample, whatever its speech level.
        avgERLInDB += audioStatistic.getAecMetric().getErl();
        avgERLEInDB += audioStatistic.getAecMetric().getErle();
        avgANLPInDB += audioStatistic.getAecMetric().getAnlp();
        if (speechLevelRx > 0) {
            speakerLevelGreaterThanZeroCount++;
            avgSpeechRenderChannelInDB += audioStatistic.getNsMetric().getSpeechLevelRx();
        } else {
            avgNoiseRenderChannelInDB += audioStatistic.getNsMetric().getNoiseLevelRx();
        }

        // Maxima are kept on the 0 to 9 scale, not in dB, and start from zero after reset.
        maxMicrophoneLevel = maxMicrophoneLevel <= speechLevelTx ? speechLevelTx : maxMicrophoneLevel;
        maxSpeakerLevel = maxSpeakerLevel <= speechLevelRx ? speechLevelRx : maxSpeakerLevel;
        // A level above one on the 0 to 9 scale counts toward the percentage fields; the combined
        // counter needs both directions above one in the same sample.
        if (speechLevelTx > 1) {
            micLevelGreaterThanOneCount++;
        }
        if (speechLevelRx > 1) {
            speakerLevelGreaterThanOneCount++;
        }
        if (speechLevelTx > 1 && speechLevelRx > 1) {
            micAndSpeakerLevelGreaterThanOneCount++;
        }

        // An echo probability above 0.05 counts the sample toward the residual-echo percentage.
        if (audioStatistic.getAecMetric().getEchoProbability() > 0.05) {
            residualEchoAbove5PercentCount++;
        }

        final long roundTripTime = audioStatistic.getRtpMetric().getRttMs();
        // Non-positive round-trip times are skipped entirely, so they change neither the count nor
        // the min, max and sum.
        if (roundTripTime > 0) {
            audioRoundTripTimeCount++;
            audioRoundTripTimeAvg = audioRoundTripTimeAvg != null ? audioRoundTripTimeAvg + roundTripTime : roundTripTime;
            audioRoundTripTimeMax = audioRoundTripTimeMax != null ? Math.max(audioRoundTripTimeMax, roundTripTime) : roundTripTime;
            audioRoundTripTimeMin = audioRoundTripTimeMin != null ? Math.min(audioRoundTripTimeMin, roundTripTime) : roundTripTime;
        }

    }

    // maps a level in dB, clamped to [-100, -10], onto a 0..9 scale
    private int getNormalizedLevelFromdB(int level) {
        // For example, -40 dB becomes (-40+100)/90*9 = 6. Anything at or below -100 becomes 0,
        // anything at or above -10 becomes 9, and the cast truncates fractions.
        return (int) ((Math.min(Math.max(level, SPEECH_LEVEL_LOWER_LIMIT), SPEECH_LEVEL_UPPER_LIMIT)
                - SPEECH_LEVEL_LOWER_LIMIT) / 90.0 * 9);
    }

    @Override
    public boolean isDataAvailable() {
        return currentIndex > 0;
    }

    @Override
    public void calculateData() {
        // Guards the divisions; with no samples the sums stay at zero.
        if (currentIndex > 0) {
            avgLocallyIntroducedDelay = avgLocallyIntroducedDelay / currentIndex;
            avgMicLevel = avgMicLevel / currentIndex;
            avgSpeakerLevel = avgSpeakerLevel / currentIndex;
            avgERLInDB = avgERLInDB / currentIndex;
            avgERLEInDB = avgERLEInDB / currentIndex;
            avgANLPInDB = avgANLPInDB / currentIndex;
            // Percentages are truncated: 3 of 4 samples gives 75, and 1 of 3 gives 33.
            pMicLevelGreaterThanOne = (long) (((float) micLevelGreaterThanOneCount) / currentIndex * 100);
            pSpeakerLevelGreaterThanOne = (long) (((float) speakerLevelGreaterThanOneCount) / currentIndex * 100);
            pSpeakerAndMicGreaterThanOne = (long) (((float) micAndSpeakerLevelGreaterThanOneCount) / currentIndex * 100);
            residualEchoAbove5Percent = (long) (((float) residualEchoAbove5PercentCount) / currentIndex * 100);
        }

        if (micLevelGreaterThanZeroCount > 0) {
            avgSpeechTransmitChannelInDB = avgSpeechTransmitChannelInDB / micLevelGreaterThanZeroCount;
        } else {
            // With no speech samples the transmit speech average falls back to -100 dB instead of
            // dividing by zero; the noise and render averages below use the same fallback.
            avgSpeechTransmitChannelInDB = SPEECH_LEVEL_LOWER_LIMIT;
        }
        // Noise samples are the ones not counted as speech, so the divisor is currentIndex minus
        // the speech count.
        if (currentIndex - micLevelGreaterThanZeroCount > 0) {
            avgNoiseTransmitChannelInDB = avgNoiseTransmitChannelInDB / (currentIndex - micLevelGreaterThanZeroCount);
        } else {
            avgNoiseTransmitChannelInDB = SPEECH_LEVEL_LOWER_LIMIT;
        }

        if (speakerLevelGreaterThanZeroCount > 0) {
            avgSpeechRenderChannelInDB = avgSpeechRenderChannelInDB / speakerLevelGreaterThanZeroCount;
        } else {
            avgSpeechRenderChannelInDB = SPEECH_LEVEL_LOWER_LIMIT;
        }

        if (currentIndex - speakerLevelGreaterThanZeroCount > 0) {
            avgNoiseRenderChannelInDB = avgNoiseRenderChannelInDB / (currentIndex - speakerLevelGreaterThanZeroCount);
        } else {
            avgNoiseRenderChannelInDB = SPEECH_LEVEL_LOWER_LIMIT;
        }

        if (audioRoundTripTimeCount > 0 && audioRoundTripTimeAvg != null) {
            audioRoundTripTimeAvg = audioRoundTripTimeAvg / audioRoundTripTimeCount;
        } else {
            // When there was no positive round-trip sample, all three audio round-trip values are
            // cleared together.
            audioRoundTripTimeAvg = null;
            audioRoundTripTimeMin = null;
            audioRoundTripTimeMax = null;
        }

        roundTripTimeAvg = audioRoundTripTimeAvg;
        roundTripTimeMax = audioRoundTripTimeMax;
        roundTripTimeMin = audioRoundTripTimeMin;
    }

    @Override
    public void reset() {
        // Clears the counters, the sorted list, the results and the round-trip values, leaving the
        // same state a new instance has.
        currentIndex = 0;
        micLevelGreaterThanOneCount = 0;
        speakerLevelGreaterThanOneCount = 0;
        micAndSpeakerLevelGreaterThanOneCount = 0;
        sortedLocallyIntroducedDelay.clear();
        micLevelGreaterThanZeroCount = 0;
        speakerLevelGreaterThanZeroCount = 0;

        residualEchoAbove5PercentCount = 0;

        avgLocallyIntroducedDelay = 0;
        pLocallyIntroducedDelay = 0;
        avgMicLevel = 0;
        avgSpeakerLevel = 0;
        maxMicrophoneLevel = 0;
        maxSpeakerLevel = 0;
        pMicLevelGreaterThanOne = 0;
        pSpeakerLevelGreaterThanOne = 0;
        pSpeakerAndMicGreaterThanOne = 0;
        avgSpeechTransmitChannelInDB = 0;
        avgSpeechRenderChannelInDB = 0;
        avgNoiseTransmitChannelInDB = 0;
        avgNoiseRenderChannelInDB = 0;
        avgERLInDB = 0;
        avgERLEInDB = 0;
        avgANLPInDB = 0;
        residualEchoAbove5Percent = 0;
        audioRoundTripTimeMin = null;
        audioRoundTripTimeMax = null;
        audioRoundTripTimeAvg = null;
        audioRoundTripTimeCount = 0;

        roundTripTimeMin = null;
        roundTripTimeMax = null;
        roundTripTimeAvg = null;
    }
}
