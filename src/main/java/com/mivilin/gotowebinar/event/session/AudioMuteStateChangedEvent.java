/*
 * Describes a mute transition by holding the new and the previous IAudio.MuteState in one object.
 */
package com.mivilin.gotowebinar.event.session;

import com.pelvaro.commoncomponents.api.IAudio;

public class AudioMuteStateChangedEvent {

    private IAudio.MuteState muteState;
    private IAudio.MuteState previousMuteState;

    /**
     * Argument order matters: the current state comes first and the previous one second; both
     * share a type, so swapped arguments still compile.
     */
    public AudioMuteStateChangedEvent(IAudio.MuteState muteState, IAudio.MuteState previousMuteState) {
        this.muteState = muteState;
        this.previousMuteState = previousMuteState;
    }

    public IAudio.MuteState getMuteState() {
        return muteState;
    }

    public IAudio.MuteState getPreviousMuteState() {
        return previousMuteState;
    }

    @Override
    public String toString() {
        return "AudioMuteStateChangedEvent() - muteState = " + muteState + "; previousMuteState = " + previousMuteState;
    }
}
