/*
 * Carries a list of participant ids, stored and returned by reference without copying or null
 * checks.
 */
package com.mivilin.gotowebinar.event.session;

import java.util.List;

public class AudioSpeakerChangedEvent {

    List<Integer> participantIds;

    public AudioSpeakerChangedEvent(List<Integer> participantIds) {
        this.participantIds = participantIds;
    }

    public List<Integer> getParticipantIds() {
        return participantIds;
    }
}
