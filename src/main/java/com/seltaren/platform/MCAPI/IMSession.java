package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.utils.IntegerSet;

/**
 * A participant's session: joining and leaving it, managing participants and groups, and
 * opening the channels of the session.
 */
public interface IMSession extends IMSessionState {
    /**
     * Joins the session; progress is reported as session events.
     *
     * @param param join parameters.
     */
    public void join(MSessionParam param);

    /**
     * Sets the connection method to use from now on.
     */
    public void setConnectionSpec(ConnectionSpec connSpec);

    public void leave();

    /**
     * pid is a participant id, as in the pids of setGroup.
     */
    public void dismissParticipant(int pid);

    public void promoteParticipant(int pid, int role);

    /**
     * pids is the whole member set of gid, as GroupElement.setMembers replaces its members.
     */
    public void setGroup(int gid, IntegerSet pids);

    public void endSession();

    /**
     * Activates a channel anchored in the session.
     *
     * @return the channel, or null if not permitted.
     */
    public IMChannel activateShared(int number, IntegerSet senders, IntegerSet receivers);

    /**
     * Activates a channel of this participant.
     *
     * @param channelType see MChannelParams.
     * @param participantACL who may use the channel; null for the default.
     * @return the channel, or null if not permitted.
     */
    public IMChannel activate(int number, int channelType, IntegerSet participantACL);

    /**
     * Same as the three-argument form with a null participantACL, so with the default ACL.
     */
    public IMChannel activate(int number, int channelType);

    /**
     * Subscribes to a channel of another participant.
     *
     * @return the channel, or null if not permitted.
     */
    public IMChannel subscribe(int pid, int number, int channelType);

    /**
     * Subscribes to a channel as part of the join request; only before join.
     *
     * @return the channel, or null if not permitted.
     */
    public IMChannel subscribeOnJoin(int number, int channelType, int borderOption);
}
