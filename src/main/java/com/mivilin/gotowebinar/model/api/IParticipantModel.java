/*
 * Stores participant data, looked up by participant id or by audio connection id, plus whether the
 * attendee list may be viewed.
 */
package com.mivilin.gotowebinar.model.api;

import com.pelvaro.commoncomponents.participant.IParticipantData;

public interface IParticipantModel
{
    void setCanViewAttendeeList(boolean canViewAttendeeList);
    boolean canViewAttendeeList();

    void addOrUpdateParticipantData(IParticipantData participantData);
    IParticipantData getParticipantDataById(int participantId);
    IParticipantData getParticipantDataByAudioConnectionId(int connectionId);

    /**
     * Own participant id and current presenter id are kept here, with presenterIsMe and getMyRole
     * answering questions about the local participant.
     */
    void setMyParticipantId(int participantId);
    int getMyParticipantId();

    int getCurrentPresenterId();
    void setCurrentPresenterId(int currentPresenterId);
    boolean presenterIsMe();

    IParticipantData.Role getMyRole();
}
