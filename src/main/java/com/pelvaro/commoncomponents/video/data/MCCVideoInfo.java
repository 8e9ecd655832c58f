/*
 * Holds the session id, logon server names and addresses, and the moderator and participant tokens
 * passed to the constructor, and returns them through the IVideoInfo getters; no member changes
 * them after construction.
 */
package com.pelvaro.commoncomponents.video.data;

import com.pelvaro.commoncomponents.video.data.api.IVideoInfo;
import com.pelvaro.video.VideoServerInfo;

import java.util.List;

/**
 * Contains information about Video Push that is needed to enable Video in a meeting.
 */
public class MCCVideoInfo implements IVideoInfo {
    private String _vcsSessionId;
    private List<String> _logonServers;
    private String _moderatorToken;
    private String _participantToken;
    private List<VideoServerInfo> _logonServerAddresses;

    /**
     * Stores every argument as given, null included, and keeps the caller's own list objects, so
     * later changes to those lists show through getLogonServers and getLogonServerAddresses.
     */
    public MCCVideoInfo(String vcsSessionId, List<String> logonServers, String moderatorToken, String participantToken, List<VideoServerInfo> logonServerAddresses) {
        _vcsSessionId = vcsSessionId;
        _logonServers = logonServers;
        _moderatorToken = moderatorToken;
        _participantToken = participantToken;
        _logonServerAddresses = logonServerAddresses;
    }

    @Override
    public String getVcsSessionId() {
        return _vcsSessionId;
    }

    @Override
    public List<String> getLogonServers() {
        return _logonServers;
    }

    @Override
    public String getModeratorToken() {
        return _moderatorToken;
    }

    @Override
    public String getParticipantToken() {
        return _participantToken;
    }

    @Override
    public List<VideoServerInfo> getLogonServerAddresses() {
        return _logonServerAddresses;
    }
}
