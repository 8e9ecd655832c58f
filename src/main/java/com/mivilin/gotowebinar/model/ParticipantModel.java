/*
 * Holds participant records keyed by participant id, plus this client's own id, the current
 * presenter's id and an attendee-list visibility flag that is true by default. Role lookup and
 * presenter checks compare these ids against the map, and records can also be found by audio
 * connection id.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.mivilin.gotowebinar.model.api.IParticipantModel;

import java.util.HashMap;
import java.util.Map;

public class ParticipantModel implements IParticipantModel {
    /**
     * Keyed by IParticipantData.getId(), one record per id.
     */
    private Map<Integer, IParticipantData> participantDataMap;
    private int myParticipantId;
    private int currentPresenterId;
    private boolean canViewAttendeeList;

    public ParticipantModel() {
        participantDataMap = new HashMap<Integer, IParticipantData>();
        canViewAttendeeList = true;
    }

    @Override
    public IParticipantData getParticipantDataById(int participantId) {
        return participantDataMap.get(participantId);
    }

    @Override
    public IParticipantData getParticipantDataByAudioConnectionId(int audioConnectionId) {
        // Scans every record and returns the first whose VoIP or PSTN connection id matches, or
        // null if none does; with several matches, the winner follows HashMap iteration order.
        for (IParticipantData participantData : participantDataMap.values()) {
            if (participantData.getVoipConnectionId() == audioConnectionId
                    || participantData.getPstnConnectionId() == audioConnectionId)
                return participantData;
        }

        return null;
    }

    @Override
    public void addOrUpdateParticipantData(IParticipantData participantData) {
        // Replaces any earlier record with the same id.
        participantDataMap.put(participantData.getId(), participantData);
    }

    @Override
    public int getMyParticipantId() {
        return myParticipantId;
    }

    @Override
    public void setMyParticipantId(int id) {
        myParticipantId = id;
    }

    @Override
    public boolean canViewAttendeeList() {
        return canViewAttendeeList;
    }

    @Override
    public void setCanViewAttendeeList(boolean canViewAttendeeList) {
        this.canViewAttendeeList = canViewAttendeeList;
    }

    @Override
    public IParticipantData.Role getMyRole() {
        // Falls back to Attendee when this client's record is missing or has no role.
        IParticipantData partcipantData = participantDataMap.get(myParticipantId);
        if (partcipantData != null && partcipantData.getRole() != null) {
            return partcipantData.getRole();
        }

        return IParticipantData.Role.Attendee;
    }

    @Override
    public void setCurrentPresenterId(int presenterId) {
        currentPresenterId = presenterId;
    }

    @Override
    public int getCurrentPresenterId() {
        return currentPresenterId;
    }

    @Override
    public boolean presenterIsMe() {
        // Both ids start at 0, so this is true until one of them is set to a different value.
        return currentPresenterId == myParticipantId;
    }
}
