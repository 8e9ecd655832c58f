package com.pelvaro.commoncomponents.video.data.api;

import com.pelvaro.video.VideoServerInfo;

import java.util.List;

/**
 * Contains information about Video Push that is needed to enable Video in a meeting.
 */
public interface IVideoInfo {

    /**
     * Implementations may return values exactly as given at construction, with no null checks.
     */
    String getVcsSessionId();

    List<String> getLogonServers();

    String getModeratorToken();

    String getParticipantToken();

    List<VideoServerInfo> getLogonServerAddresses();
}
