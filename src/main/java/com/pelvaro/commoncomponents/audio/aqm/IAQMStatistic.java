package com.pelvaro.commoncomponents.audio.aqm;

/**
 *  All AQM statistic data
 * @param <T> OBject Type.
 */
public interface IAQMStatistic<T> {

    /**
     * Called when there will be an update in telemetry data.
     * It will create copy of the telemetry data to be used later.
     * @param networkStatistic
     */
    void onStatisticsReceived(T networkStatistic);
    /**
     * Derives the event values from what was received; called just before building the event.
     */
    void calculateData();
    void reset();
    /**
     * False means the statistic adds nothing to the event.
     */
    boolean isDataAvailable();

    String getStatistics();
}
