package com.seltaren.sharedlib.businesscard;

import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.ParticipantState;

/**
 * Used as a common vehicle for transmitting participant business card, including
 * participant display name and email address.
 */
public class BusinessCard
{
	/**
	 * Each business card is identified by participant id.
	 */
	public final int id;
	
	/** 
	 * If true, the card is considered complete even when it cannot be published.
	 */
	public final boolean allowAnonymous;
	
	/**
	 * Key of the participant display name.
	 */
	public static final String NAME = "BizCardName";
	
	/**
	 * Participant email address.
	 */
	public static final String EMAIL = "BizCardEmail";

	/**
	 * Participant type.
	 */
	public static final String PARTICIPANT_TYPE = "participantType";
	
	/**
	 * Attendee endpoint type.
	 */
	public static final String EPTYPE = "EndpointType";

	/**
	 * Time stamp when participant joined the session.
	 * 0 (zero) indicates that the participant has not joined yet.
	 */	
	public long joinTime = 0;
	
	/** 
	 * Current participant role.
	 */
	public int role = 17;
	
	/** 
	 * Current participant status.
	 */
	public int status = 0;
	
	/**
	 * Custom container for additional properties
	 */
	public ECContainer user = new ECContainer();
	
	public BusinessCard(final int id, final boolean allowAnonymous)
	{
		this.id = id;
		this.allowAnonymous = allowAnonymous;
	}
	
	/**
	 * Returns true if BusinessCard details (such as status and role) have changed.
	 */
	public boolean update(ParticipantState state)
	{
		// Compare before assigning; once role and status are overwritten the difference is lost.
		boolean changed = (role != state.role) ||  (status != state.status);
		
		role = state.role;
        status = state.status;

        return changed;
	}

	public boolean canPublish()
	{
		// Needs a real participant id (1 or more) and a join time before a name is even checked.
		if (id < 1 || joinTime <= 0) return false;

		final String s = user.getString(NAME);
		
		// An empty name counts the same as a missing one.
		return s != null && s.length() > 0;
	}
	
	public boolean isComplete()
	{
		// Role and status must both be positive; allowAnonymous only waives the publish check, not
		// these.
		return role > 0 && status > 0 && (allowAnonymous || canPublish());
	}
	
	public ECContainer toContainer()
	{
		// Writes the join time into the user container itself, so the returned object is the
		// card's own container and later edits to it show up in the card.
		user.setInt64(JOINTIME, joinTime);
		return user;
	}
	
	public void fromContainer(final ECContainer c)
	{
		// Adopts the received container as is, replacing any properties set locally before.
		user = c;
		// A missing join time becomes 0, meaning not joined, which makes canPublish false.
		joinTime = c.getInt64(JOINTIME, 0);
	}
	
	public String toString()
	{
		return "BusinessCard["+ id +"]: state="+ status +" role="+ role +" name: "+ user.getString(NAME);
	}

	public static final String JOINTIME = "JoinTime";
}
