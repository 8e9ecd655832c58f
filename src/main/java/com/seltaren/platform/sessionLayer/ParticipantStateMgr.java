/*
 * Sends participant changes (leaving, dismissal, role promotion) as ParticipantElement messages
 * through the base manager's send path, and hands each received element to the listener. All three
 * requests build a fresh element in which only the pid and one changed slot are set. The other
 * slots hold eKeep, which is 0. The constructor binds the manager's name and its consumer and back
 * channel numbers.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.platform.routingLayer.Epoch;

import java.io.DataInput;

public class ParticipantStateMgr extends BaseStateMgr
{
    public static final int PARTICIPANT_BACK_CHAN = 943;
    public static final int PARTICIPANT_CONSUMER_CHAN = 923;

    public ParticipantStateMgr ()
    {
        super (
            "ParticipantState",
            ParticipantStateMgr.PARTICIPANT_CONSUMER_CHAN,
            ParticipantStateMgr.PARTICIPANT_BACK_CHAN,
            1);
    }

    /**
     * Uses the inherited _pid, so this announces that the local participant is leaving.
     */
    public void leave ()
    {
        _sendElement (_pid, ParticipantElement.eLeaving, ParticipantElement.eKeep, ParticipantElement.eKeep);
    }

    public void dismiss (int pid)
    {
        _sendElement (pid, ParticipantElement.eKeep, ParticipantElement.eKeep, ParticipantElement.eDismiss);
    }

    public void promote (int pid, int role)
    {
        _sendElement (pid, ParticipantElement.eKeep, role, ParticipantElement.eKeep);
    }

    /**
     * After the base class processes the epoch, the listener gets a null element as a signal in
     * its own right, separate from any element update.
     */
    public void handleEpoch (Epoch epoch)
    {
        /* nothing to do until a listener is attached */
        if (null == _listener)
            return;

        super.handleEpoch (epoch);
        _listener.handleParticipantState (null);
    }

    /**
     * The identity value passed in is used as the deserialization scheme, so scheme 0 yields an
     * all-default element; the listener must be set before elements arrive.
     */
    protected void _handleElement (int identity, DataInput buf)
    {
        _listener.handleParticipantState (
            ParticipantElement.create (_protocolVersion, buf, identity));
    }

    /**
     * Fields not passed in keep their defaults, for example entity eEP and liveness eLive. The
     * buffer is serialized with the current send scheme and protocol version, then rewound so
     * sending starts at its first byte.
     */
    private void _sendElement (int pid, int state, int role, int dismissal)
    {
        ParticipantElement pe = new ParticipantElement ();
        pe.pid = pid;
        pe.state = state;
        pe.role = role;
        pe.dismissal = dismissal;

        DataBuffer msg = _createSendBuffer (_sendScheme, 1);

        try
        {
            pe.serialize (_protocolVersion, msg, _sendScheme);
        }
        catch (Exception e)
        {
            throw new RuntimeException ("_sendElement: " + e);
        }

        msg.rewind ();
        _send (msg);
    }
}
