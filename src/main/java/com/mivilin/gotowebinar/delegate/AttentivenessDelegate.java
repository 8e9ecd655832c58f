/*
 * Reports the local user's attentive or inattentive state to the session and computes the share of
 * active attendees marked attentive. setup must run first to fetch the attentiveness object from
 * the session. Until then the setters do nothing, and the percentage calculation expects the
 * object to be set.
 */
package com.mivilin.gotowebinar.delegate;

import com.pelvaro.commoncomponents.api.IAttentiveness;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.mivilin.gotowebinar.delegate.api.IAttentivenessDelegate;
import com.mivilin.gotowebinar.model.api.IParticipantModel;

public class AttentivenessDelegate implements IAttentivenessDelegate {

    private ISession session;
    private IAttentiveness attentiveness;
    private IParticipantModel participantModel;

    public AttentivenessDelegate(ISession session, IParticipantModel participantModel) {
        this.session = session;
        this.participantModel = participantModel;
    }

    @Override
    public void setup() {
        attentiveness = session.getAttentiveness();
    }

    @Override
    public void setAttentive() {
        // The session call runs on a new thread so the caller is not blocked. The field is copied
        // to a local once, so the null check and the call use the same reference.
        new Thread(() -> {
            IAttentiveness attentiveness = this.attentiveness;
            if(attentiveness != null) {
                attentiveness.setAttentive();
            }
        }).start();
    }

    @Override
    public void setInattentive() {
        new Thread(() -> {
            IAttentiveness attentiveness = this.attentiveness;
            if(attentiveness != null) {
                attentiveness.setInattentive();
            }
        }).start();
    }

    @Override
    public double getCurrentAttentivenessPercentage() {
        // Only ids the participant model knows, with role Attendee and state Active, are counted.
        // With 3 of 4 such attendees attentive the result is 3 / 4 * 100 = 75.0.
        int numAttentive = 0;
        int numAttendees = 0;
        for (Integer participant_id : attentiveness.getAllAttentivenessData().keySet()) {
            IParticipantData participant = participantModel.getParticipantDataById(participant_id);
            if ((participant != null)
                    && participant.getRole() == IParticipantData.Role.Attendee
                    && participant.getState() == IParticipantData.State.Active) {
                numAttentive += attentiveness.getAllAttentivenessData().get(participant_id).isAttentive() ? 1 : 0;
                numAttendees += 1;
            }
        }
        // With no qualifying attendees this returns 0.0 instead of the NaN that 0.0 / 0.0 gives.
        if (numAttendees == 0) {
            return 0.0;
        } else {
            return (double) numAttentive / (double) numAttendees * 100.0;
        }
    }
}
