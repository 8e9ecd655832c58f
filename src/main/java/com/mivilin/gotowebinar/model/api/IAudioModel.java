/*
 * Describes the local audio connection: the webinar's audio type, connection type, mute state and
 * audio state, with one setter that updates connection type and audio state together.
 */
package com.mivilin.gotowebinar.model.api;

import com.pelvaro.commoncomponents.api.IAudio;

public interface IAudioModel
{
    AudioType getAudioType();
    IAudio.ConnectionType getConnectionType();
    IAudio.MuteState getMuteState();
    AudioState getAudioState();

    boolean isConnectedToAudio();
    boolean isConnectedToAudio(IAudio.ConnectionType connectionType);
    boolean isNotDialedIn();

    void setAudioConnectionState(IAudio.ConnectionType connectionType, AudioState audioState);
    void setMuteState(IAudio.MuteState muteState);

    enum AudioType
    {
        VOIP_ONLY("voip"),
        PSTN_ONLY("pstn"),
        VOIP_AND_PSTN("voipAndPstn"),
        CUSTOM("private");

        private String type;

        AudioType(String type)
        {
            this.type = type;
        }

        /**
         * Returns the wire string, not the constant name, so VOIP_AND_PSTN prints as
         * "voipAndPstn".
         */
        @Override
        public String toString() {
            return type;
        }

        /**
         * Matches case-insensitively against those strings: "PSTN" gives PSTN_ONLY and "private"
         * gives CUSTOM; a null or unknown string returns null, so callers must check the result.
         */
        public static AudioType from(String type)
        {
            for(AudioType audioType : AudioType.values()) {
                if(audioType.toString() != null && audioType.toString().equalsIgnoreCase(type)) {
                    return audioType;
                }
            }
            return null;
        }
    }

    enum AudioState
    {
        CONNECTED,
        DISCONNECTED,
        CONNECTING,
        DISCONNECTING,
        RECONNECTING,
        NOT_DIALED_IN,
        ERROR_NO_NETWORK,
        ERROR_NO_AUDIO_FOCUS
    }

    enum AudioConnectionError
    {
        VOIP_CONNECT_FAILED_PHONE_IN_USE
    }
}
