package com.seltaren.platform.MCAPI;

/**
 * Event indicating join failed.
 */
public class JoinFailureEvent extends MSessionEvent {
    public final static String NAME = "connectionFailed";

    // failure codes from ep state.
    /** Session is full */
    public final static int eSessionIsFull = 6011;
    /** You have left the session */
    public final static int eParticipantIsGone = 6009;
    /** You have been dismissed */
    public final static int eParticipantIsDismissed = 6016;
    /** Connection timeout */
    public final static int eTimeout = 2024;
    /** Connection failed */
    public final static int eConnectError = 4002;
    
    // failure codes from session bootstrap.
    /** Access denied */
    public final static int eNoAccess = 2006;
    /** Service not found */ 
    public final static int eNotFound = 2008;
    /** Data format error */
    public final static int eBadProtocol = 2025;
    
    /** Reason if <code>JOIN</code> failed */
    final public int reason;

    public JoinFailureEvent(IMSessionState session, int reason ) {
        super(session, NAME);
        this.reason = reason;
    }

    @Override
    public String toString() {
        return super.toString() + " " + reason + " " + getDesc(reason);
    }
    
    /**
     * Maps a failure code to a short text; any code not listed here, including ones from other
     * layers, gives "unknown".
     */
    public static String getDesc(int r) {
        if (r == eSessionIsFull) 
            return "session is full";
        else if (r == eParticipantIsGone)
            return "you have left";
        else if (r == eParticipantIsDismissed)
            return "you are dismissed";
        else if (r == eTimeout)
            return "connection timeout";
        else if (r == eConnectError)
            return "connection failed";
        else if (r == eNoAccess)
            return "access denied";
        else if (r == eNotFound)
            return "service not found";
        else if (r == eBadProtocol)
            return "data format error";
        else 
            return "unknown";
    }
}
