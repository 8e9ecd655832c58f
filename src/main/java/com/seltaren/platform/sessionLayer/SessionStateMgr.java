/*
 * Keeps the most recent session element received, passes its state to the listener, and can send a
 * request to end the session. The request reuses the cached element, so it cannot be sent before
 * the first update. In that case a flag defers it, and the next incoming update triggers it.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.DataBufferUtil;

import java.io.DataInput;

public class SessionStateMgr extends BaseStateMgr
{
    public static final int SESSION_BACK_CHAN = 941;
    public static final int SESSION_CONSUMER_CHAN = 921;
    
    public SessionStateMgr()
    {
        super(
            "SessionState", 
            SessionStateMgr.SESSION_CONSUMER_CHAN, 
            SessionStateMgr.SESSION_BACK_CHAN, 
            1);
    }
    
    /**
     * All fields except state and endReason are echoed from the last received element. A
     * serialization error is logged and the request is dropped without being thrown.
     */
    public void endSession ()
    {
        if (null == _se)
        {
            Log.info (
                _logPrefix + "delay ending until state update.");
            _end = true;
            return;
        }

        // The cached element is changed in place, so it reads eShuttingDown until the next update
        // replaces it.
        _se.state = SessionElement.eShuttingDown;
        _se.endReason = SessionElement.eEndParticipant;

        DataBuffer msg = _createSendBuffer (_sendScheme, 1);
        try
        {
            _se.serialize (_protocolVersion, msg, _sendScheme);
        }
        catch (Exception e)
        {
            Log.error (_logPrefix + "error serializing: " + e);
            return;
        }
        msg.rewind ();
        Log.debug (_logPrefix + "ending " + 
            DataBufferUtil.toHex (msg, 0, msg.getLength (), " "));
        _send (msg);
    }

    protected void _handleElement (int identity, DataInput buf)
    {
        // Each update replaces the cached element; the identity value acts as the read scheme.
        _se = SessionElement.create (
            _protocolVersion, buf, identity);

        Log.debug (_logPrefix + 
            "type=" + _se.type + 
            " state=" + _se.state + 
            " endReason=" + _se.endReason);

        // A delayed end request is sent once, on the first update after it was made.
        if (_end)
        {
            // The flag is cleared before the call, and _se has just been set, so endSession sends
            // right away instead of deferring again; the listener is notified only after that
            // send.
            _end = false;
            endSession ();
        }

        if (null != _listener)
            _listener.handleSessionState (_se.state);
    }

    /**
     * Null until the first update arrives; endSession uses it to tell whether it can send now.
     */
    private SessionElement _se = null;
    /**
     * Set only by an endSession call made before any update; consumed by the next _handleElement.
     */
    private boolean        _end = false;
}
