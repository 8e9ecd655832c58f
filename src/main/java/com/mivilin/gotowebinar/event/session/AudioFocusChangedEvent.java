/*
 * Carries one IAudioDelegate focus change value and includes it in toString.
 */
package com.mivilin.gotowebinar.event.session;

import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;

public class AudioFocusChangedEvent {

    IAudioDelegate.AudioFocusChange focusChange;

    public AudioFocusChangedEvent(IAudioDelegate.AudioFocusChange focusChange) {
        this.focusChange = focusChange;
    }

    public IAudioDelegate.AudioFocusChange getFocusChange() {
        return focusChange;
    }

    /**
     * String concatenation prints a null focusChange as the text null rather than throwing.
     */
    @Override
    public String toString() {
        return "AudioFocusChangedEvent() - focusChange = " + focusChange;
    }

}
