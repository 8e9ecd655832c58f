package com.pelvaro.commoncomponents.session;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.audio.data.MCCAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.audio.data.api.IMCCAudioInfo;
import com.pelvaro.commoncomponents.session.data.MCCSessionInfo;
import com.pelvaro.commoncomponents.session.data.api.IMCCSessionInfo;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.video.VideoInfoDataAdapter;
import com.pelvaro.commoncomponents.video.data.api.IVideoInfo;
import com.seltaren.foundation.basicLogger.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Common container for session parameters.</p>
 * 
 * <p>It is possible to construct this object from a <code>JSONObject</code> 
 * using public constructor or pass session parameters to the session using 
 * constructor which is package private.</p>
 * 
 */
public class SessionParameters {
	/** Session information. */
	private IMCCSessionInfo _sessionInfo;
	/** Audio information. */
	private IMCCAudioInfo _audioInfo;
	/** Video information. */
	private IVideoInfo _videoInfo;
	
	/**
	 * Constructor. 
	 * 
	 * @param joinInfo Object containing parameters for joining the session. 
	 * @param audioInfo Object containing audio parameters.
	 */
    public SessionParameters(JSONObject joinInfo, IAudioInfo audioInfo) throws JSONException, ApiException {
    	// Processes the join parameters with whatever session info the fields already hold, which
    	// is none here, so audio info is built only when the JSON contains "screenSharing".
    	processJoinParameters(joinInfo, audioInfo);
    }
    
    /**
     * Constructor.
     * 
     * @param sessionInfo Object containing session parameters.
     * @param audioInfo Object containing audio parameters.
     * @param videoInfo Object containing video parameters.
     */
    public SessionParameters(ISessionInfo sessionInfo, IAudioInfo audioInfo, IVideoInfo videoInfo) {
		// A null session info leaves both session and audio info null, because audio info needs
		// the session id.
		if (sessionInfo != null) {
			_sessionInfo = new MCCSessionInfo(sessionInfo);
		}
		// Audio info also needs the session id, so it is skipped whenever session info is missing.
		// The participant role token is passed only to organizers.
		if (audioInfo != null && _sessionInfo != null) {
			_audioInfo = new MCCAudioInfo(audioInfo, _sessionInfo.getSessionId(), 
					(_sessionInfo.getRole() == ISessionInfo.Role.ORGANIZER) ? _sessionInfo.getParticipantRoleToken() : null);
		}
    	// Video info is stored as given, with no copy, and may be null.
    	_videoInfo = videoInfo;
	}
	
    /**
     * Constructor.
     * 
     * @param joinInfo Object containing parameters for joining the session. 
     * @param sessionInfo Object containing session parameters.
     * @param videoInfo Object containing video parameters.
     * @throws JSONException
     * @throws ApiException
     */
    SessionParameters(JSONObject joinInfo, IMCCSessionInfo sessionInfo, IVideoInfo videoInfo) throws JSONException, ApiException {
    	// The fields are set before processing so that a join object without "screenSharing" or
    	// "video" keeps the session and video info passed in.
    	_sessionInfo = sessionInfo;
    	_videoInfo = videoInfo;
    	// Audio is null here, so this path never sets audio info.
    	processJoinParameters(joinInfo, null);
    }
    
    /**
     * Reads session, audio and video parameters from the join information.
     * 
     * @param joinInfo Object containing parameters for joining the session. 
     * @param audioInfo Object containing audio parameters.
     * @throws ApiException
     * @throws JSONException
     */
	void processJoinParameters(JSONObject joinInfo, IAudioInfo audioInfo) throws ApiException, JSONException {
    	// Only the "screenSharing" key switches parsing on. When it is absent, any session info
    	// already set is kept.
    	if (joinInfo.has("screenSharing")) {
    		Log.debug("Parsing screen sharing parameters.");
    		_sessionInfo = SessionInfoDataAdapter.parseSessionInfo(joinInfo);
    	}
    	// This runs after session parsing so it can use the session id and role just parsed.
    	if (audioInfo != null && _sessionInfo != null) {
			_audioInfo = new MCCAudioInfo(audioInfo, _sessionInfo.getSessionId(), 
					(_sessionInfo.getRole() == ISessionInfo.Role.ORGANIZER) ? _sessionInfo.getParticipantRoleToken() : null);
		}
		// When the join object has no "video" key, the video info already held is kept.
		if (joinInfo.has("video")) {
            Log.debug("Setting video parameters.");
			_videoInfo = VideoInfoDataAdapter.parseVideoInfo(joinInfo.getJSONObject("video"));
		}
	}
    
	/**
	 * Gets information about the session.
	 * 
	 * @return Information about the session.
	 */
	public IMCCSessionInfo getSessionInfo() {
		return _sessionInfo;
	}

	/**
	 * Sets information about the session.
	 * 
	 * @param SessionInfo Information about the session.
	 */
	public void setSessionInfo(IMCCSessionInfo SessionInfo) {
		this._sessionInfo = SessionInfo;
	}

	/**
	 * Gets information about audio.
	 * 
	 * @return Information about audio.
	 */
	public IMCCAudioInfo getAudioInfo() {
		return _audioInfo;
	}

	/**
	 * Gets information about video.
	 * 
	 * @return Information about video.
	 */
	public IVideoInfo getVideoInfo() {
		return _videoInfo;
	}
}
