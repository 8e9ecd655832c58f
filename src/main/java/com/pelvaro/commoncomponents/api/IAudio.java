/*
 * Contract for audio sessions. It defines the string event names passed to on/off, the connection
 * and mute enums, and operations that address participants by private endpoint id.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.audio.AudioFeatures;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;

public interface IAudio extends IEventSubscriber {
    /**
     * Each constant's value equals its name, so listeners can subscribe with either the constant
     * or the literal string.
     */
    public static final String association = "association";
    public static final String connectionInfoChanged = "connectionInfoChanged";
    public static final String transportTypeChanged = "transportTypeChanged";
    public static final String speakerChanged = "speakerChanged";
    public static final String muteStateChanged = "muteStateChanged";
    public static final String conferenceInfoChanged = "conferenceInfoChanged";
    public static final String connectVoIPAudio = "connectVoIPAudio";
    public static final String controlChannelDisconnected = "controlChannelDisconnected";
    public static final String controlChannelConnected = "controlChannelConnected";
    public static final String statisticUpdated = "statisticUpdated";
    public static final String pstnDropped = "pstnDropped";


    /**
     * NONE is one of the values connect accepts alongside the two transport types.
     */
    public enum ConnectionType {
        VOIP,
        PSTN,
        NONE
    }

    /**
     * Separates a mute the user applied to themselves from one applied by an organizer.
     */
    public enum MuteState {
        UNMUTED,
        SELF_MUTED,
        ORGANIZER_MUTED
    }

    public boolean connect(ConnectionType type);

    public boolean disconnect();

    public void muteSelf(boolean muted, int privateEndpointId);

    /**
     * In the Audio implementation, force and soft mute map to the same manager call with true and
     * false respectively.
     */
    public void forceMuteParticipant(int privateEndpointId);

    public void softMuteParticipant(int privateEndpointId);

    public void unmuteParticipant(int privateEndpointId);

    /**
     * Returns a boolean success result, unlike the void mute calls.
     */
    public boolean drop(int privateEndpointId);

    public IAudioInfo getAudioInfo();

    public void setHandleAudioRouting(boolean value);

    public void setAudioFeatures(AudioFeatures audioFeatures);

    public void endAudioSession();

    public String getStatistics();

    public void setProvideStatistics(boolean value);
}
