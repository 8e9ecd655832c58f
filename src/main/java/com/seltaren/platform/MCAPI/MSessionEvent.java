package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.event.Event;

/**
 * Superclass for session events.
 */
public class MSessionEvent extends Event {
    /** Participant has joined the session. */
    public final static String JOINED = "joined";
    /** Lost connection to the session. */
    public final static String LOST_CONNECTION = "connectionLost";
    /** Participant has left the session. */
    public final static String LEFT = "leftSession";
    /** Connection has been successfully re-established */
    public final static String RECONNECTED = "reconnected";
    /** Session has been terminated. */
    public final static String SESSION_SHUTDOWN = "sessionShutdown";

    /** E2ESECFailed message. */
    public final static String E2ESEC_FAILED = "E2EsecFailed";

    /** Error returned from a peer participant */
    public final static String ERROR = "error";
    /** There was an error in security with the stream */
    public final static String SECURITY_ERROR = "securityError";


    public final IMSessionState session;
    public final int currentState;    // endpoint state

    public MSessionEvent(IMSessionState session, String type) {
        super(type);
        this.session = session;
        // The state is read once here, so the event keeps the state at creation time; session must
        // not be null.
        this.currentState = session.getState();
    }

    public String toString() {
        return "Participant[" + session.getParticipantId() + "]: " + type;
    }
}
