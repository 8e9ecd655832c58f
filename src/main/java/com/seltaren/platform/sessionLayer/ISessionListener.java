package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.transportLayer.ChannelUUId;

/**
 * Receives the connection and state changes of a session.
 */
public interface ISessionListener
{
    /**
     * A join ends in either this call or handleJoinFailure.
     */
    public void handleJoinSuccess();

    /**
     * @param reason result code of the join response.
     */
    public void handleJoinFailure(int reason);

    /**
     * @param reason code of the transport event that ended the connection.
     */
    public void handleDisconnect(int reason);

    public void handleAnchorChange(int newAnchor, int number);

    public void handleChannelActivation(ChannelUUId chuu);

    public void handleAdvertisedChannel(ChannelElement channelInfo);

    public void handleSessionState(int state);

    /**
     * pids is the whole member set of group gid.
     */
    public void handleGroupState(int gid, IntegerSet pids);

    /**
     * @param element a participant's new state, or null at the end of a batch.
     */
    public void handleParticipantState(ParticipantElement element);
}
