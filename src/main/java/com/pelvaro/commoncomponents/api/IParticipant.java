/*
 * Acts on session participants by integer id: making one presenter, promoting to organizer or
 * dismissing. It also reads the participant list and local data, shares the local participant's
 * info and publishes whether the attendee list is visible.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.participant.IParticipantData;
import java.util.List;

public interface IParticipant extends IEventSubscriber {
    void setPresenter(int newPresenterId);

    void promoteToOrganizer(int attendeeId);

    void dismissParticipant(int attendeeId);

    List<IParticipantData> getAllParticipants();

    int getMyParticipantId();

    void shareParticipantInfo(IParticipantData participantData);

    IParticipantData getMyParticipantData();

    void publishCanViewAttendeeList(boolean canView);
}
