package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.utils.IntKeyedHashtable;

/**
 * Event fired to represent a change in group membership.
 */
public class ParticipantEvent extends MSessionEvent
{
    /**
     * Simple helper data structure
     */
    public IntKeyedHashtable participants;

    /**
     * Symbolic name of this event
     */
    static public final String NAME = "participantUpdate";

    /**
     * Creates a new ParticipantEvent instance.
     *
     * @param session source of this event
     */
    public ParticipantEvent(IMSessionState session)
    {
        // The name is fixed to NAME, so listeners can match this event by "participantUpdate".
        super(session, NAME);
        // The table starts empty, and toString reports size 0 until entries are added.
        this.participants = new IntKeyedHashtable();
    }

    /**
     * Convenience method for debugging. Overrides MSessionEvent.toString.
     *
     * @return debug representation of this event
     */
    public String toString()
    {
        return super.toString() + " size=" + this.participants.size();
    }
}
