/*
 * Carries two final, ready-made strings for display: one for audio processing and one for
 * transport.
 */
package com.pelvaro.audio.stats;

public class StatsForDisplay {
    private final String audioProcessingStats;
    private final String audioTransportStats;

    /**
     * Processing text comes first and transport second, while the getters are declared in the
     * opposite order. Passing the strings reversed compiles unnoticed.
     */
    public StatsForDisplay(String audioProcessingStats, String audioTransportStats) {
      this.audioProcessingStats = audioProcessingStats;
      this.audioTransportStats = audioTransportStats;
    }

    public String getAudioTransportStats() {
        return this.audioTransportStats;
    }

    public String getAudioProcessingStats() { return this.audioProcessingStats; }
}
