/*
 * Holds video-push player state behind getter and setter pairs: the player URL, a three-valued
 * push state, an in-progress flag, the last known sharing state as a string, and the push info,
 * plus dispose.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.model.VideoPushInfo;

public interface IVideoPushModel {
	/**
	 * NOT_INITIALIZED lets callers tell a state that was never set apart from an explicit FALSE.
	 */
	public enum VideoPushState{
		NOT_INITIALIZED,
		FALSE,
		TRUE
	}
	public enum VideoPlayerProperties {
    	CURRENT_AUDIO_MODE("currentAudioMode"), VOIP("VoIP"), PSTN("PSTN"),
    	SESSION_ID("sessionId"), 
    	SYSTEM_TIME("systemTime"), 
    	WEBINAR_ID("webinarId"), 
    	SESSION_TRACKING_ID("sessionTrackingId");
    
    	String name;
		private VideoPlayerProperties(String name) {
			this.name = name;
		}
		/**
		 * Returns the wire key rather than the constant name. For example, SESSION_ID prints
		 * "sessionId", while name() still returns "SESSION_ID".
		 */
		@Override
		public String toString() {
			return name;
		}
    	
    }
	public String getVideoPushPlayerUrl();
	public void setVideoPushPlayerUrl(String videoPushPlayerUrl);
	public VideoPushState getVideoPushState();
	public void setVideoPushState(VideoPushState videoPushState);
	public boolean isVideoPushInProgress();
	public void setVideoPushInProgress(boolean videoPushInProgress);
	public String getLastKnownVideoSharingState();
	public void setLastKnownVideoSharingState(String lastKnownVideoSharingState);
	public VideoPushInfo getVideoPushInfo();
	public void setVideoPushInfo(VideoPushInfo videoPushInfo);
	void dispose();
}
