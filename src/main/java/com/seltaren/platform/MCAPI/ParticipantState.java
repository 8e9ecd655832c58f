package com.seltaren.platform.MCAPI;

import com.seltaren.platform.sessionLayer.ParticipantElement;

/**
 * Flat representation of a participant's presence in group membership.
 */
public class ParticipantState
{
    /** status: invalid object */
    static public final int unknown = 0;
    /** status: participant currently in group */
    static public final int connected = 1;
    /** status: participant lost connection in group */
    static public final int lostConnection = 2;
    /** status: participant kicked out of group */
    static public final int dismissed = 3;
    /** status: participant quit group */
    static public final int quit = 4;

    /**
     * basic participant role
     */
    static public final int eRoleParticipant = 1;
    /**
     * author role
     */
    static public final int eRoleAuthor = 2;
    /**
     * superuser role
     */
    static public final int eRoleSuperuser = 3;
    /**
     * agent role
     */
    static public final int eRoleAgent = 6;

    /**
     * Participant id and join time.
     */
    public final int id, joinTime;

    /**
     * Status of this participant
     */
    public int status = unknown;

    /**
     * Role of this participant
     */
    public int role = eRoleParticipant;

    /**
     * Creates a new ParticipantState instance.
     *
     * @param element representation of a participant
     */
    public ParticipantState(ParticipantElement element)
    {
        // id and joinTime are final and copied once; later update() calls change only status and
        // role.
        this.id = element.pid;
        this.joinTime = element.joinTime;
        update(element);
    }

    /**
     * Copy constructor.
     *
     * @param other source object
     */
    public ParticipantState(ParticipantState other)
    {
        // All four fields are copied, so a copy taken before update() keeps the earlier status and
        // role.
        this.id = other.id;
        this.joinTime = other.joinTime;
        this.status = other.status;
        this.role = other.role;
    }

    /**
     * Predicate to determine if participant is still alive.
     *
     * @return true if participant likely to be alive, false otherwise
     */
    public boolean isAlive()
    {
        // lostConnection still counts as alive. Only unknown, dismissed and quit do not.
        return (this.status == connected) || (this.status == lostConnection);
    }

    /**
     * Update the state of this participant.
     *
     * @param element state info
     */
    public void update(ParticipantElement element)
    {
        // State 1 means present, and any nonzero liveness then gives lostConnection. Every other
        // state is treated as departed, and only dismissal == 1 separates dismissed from quit.
        if(element.state == 1)
        {
            if(element.liveness != 0)
                this.status = lostConnection;
            else
                this.status = connected;
        }
        else
        {
            if(element.dismissal == 1)
                this.status = dismissed;
            else
                this.status = quit;
        }

        // The role is taken from the element as-is and is not checked against the eRole constants.
        this.role = element.role;
    }

    /**
     * Compare this ParticipantState with another.
     *
     * @param other the object to compare to
     * @return true on equivalence, false otherwise
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof ParticipantState))
        {
            return false;
        }
        ParticipantState that = (ParticipantState) other;
        // Equality ignores id and joinTime, so two different participants with the same status and
        // role compare equal. Comparing against a copy taken before update() tells whether status
        // or role changed.
        return ((this.status == that.status) && (this.role == that.role));
    }

    /**
     * Convenience method for debugging.
     *
     * @return debug representation of this object
     */
    public String toString()
    {
        return "status=" + this.status + " role=" + this.role;
    }
}
