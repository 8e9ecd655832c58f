/*
 * Gson model of the collaboration session data that also serves as the ISessionInfo used by the
 * shared session components. Most values come straight from the JSON; role, participant role
 * token, attendee key and meeting id have setters, so later code can overwrite or fill them in.
 * getStripeMembers converts the parsed stripe entries and their servers into library objects on
 * every call.
 */
package com.mivilin.gotowebinar.networking.data.join.joininfo;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.commoncomponents.session.data.Server;
import com.pelvaro.commoncomponents.session.data.StripeMember;
import com.pelvaro.commoncomponents.session.data.api.IServer;
import com.pelvaro.commoncomponents.session.data.api.ISessionInfo;
import com.pelvaro.commoncomponents.session.data.api.IStripeMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the collaboration session part of the join info. Role, meeting id, role token and
 * attendee key are set by the webinar info models before the session is created.
 */
public class CommSessionInfo implements ISessionInfo {

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("sessionSecret")
    private String sessionSecret;

    /**
     * Gson maps the JSON value onto the Role enum, and a value it cannot match becomes null;
     * setRole can replace it afterwards.
     */
    @SerializedName("role")
    private Role role;

    @SerializedName("participantRoleToken")
    private String participantRoleToken;

    @SerializedName("delegationToken")
    private String delegationToken;

    @SerializedName("commProtocolVersion")
    private Integer commProtocolVersion;

    @SerializedName("nativeEPVersion")
    private Integer nativeEPVersion;

    @SerializedName("stripeMembers")
    private List<StripeMemberInfo> stripeMembers;

    @SerializedName("attendeeKey")
    private String attendeeKey;

    @SerializedName("meetingId")
    private String meetingId;

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getSessionSecret() {
        return sessionSecret;
    }

    @Override
    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    @Override
    public String getParticipantRoleToken() {
        return participantRoleToken;
    }

    public void setParticipantRoleToken(String participantRoleToken) {
        this.participantRoleToken = participantRoleToken;
    }

    @Override
    public String getDelegationToken() {
        return delegationToken;
    }

    @Override
    public Integer getCommProtocolVersion() {
        return commProtocolVersion;
    }

    @Override
    public Integer getNativeEPVersion() {
        return nativeEPVersion;
    }

    /**
     * Builds the session's stripe members from the parsed ones; a missing list gives an empty one.
     */
    @Override
    public List<IStripeMember> getStripeMembers() {
        // A new list on every call, with each member's server list rebuilt too, so adding or
        // removing entries leaves the parsed lists alone.
        List<IStripeMember> members = new ArrayList<>();
        if (stripeMembers != null) {
            for (StripeMemberInfo member : stripeMembers) {
                List<IServer> servers = new ArrayList<>();
                if (member.servers != null) {
                    for (ServerInfo server : member.servers) {
                        // Server takes IP address, name, DNS name and ports in this order.
                        servers.add(new Server(server.ipAddress, server.name, server.dnsName, server.ports));
                    }
                }
                // A member with no servers array still appears, with an empty server list; its
                // participant id may be null.
                members.add(new StripeMember(member.participantId, servers));
            }
        }
        return members;
    }

    @Override
    public String getAttendeeKey() {
        return attendeeKey;
    }

    /**
     * Part of ISessionInfo, unlike the other setters here, so code holding only the interface can
     * set the key.
     */
    @Override
    public void setAttendeeKey(String attendeeKey) {
        this.attendeeKey = attendeeKey;
    }

    @Override
    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * One stripe entry: a participant id and its servers.
     */
    private static class StripeMemberInfo {
        @SerializedName("participantId")
        Integer participantId;

        @SerializedName("servers")
        List<ServerInfo> servers;
    }

    /**
     * Unlike the server holder in AudioInfo, this one also carries a DNS name.
     */
    private static class ServerInfo {
        @SerializedName("ipAddress")
        String ipAddress;

        @SerializedName("name")
        String name;

        @SerializedName("dnsName")
        String dnsName;

        @SerializedName("ports")
        List<Integer> ports;
    }
}
