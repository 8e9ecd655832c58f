package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.event.IEventDispatcher;
import com.seltaren.foundation.utils.ChannelStat;

public interface IMSessionState extends IEventDispatcher {
    /** 
     * Gets the unique endpoint ID assigned to this participant. The endpoint ID
     * is unique among all participants in the session.
     * 
     * @return The endpoint ID assigned to the user.
     */
    public int getParticipantId();
    
    /** 
     * Gets the join signature of this participant that was obtained on joining
     * the session. 
     * @return the byte array corresponding to the signature of the participant.
     */
    public byte[] getJoinSignature();

    /**
     * Gets the current time.
     * 
     * @return Time in milliseconds.
     */
    public long getTime();

    /**
     * Gets the join time.
     * 
     * @return time in milliseconds.
     */
    public long getJoinTime();

    /** 
     * Gets a snapshot of metrics for this end-to-end channel (as originated by the caller)
     * 
     * @return the current channel metrics.
     * @param anchor channel anchor
     * @param chanType channel type (as defined in MChannelParams)
     */
    public ChannelStat getChannelStat(int anchor, int chanType);
    
    /** 
     * Determines if a peer (identified by the endpoint ID) is an organizer of this session.
     * 
     * @param epId ID of the peer in question.
     * @return true if the user is an organizer, false otherwise.
     */
    public boolean isOrganizer(int epId) ;
    
    /**
     * Returns an endpoint id, as for isOrganizer.
     */
    public int getFirstOrganizer();
    
    /**
     * Gets current participant's state.
     * 
     * @return Endpoint state
     */
    public int getState();

    /**
     * Retrieve a participant's information.
     * 
     * @param epId endpoint ID in the session
     * 
     * @return ParticipantState object for the participant
     */
    public ParticipantState getParticipant(int epId);
    
    /** 
     * Determine the channel type for a given channel anchor and number, in this session
     * as originated by the caller of this method.
     * @param anchor id of the anchor host
     * @param chnNum channel number as specified by the anchor host
     * @return See MChannelParams for valid channel types.
     * @see MChannelParams
     */
    public int getChannelType(int anchor, int chnNum);
}
