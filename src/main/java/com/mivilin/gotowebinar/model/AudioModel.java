package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.api.IAudio;
import com.mivilin.gotowebinar.model.api.IAudioModel;

/**
 * Tracks the audio type fixed at construction, plus the current connection type, connection state
 * and mute state. The connection type starts at NONE and the state at DISCONNECTED. The mute state
 * stays null until it is set.
 */
public class AudioModel implements IAudioModel {

    private AudioType audioType;
    private IAudio.ConnectionType connectionType = IAudio.ConnectionType.NONE;
    private AudioState audioState = AudioState.DISCONNECTED;
    private IAudio.MuteState muteState;


    public AudioModel(AudioType audioType) {
        this.audioType = audioType;
    }

    @Override
    public AudioType getAudioType() {
        return audioType;
    }

    @Override
    public boolean isConnectedToAudio() {
        // Counts as connected only when the state is CONNECTED over VOIP or PSTN. For example,
        // CONNECTED with type NONE gives false.
        return audioState == AudioState.CONNECTED &&
                (connectionType == IAudio.ConnectionType.VOIP || connectionType == IAudio.ConnectionType.PSTN);
    }

    @Override
    public boolean isConnectedToAudio(IAudio.ConnectionType connectionType) {
        // Needs an exact type match. A query for PSTN while connected over VOIP returns false.
        return audioState == AudioState.CONNECTED && this.connectionType == connectionType;
    }

    @Override
    public boolean isNotDialedIn() {
        // Means a PSTN connection was chosen but the user has not dialed in yet.
        return (connectionType == IAudio.ConnectionType.PSTN && audioState == AudioState.NOT_DIALED_IN);
    }

    @Override
    public AudioState getAudioState() {
        return audioState;
    }

    @Override
    public IAudio.ConnectionType getConnectionType() {
        return connectionType;
    }

    @Override
    public void setAudioConnectionState(IAudio.ConnectionType connectionType, AudioState audioState) {
        // Type and state are always replaced together, so the pair stays consistent.
        this.connectionType = connectionType;
        this.audioState = audioState;
    }

    @Override
    public IAudio.MuteState getMuteState() {
        return muteState;
    }

    @Override
    public void setMuteState(IAudio.MuteState muteState) {
        this.muteState = muteState;
    }

}
