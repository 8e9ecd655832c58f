/*
 * Reports an audio state change as a pair of an IAudio connection type and an IAudioModel audio
 * state, both fixed at construction and printed by toString.
 */
package com.mivilin.gotowebinar.event.session;

import com.pelvaro.commoncomponents.api.IAudio;
import com.mivilin.gotowebinar.model.api.IAudioModel;

public class AudioStateChangedEvent {

    private IAudio.ConnectionType connectionType;
    private IAudioModel.AudioState audioState;

    public AudioStateChangedEvent(IAudio.ConnectionType connectionType, IAudioModel.AudioState audioState) {
        this.connectionType = connectionType;
        this.audioState = audioState;
    }

    public IAudio.ConnectionType getConnectionType() {
        return connectionType;
    }

    public IAudioModel.AudioState getAudioState() {
        return audioState;
    }

    /**
     * Concatenation prints each field's string form, with a null field shown as the text null.
     */
    @Override
    public String toString() {
        return "AudioStateChangedEvent() - connectionType = " + connectionType + "; audioState = " + audioState;
    }
}
