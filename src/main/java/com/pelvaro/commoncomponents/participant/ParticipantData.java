/*
 * Holds one participant's details as enums and strings behind IParticipantData. It is filled
 * through its setters, through newParticipantInstance for a participant known only by name and id,
 * or from an MCCBusinessCard, whose integer role, status and connection type and whose endpoint
 * string are mapped to enums by private helpers. A freshly constructed instance returns
 * Uninitialized, None or empty strings rather than null from its enum and string getters.
 */
package com.pelvaro.commoncomponents.participant;

/**
 * A consolidated class representing the data of the session participant.
 *
 */
public class ParticipantData implements IParticipantData {

    private int _id;
    private Role _role = Role.Uninitialized;
    private State _state = State.Uninitialized;
    private String _name = "";
    private String _email = "";
    private int _voipConnectionId = 0;
    private int _pstnConnectionId = 0;
    private String _organization = "";
    private String _location = "";
    private ConnectionType _connectionType = ConnectionType.None;
    private EndpointType _endpointType = EndpointType.Uninitialized;
    private int _audioKey;
    private long _joinTime;
    private long _userId;

    public ParticipantData() {

    }

    /**
     * Package-private; copies the card's values once, so later changes to the card are not
     * reflected here.
     */
    ParticipantData(MCCBusinessCard bizCard) {
        updateFromBusinessCard(bizCard);
    }

    /**
     * Builds a departed attendee: the id doubles as the PSTN connection id, role code 1 maps to
     * Attendee and state code 3 to Gone.
     */
    public static ParticipantData newParticipantInstance(String name, int id,
            ConnectionType connectionType) {
        ParticipantData pd = new ParticipantData();
        pd.setName(name);
        pd.setId(id);
        pd.setPstnConnectionId(id);
        pd.setRole(1); // ATTENDEE
        pd.setConnectionType(connectionType);
        pd.setState(3); // gone
        return pd;
    }

    @Override
    public int getId() {
        return _id;
    }

    @Override
    public Role getRole() {
        return _role;
    }

    @Override
    public State getState() {
        return _state;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String getEmail() {
        return _email;
    }

    @Override
    public EndpointType getEndpointType() {
        return _endpointType;
    }

    @Override
    public int getVoipConnectionId() {
        return _voipConnectionId;
    }

    @Override
    public int getPstnConnectionId() {
        return _pstnConnectionId;
    }

    @Override
    public ConnectionType getConnectionType() {
        return _connectionType;
    }

    @Override
    public String getOrganization() {
        return _organization;
    }

    @Override
    public String getLocation() {
        return _location;
    }

    @Override
    public int getAudioKey() {
        return _audioKey;
    }

    @Override
    public long getJoinTime() {
        return _joinTime;
    }

    @Override
    public long getUserId() {
        return _userId;
    }

    @Override
    public void setUserId(long userId) {
        this._userId = userId;
    }

    @Override
    public void setName(String name) {
        this._name = name;
    }

    @Override
    public void setEmail(String email) {
        this._email = email;
    }

    @Override
    public void setOrganization(String organization) {
        this._organization = organization;
    }

    @Override
    public void setJoinTime(long joinTime) {
        this._joinTime = joinTime;
    }

    @Override
    public void setId(int id) {
        this._id = id;
    }

    @Override
    public void setAudioKey(int audioKey) {
        this._audioKey = audioKey;
    }

    /**
     * Codes 1, 2 and 3 map to Voip, PstnWaiting and Pstn; any other value, such as 0, gives None.
     */
    private void setConnectionType(int connectionType) {
        switch (connectionType) {
        case 1:
            _connectionType = ConnectionType.Voip;
            break;
        case 2:
            _connectionType = ConnectionType.PstnWaiting;
            break;
        case 3:
            _connectionType = ConnectionType.Pstn;
            break;
        default:
            _connectionType = ConnectionType.None;
            break;
        }
    }

    /**
     * Codes 1, 2 and 3 map to Attendee, Panelist and Organizer; any other code leaves the role
     * unchanged, e.g. Uninitialized on a new instance.
     */
    private void setRole(int role) {
        switch (role) {
        case 1:
            _role = Role.Attendee;
            break;
        case 2:
            _role = Role.Panelist;
            break;
        case 3:
            _role = Role.Organizer;
            break;
        }
    }

    /**
     * 1 is Active, 2 is Idle, and 3 and 4 both mean Gone; other codes leave the state unchanged.
     */
    private void setState(int status) {
        switch (status) {
        case 1:
            _state = State.Active;
            break;
        case 2:
            _state = State.Idle;
            break;
        case 3:
            // deliberate fallthrough
        case 4:
            _state = State.Gone;
            break;
        }
    }

    /**
     * Case-sensitive substring checks in this order, first match wins: a string containing both
     * "browser" and "win32" maps to WebViewer. An unmatched or empty string gives Uninitialized;
     * the argument must not be null, which updateFromBusinessCard checks.
     */
    private void setEndpointType(String endpointType) {
        if (endpointType.contains("browser")) {
            _endpointType = EndpointType.WebViewer;
        } else if (endpointType.contains("H323")) {
            _endpointType = EndpointType.H323;
        } else if (endpointType.contains("android")) {
            _endpointType = EndpointType.Android;
        } else if (endpointType.contains("ios")) {
            _endpointType = EndpointType.iOS;
        } else if (endpointType.contains("win32")) {
            _endpointType = EndpointType.Win32;
        } else if (endpointType.contains("osx")) {
            _endpointType = EndpointType.OSX;
        } else {
            _endpointType = EndpointType.Uninitialized;
        }
    }

    @Override
    public void setVoipConnectionId(int voipConnectionId) {
        this._voipConnectionId = voipConnectionId;
    }

    @Override
    public void setPstnConnectionId(int pstnConnectionId) {
        this._pstnConnectionId = pstnConnectionId;
    }

    @Override
    public void setConnectionType(ConnectionType connectionType) {
        this._connectionType = connectionType;
    }

    @Override
    public void setState(State state) {
        this._state = state;
    }

    /**
     * Plain values are copied directly and the coded ones go through the private mappers; a null
     * endpoint type leaves the current endpoint, Uninitialized for a new instance.
     */
    private void updateFromBusinessCard(MCCBusinessCard businessCard) {
        _id = businessCard.getId();
        _name = businessCard.getName();
        _email = businessCard.getEmail();
        _userId = businessCard.getUserId();
        _voipConnectionId = businessCard.getVoipConnectionId();
        _pstnConnectionId = businessCard.getPstnConnectionId();
        _audioKey = businessCard.getAudioKey();
        _joinTime = businessCard.getJoinTime();
        _organization = businessCard.getOrganization();
        _location = businessCard.getLocation();
        // The card returns ints, so the private int overloads are chosen here rather than the enum
        // setters.
        setRole(businessCard.getRole());
        setState(businessCard.getStatus());
        if (businessCard.getEndpointType() != null) {
            setEndpointType(businessCard.getEndpointType());
        }
        setConnectionType(businessCard.getConnectionType());
    }
}
