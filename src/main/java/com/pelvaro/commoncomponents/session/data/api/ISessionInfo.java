package com.pelvaro.commoncomponents.session.data.api;

import java.util.List;

/** Represents remote session information */
public interface ISessionInfo {

	/**
	 * A unique identifier for an online meeting session.
	 */
	String getSessionId();

	/**
	 * Used to authenticate API calls for the session. Included as "token" in all API calls for the session. 
	 * Unique per session. Essentially a password for the session.
	 */
	String getSessionSecret();

	/**
	 * Session role of the authenticated user for this session.
	 * Valid values are attendee, panelist and organizer.
	 */
	Role getRole();

	/**
	 * Used by a client app to update the role for a participant.
	 */
	String getParticipantRoleToken();

	/**
	 * A token used by a consumer application to start an app-to-app trust relationship for delegated access to resources on behalf of a user.
	 */
	String getDelegationToken();

	/**
	 * Version of the communication protocol that should be used when establishing connection with the MCC.
	 */	
	Integer getCommProtocolVersion();
	
	/**
	 * Version of the native extension protocol that should be used when establishing connection with the MCC.
	 */
	Integer getNativeEPVersion();

	/**
	 * The list of MCCs that a client connecting to this session should use with information required to establish connection to this MCC.
	 */
	List<IStripeMember> getStripeMembers();
	
	/**
	 * used to authenticate the user in webMeeting
	 */
	String getAttendeeKey();
	/**
	 * setter for the attendeeKey
	 */
	void setAttendeeKey(String attendeeKey);
	
	/**
	 * Unique id of the meeting this session belongs to.
	 */
	String getMeetingId();
	
	/**
	 * Only organizers have their participant role token passed on to the audio info in the session
	 * parameters.
	 */
	public enum Role
	{
	   ATTENDEE,
	   PANELIST,
	   ORGANIZER
	}
}
