/*
 * Extends the library BusinessCard with participant details that travel in its container form:
 * user id, organization, location, VoIP and PSTN connection ids, connection type and audio key.
 * Name, email, endpoint type and participant type live in the inherited user container, while the
 * extra values are plain members that only toContainer writes and fromContainer reads back.
 * ParticipantData copies these values and maps the integer role, status and connection type to
 * enums.
 */
package com.pelvaro.commoncomponents.participant;

import com.pelvaro.commoncomponents.utils.Log;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.businesscard.BusinessCard;

/**
 * Business Card carrying additional participant details.
 *
 */
public class MCCBusinessCard extends BusinessCard {
    /**
     * Container keys for the extra fields; toContainer and fromContainer use the same names, so a
     * card survives a round trip.
     */
    static String USERID = "UserID";
    static String ORGANIZATION = "Organization";
    static String LOCATION = "Location";
    static String VOIP_CONNID = "VoIPConnID";
    static String PSTN_CONNID = "PstnConnID";
    static String CONNECTION_TYPE = "ConnType";
    static String AUDIO_KEY = "BizCardAudioKey";

    private long _userId;
    private int _voipConnectionId;
    private int _pstnConnectionId;
    private int _connectionType;
    private int _audioKey;
    /**
     * Start empty rather than null, so a card that never set them reports empty strings.
     */
    private String _organization = "";
    private String _location = "";

    public MCCBusinessCard(int id) {
        super(id, true);
    }

    public int getId() {
        return this.id;
    }

    /**
     * Kept in the inherited user container under "BizCardName", not in a member field like the
     * extra values below.
     */
    public void setName(String name) {
        user.setString("BizCardName", name);
    }

    public String getName() {
        return user.getString("BizCardName");
    }

    public void setEmail(String email) {
        user.setString("BizCardEmail", email);
    }

    public String getEmail() {
        return user.getString("BizCardEmail");
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public long getJoinTime() {
        return this.joinTime;
    }

    public String getParticipantType() {
        return this.user.getString("participantType");
    }

    public void setParticipantType(String participantType) {
        this.user.setString("participantType", participantType);
    }

    public void setEndpointType(String endpointType) {
        user.setString("EndpointType", endpointType);
    }

    public String getEndpointType() {
        return user.getString("EndpointType");
    }

    public void setUserId(long userId) {
        _userId = userId;
    }

    public long getUserId() {
        return _userId;
    }

    public void setOrganization(String organization) {
        _organization = organization;
    }

    public String getOrganization() {
        return _organization;
    }

    public void setLocation(String location) {
        _location = location;
    }

    public String getLocation() {
        return _location;
    }

    public void setVoipConnectionId(int voipConnectionId) {
        _voipConnectionId = voipConnectionId;
    }

    public int getVoipConnectionId() {
        return _voipConnectionId;
    }

    public void setPstnConnectionId(int pstnConnectionId) {
        _pstnConnectionId = pstnConnectionId;
    }

    public int getPstnConnectionId() {
        return _pstnConnectionId;
    }

    public void setConnectionType(int connectionType) {
        _connectionType = connectionType;
    }

    public int getConnectionType() {
        return _connectionType;
    }

    public void setAudioKey(int audioKey) {
        _audioKey = audioKey;
    }

    public int getAudioKey() {
        return _audioKey;
    }

    @Override
    /**
     * Converts this BusinessCard into an ECcontainer that is used
     * to communicate the BusinessCard over the core
     */
    public ECContainer toContainer() {
        // Starts from the base container so the inherited fields are kept, then adds each extra
        // member under its key.
        ECContainer container = super.toContainer();
        container.setInt64(USERID, _userId);
        container.setString(ORGANIZATION, _organization);
        container.setString(LOCATION, _location);
        container.setInt(VOIP_CONNID, _voipConnectionId);
        container.setInt(PSTN_CONNID, _pstnConnectionId);
        container.setInt(CONNECTION_TYPE, _connectionType);
        container.setInt(AUDIO_KEY, _audioKey);
        return container;
    }

    @Override
    /**
     * Create and initialize this BusinessCard using the information provided in the
     * ECContainer
     */
    public void fromContainer(ECContainer container) {
        // Base fields load first, so getEndpointType sees the received user data; an absent
        // endpoint type becomes the empty string, which ParticipantData maps to Uninitialized.
        super.fromContainer(container);
        if (getEndpointType() == null) {
            this.setEndpointType("");
        }
        // The three reads share one try: if VOIP_CONNID is missing, the PSTN id and connection
        // type are not read either and keep their previous values.
        try {
            _voipConnectionId = container.getInt(VOIP_CONNID);
            _pstnConnectionId = container.getInt(PSTN_CONNID);
            _connectionType = container.getInt(CONNECTION_TYPE);
        } catch (Exception e) {
            Log.error("exception while fetching connectionIds", e);
        }
        // These members are read only when present with the expected type; otherwise the current
        // value stays, e.g. a new card receiving no "BizCardAudioKey" keeps audio key 0.
        if ("int".equals(container.getMemberType(AUDIO_KEY))) {
            try {
                _audioKey = container.getInt(AUDIO_KEY);
            } catch (Exception e) {
                Log.error("exception while fetching _audioKey", e);
            }
        }
        if ("long".equals(container.getMemberType(USERID))) {
            try {
                _userId = container.getInt64(USERID);
            } catch (Exception e) {
                Log.error("exception while fetching _userId", e);
            }
        }
        if ("string".equals(container.getMemberType(ORGANIZATION))) {
            _organization = container.getString(ORGANIZATION);
        }
        if ("string".equals(container.getMemberType(LOCATION))) {
            _location = container.getString(LOCATION);
        }
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out organization and location.
        return "BusinessCard: id: " + id + " name: " + getName() + " email: " + getEmail() +
                " status: " + status + " role: " + role + " endpointType: " + getEndpointType() +
                " participantType: " + getParticipantType() + " joinTime: " + joinTime +
                " pstnConnId: " + _pstnConnectionId + " voipConnId: " + _voipConnectionId +
                " connectionType: " + _connectionType + " audiokey: " + _audioKey +
                " userId: " + _userId;
    }
}
