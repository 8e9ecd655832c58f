/*
 * Wraps an IParticipantData set once in the constructor; the getter returns that same reference,
 * not a copy.
 */
package com.mivilin.gotowebinar.event;

import com.pelvaro.commoncomponents.participant.IParticipantData;

public class MyParticipantDataChangedEvent {
    private IParticipantData myParticipantData;
    public MyParticipantDataChangedEvent(IParticipantData myParticipantData) {
        this.myParticipantData = myParticipantData;
    }
    public IParticipantData getMyParticipantData() {
        return myParticipantData;
    }
}
