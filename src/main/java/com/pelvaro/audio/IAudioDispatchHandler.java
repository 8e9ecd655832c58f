/*
 * Set of callbacks handed to the native engine through connect, one for raw dispatch data and one
 * for each statistics type.
 */
package com.pelvaro.audio;

import com.pelvaro.audio.stats.AudioStatistic;
import com.pelvaro.audio.stats.NetworkStatistic;
import com.pelvaro.audio.stats.StatsForDisplay;
import com.pelvaro.audio.stats.SystemStatistic;

public interface IAudioDispatchHandler {

        /**
         * Raw data is tied to a call id and passed as a string.
         */
        int handleDispatch(int iCallId, String sData);

        int handleAudioStatisticDispatch(AudioStatistic oAudioStats);

        int handleNetworkStatisticDispatch(NetworkStatistic oNetworkStatistic);

        int handleSystemStatisticDispatch(SystemStatistic oSystemStatistic);

        int handleStatsForDisplayDispatch(StatsForDisplay oStatsForDisplay);
}
