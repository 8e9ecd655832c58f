package com.pelvaro.commoncomponents.session.data;

import android.util.Base64;
import android.webkit.URLUtil;

import com.pelvaro.commoncomponents.session.data.api.IMCCSessionInfo;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.session.data.api.IStripeMember;

import java.util.List;

/**
 * Remote session information.
 */
public class MCCSessionInfo implements IMCCSessionInfo {
	/**
	 * Participant id of the first stripe member.
	 */
	public String _userId;
	
	/** Converted roleToken. */
	private byte[] _roleToken;
	/**
	 * A unique identifier for an online meeting session.
	 */
	private String _sessionId;

	private Integer _commProtocolVersion;

	/**
	 * Used to authenticate API calls for the session. Included as "token" in all
	 * API calls for the session. Unique per session. Essentially a password for
	 * the session. Base64 encoded.
	 */
	private String _sessionSecret;
	/**
	 * Session role of the authenticated user for this session. Valid values are
	 * attendee, panelist and organizer.
	 */

	private ISessionInfo.Role _role;
	/**
	 * Used by a client app to update the role for a participant. Unique to
	 * participant within session. Required for all participant-related API
	 * calls.
	 */
	private String _participantRoleToken;
	/**
	 * A token used by a consumer application to start an app-to-app trust
	 * relationship for delegated access to resources on behalf of a user.
	 */
	private String _delegationToken;

	private Integer _nativeEPVersion;
	/**
	 * Contains the minimum information about each MCC server in the stripe. Also
	 * contains mapping of participant id to the MCC server. Used as an input to
	 * compute the best server to connect to.
	 */
	private List<IStripeMember> _stripeMemberList;
	/** Audio authentication token. */
	public String _audioAuthToken;
	private String _attendeeKey;
	private String _meetingId;
	
	/** 
	 * ID of the participant who's shadow was used to join delegated session
	 *  with Host role.
	 */
	private Integer _presenterID;

	public MCCSessionInfo(String sessionId, String sessionSecret, ISessionInfo.Role role,
			String participantRoleToken, String delegationToken,
			Integer commProtocolVersion, Integer nativeEPVersion,
			List<IStripeMember> stripeMemberList, String attendeeKey, String meetingId) {
		_audioAuthToken = "";
		_presenterID = 0;
		
		_sessionId = sessionId;
		_sessionSecret = sessionSecret;
		_role = role;
		_participantRoleToken = participantRoleToken;
		_delegationToken = delegationToken;
		_commProtocolVersion = commProtocolVersion;
		_nativeEPVersion = nativeEPVersion;
		_stripeMemberList = stripeMemberList;
		_attendeeKey = attendeeKey;
		_meetingId = meetingId;
		
		// Requires a non-empty stripe member list. An empty list throws IndexOutOfBoundsException,
		// and a null participant id throws NullPointerException during unboxing.
		_userId = Integer.toString(stripeMemberList.get(0).getParticipantId());
		
		// The fields above are already assigned, but a null participant role token still aborts
		// construction.
		if (null != _participantRoleToken) {
			// URL-decode, Base64-decode and drop the leading byte
			byte[] encryptedToken = URLUtil.decode(_participantRoleToken.getBytes());
			byte[] rawToken = Base64.decode(encryptedToken, Base64.DEFAULT);
			
			// Drops the first decoded byte. For example, 17 decoded bytes give a 16-byte role
			// token. An empty decode gives length -1, and the array allocation throws.
			int length = rawToken.length - 1;
			byte[] roleToken = new byte[length];
			System.arraycopy(rawToken, 1, roleToken, 0, length);
			_roleToken = roleToken;
		} else {
			throw new RuntimeException("User token not specified.");
		}
	}
	
	/**
	 * Copies each value from the given session info. The stripe list is shared, not copied, so
	 * sorting it elsewhere reorders this object's list too.
	 */
	public MCCSessionInfo(ISessionInfo sessionInfo) {
		this(sessionInfo.getSessionId(), sessionInfo.getSessionSecret(), sessionInfo.getRole(),
				sessionInfo.getParticipantRoleToken(), sessionInfo.getDelegationToken(),
				sessionInfo.getCommProtocolVersion(), sessionInfo.getNativeEPVersion(),
				sessionInfo.getStripeMembers(), sessionInfo.getAttendeeKey(),
				sessionInfo.getMeetingId());
	}

	/**
	 * Gets unique identifier for an online meeting session.
	 * 
	 * @return session id.
	 */
	@Override
	public String getSessionId() {
		return _sessionId;
	}

	/**
	 * Gets the session secret for the specified session.
	 * 
	 * @return the session secret key.
	 */
	@Override
	public String getSessionSecret() {
		return _sessionSecret;
	}

	/**
	 * Gets a session role of the authenticated user for this session.
	 * 
	 * @return the session role.
	 */
	@Override
	public ISessionInfo.Role getRole() {
		return _role;
	}

	/**
	 * Gets a participant role token for the specified session.
	 * 
	 * @return the participant role token.
	 */
	@Override
	public String getParticipantRoleToken() {
		return _participantRoleToken;
	}

	/**
	 * Gets a delegation token for the specified API call.
	 * 
	 * @return the delegation token.
	 */
	@Override
	public String getDelegationToken() {
		return _delegationToken;
	}

	/**
	 * Returns the decoded role token array itself, so callers can change its bytes.
	 */
	@Override
	public byte[] getRoleToken() {
		return _roleToken;
	}

	/**
	 * Returns an empty string unless the public field has been assigned since construction.
	 */
	@Override
	public String getAudioToken() {
		return _audioAuthToken;
	}

	@Override
	public Integer getCommProtocolVersion() {
		return _commProtocolVersion;
	}

	@Override
	public Integer getNativeEPVersion() {
		return _nativeEPVersion;
	}

	@Override
	public List<IStripeMember> getStripeMembers() {
		return _stripeMemberList;
	}

	@Override
	public String getUserId() {
		return _userId;
	}

	@Override
	public void setPresenterId(Integer presenterID) {
		this._presenterID = presenterID;
	}

	@Override
	public Integer getPresenterId() {
		return this._presenterID;
	}
	
	@Override
	public String getAttendeeKey() {
		return _attendeeKey;
	}

	@Override
	public void setAttendeeKey(String AttendeeKey) {
		this._attendeeKey = AttendeeKey;
	}
	
	@Override	
	public String getMeetingId() {
		return _meetingId;
	}
}
