/*
 * Contract for a voice session: connect with a context, URL, handler and features, then mute,
 * drop, set echo mode, end sessions and disconnect.
 */
package com.pelvaro.audio;

import android.content.Context;

public interface IVoip{
        int connect(Context context, String url,
                    IAudioDispatchHandler disHandler, AudioFeatures audioFeatures);
        int disconnect();
        /**
         * Calls are addressed by conversation id plus call id.
         */
        int muteSelf(boolean bMute, int iConvId, int iCallId);
        int muteParticipant(boolean bMute, int iConvId, int iCallId);
        int unmuteParticipant(int iConvId, int iCallId);
        int drop(int iConvId, int iCallId);
        int setEchoCancellationMode(EchoCancelerMode echoCancelerMode);
        int endAudioSession(int iConvId);
        int setProvideStatistics(boolean bProvide);
}
