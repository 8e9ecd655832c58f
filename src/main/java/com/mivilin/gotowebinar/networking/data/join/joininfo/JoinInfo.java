/*
 * Root of the join info JSON: Gson fills the two ids, the two video push URLs and three nested
 * parts, and the getters only return them, so any part missing from the JSON comes back as null.
 */
package com.mivilin.gotowebinar.networking.data.join.joininfo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the join info of a webinar session, for an attendee or a panelist.
 */
public class JoinInfo {

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("webinarId")
    private String webinarId;

    /**
     * The session and audio parts implement the shared components' ISessionInfo and IAudioInfo,
     * and each getter returns the same parsed instance every time.
     */
    @SerializedName("commSessionInfo")
    private CommSessionInfo commSessionInfo;

    @SerializedName("audioInfo")
    private AudioInfo audioInfo;

    @SerializedName("participantInfo")
    private ParticipantInfo participantInfo;

    @SerializedName("videoPushPlayerUrl")
    private String videoPushPlayerUrl;

    @SerializedName("videoPushServiceUrl")
    private String videoPushServiceUrl;

    public String getSessionId() {
        return sessionId;
    }

    public String getWebinarId() {
        return webinarId;
    }

    public CommSessionInfo getCommSessionInfo() {
        return commSessionInfo;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public ParticipantInfo getParticipantInfo() {
        return participantInfo;
    }

    public String getVideoPushPlayerUrl() {
        return videoPushPlayerUrl;
    }

    public String getVideoPushServiceUrl() {
        return videoPushServiceUrl;
    }
}
