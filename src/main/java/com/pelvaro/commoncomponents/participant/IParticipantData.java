package com.pelvaro.commoncomponents.participant;

/**
 * Read-only view of a participant, plus setters the session code uses to update it;
 * ParticipantData is the shown implementation.
 */
public interface IParticipantData {

    /**
     * Role enum representing Participant's roles
     */
    static enum Role {
        /**
         * ParticipantData maps wire role 1, 2 and 3 to Attendee, Panelist and Organizer;
         * Uninitialized stays until a known value arrives.
         */
        Organizer,
        Panelist,
        Attendee,
        Uninitialized
    }

    /**
     * Connection type enum.
     */
    static enum ConnectionType {
        /**
         * Wire values 1, 2 and 3 map to Voip, PstnWaiting and Pstn; any other value gives None.
         */
        None,
        Voip,
        PstnWaiting,
        Pstn;
    }


    /**
     * Endpoint type
     */
    static enum EndpointType {
        /**
         * Derived by substring match on the card's endpoint string; an unmatched string gives
         * Uninitialized.
         */
        Android,
        iOS,
        Win32,
        OSX,
        WebViewer,
        H323,
        Uninitialized
    }

    /**
     * Participant state
     */
    static enum State {
        /**
         * Wire status 1 maps to Active, 2 to Idle, and both 3 and 4 to Gone.
         */
        Active, // active in the session
        Idle,  // not active, but still in the session.
        Gone, // left the session
        Uninitialized
    }

    int getId();

    Role getRole();

    State getState();

    String getName();

    String getEmail();

    /**
     * @return the endpoint type of this participant
     */
    EndpointType getEndpointType();

    int getVoipConnectionId();

    int getPstnConnectionId();

    ConnectionType getConnectionType();

    String getOrganization();

    String getLocation();

    /**
     * @return : the audio key of the participant for audio conferencing.
     */
    int getAudioKey();

    /**
     * @return the time the participant joined session.
     */
    long getJoinTime();

    /**
     * @return the user id of the participant.
     */
    long getUserId();

    void setUserId(long userId);

    void setName(String name);

    void setEmail(String email);

    void setOrganization(String organization);

    void setJoinTime(long joinTime);

    void setId(int id);

    void setAudioKey(int audioKey);

    void setVoipConnectionId(int voipConnectionId);

    void setPstnConnectionId(int pstnConnectionId);

    void setConnectionType(ConnectionType connectionType);

    void setState(State state);
}
