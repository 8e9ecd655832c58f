/*
 * Keeps the latest processing and transport text from StatsForDisplay for the statistics dialog
 * and computes nothing; reset empties both strings, so isDataAvailable reports false until the
 * next update.
 */
package com.pelvaro.commoncomponents.audio.aqm;

import com.pelvaro.audio.stats.StatsForDisplay;

/**
 * Holds audio processing and transport statistics for display.
 */
public class AudioStatisticsDialogData implements IAQMStatistic<StatsForDisplay> {

    private String audioProcessingStats;
    private String audioTransportStats;

    @Override
    public void onStatisticsReceived(StatsForDisplay statistics) {
        this.audioProcessingStats = statistics.getAudioProcessingStats();
        this.audioTransportStats = statistics.getAudioTransportStats();
    }

    @Override
    public void calculateData() {
        // do nothing
    }

    @Override
    public void reset() {
        audioTransportStats = "";
        audioProcessingStats = "";
    }

    @Override
    public boolean isDataAvailable() {
        return (!audioProcessingStats.isEmpty() && !audioTransportStats.isEmpty());
    }

    @Override
    public String getStatistics() {
        // After a reset this yields just ";".
        return audioProcessingStats + ";"+audioTransportStats;
    }
}
