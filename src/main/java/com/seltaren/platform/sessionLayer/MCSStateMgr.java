/*
 * Consumes server descriptions from the MCS consumer channel: each element the base class passes
 * to _handleElement is decoded with the current protocol version, logged at debug level and handed
 * to the listener.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.basicLogger.Log;

import java.io.DataInput;

/**
 * An implementation of state manager for MCS connection data.
 */

public class MCSStateMgr extends BaseStateMgr
{
    public static final int MCS_CONSUMER_CHAN = 0x39A;

    //-----------------------------------------------------

    private ISessionStateListener _stateListener;

    public MCSStateMgr(ISessionStateListener listener)
    {
        super("ServerState", MCS_CONSUMER_CHAN);
        // The listener is called without a null check, so it must not be null.
        _stateListener = listener;
    }

    //-----------------------------------------------------
    // Consumer interface
    //-----------------------------------------------------

    protected void _handleElement(int flags, DataInput input)
    {
        // Extract the server element.

        MCSElement element = MCSElement.create(_protocolVersion, input);
        Log.debug(_logPrefix + "received " + element);

        // Notify the listener.

        _stateListener.handleServerDesc(element);
    }
}
