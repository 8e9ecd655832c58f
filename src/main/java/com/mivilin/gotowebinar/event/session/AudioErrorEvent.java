/*
 * Reports an audio connection error together with an audio state, both IAudioModel types, so a
 * handler can read the error and the state from one object.
 */
package com.mivilin.gotowebinar.event.session;

import com.mivilin.gotowebinar.model.api.IAudioModel;

public class AudioErrorEvent {

    private IAudioModel.AudioConnectionError audioConnectionError;
    private IAudioModel.AudioState audioState;

    public AudioErrorEvent(IAudioModel.AudioConnectionError audioConnectionError, IAudioModel.AudioState audioState) {
        this.audioConnectionError = audioConnectionError;
        this.audioState = audioState;
    }

    public IAudioModel.AudioConnectionError getAudioConnectionError() {
        return audioConnectionError;
    }

    public IAudioModel.AudioState getAudioState() {
        return audioState;
    }
}
