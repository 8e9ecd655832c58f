/*
 * Carries a single participant id for a received heart.
 */
package com.mivilin.gotowebinar.event.session;

public class HeartReceivedEvent {

    private int participantId;

    public HeartReceivedEvent(int participantId) {
        this.participantId = participantId;
    }

    public int getParticipantId() {
        return participantId;
    }

    /**
     * Starts from Object's class-name-and-hash text, so id 7 yields a string ending in "
     * participantId = 7".
     */
    @Override
    public String toString() {
        return super.toString() + " participantId = " + participantId;
    }

}
