package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.participant.ParticipantManager;

import java.util.List;

/**
 * Thin delegate; every call goes to the ParticipantManager given at construction.
 */
public class Participant extends EventSubscriber implements IParticipant {
    private final ParticipantManager participantMgr;

    public Participant(ParticipantManager manager) {
        participantMgr = manager;
        _emitter = participantMgr.getEmitter();
    }

    /**
     * Not part of IParticipant as shown; it calls makePresenter on the manager.
     */
    public void setPresenter(int newPresenterId) {
        participantMgr.makePresenter(newPresenterId);
    }

    @Override
    public void promoteToOrganizer(int attendeeId) {
        participantMgr.promoteToOrganizer(attendeeId);
    }

    @Override
    public void dismissParticipant(int attendeeId) {
        // dismissParticipant maps to the manager's dismissAttendee.
        participantMgr.dismissAttendee(attendeeId);
    }

    /**
     *
     * @return a list with the IParticipantData of each participant
     */
    public List<IParticipantData> getAllParticipants() {
        return participantMgr.getAllParticipants();
    }

    /**
     *
     * @return the private endpoint ID of the local user
     */
    public int getMyParticipantId() {
        return participantMgr.getMyParticipantId();
    }

    /**
     * Sets a subset of the participant data for the local user
     * @param participantData valid data for the local user will be shared,
     *                        any public endpoint IDs will be ignored
     *                        any fields that are not retrieved from SharedSettings will be ignored
     */
    public void shareParticipantInfo(IParticipantData participantData) {
        // The manager decides which fields are shared, and public endpoint IDs are ignored, per
        // the Javadoc.
        participantMgr.shareParticipantInfo(participantData);
    }

    public IParticipantData getMyParticipantData() {
        return participantMgr.getMyParticipantData();
    }

    @Override
    public void publishCanViewAttendeeList(boolean canView) {
        participantMgr.publishCanViewAttendeeList(canView);
    }
}
