/*
 * Binds one peer to one channel and keeps a delivery state for each stream it carries, keyed by
 * stream id. A stream is added the first time the peer pushes to it, once the push filter allows
 * it, or through carryStream, once the pull filter allows it. pull gathers messages from all
 * carried states into one Vector, but returns null while pulling is blocked, which it is until
 * allowPull(true) is called.
 */
package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.IntKeyedHashtable;

import java.util.Enumeration;
import java.util.Vector;

public class CarryState implements ICarryState
{
    public CarryState(IMCastChannel channel, IMCastPeer peer, String logTag)
    {
        _channel = channel;
        _peer = peer;
        _logPrefix = logTag + "CarryState[" + channel.getId() + "@" + peer.getAnchor() + "]: ";
    }

    public void setListener(IEpochMessageListener listener)
    {
        _listener = listener;
        // States created later get the same listener in _carryStream, so every carried stream
        // reports to one listener.
        Enumeration e = _streams.elements();
        while (e.hasMoreElements())
            ((IPeerState)e.nextElement()).setListener(listener);
    }
    public void allowPull(boolean allow)
    {
        _blocked = !allow;
        // Re-enabling pull fires a notification so the listener is prompted to pull right away.
        if (allow && (_listener != null))
            _listener.notifyEpoch();
    }
    public void pushMessage(EpochMessage message)
    {
        int stream = message.getStreamId();
        IPeerState pstate = (IPeerState)_streams.get(stream);
        if (pstate == null)
        {
            if (!_channel.allowed(stream, _peer.getPushFilter()))
                throw new IllegalArgumentException(_logPrefix + "push " + stream + " disallowed.");
            _channel.addStream(stream);
            pstate = _carryStream(stream);
        }
        pstate.push(message);
    }
    public Vector pull()
    {
        if (_blocked)
            return null;

        Vector messages = new Vector();
        Enumeration e = _streams.elements();
        while (e.hasMoreElements())
        {
            IPeerState pstate = (IPeerState)e.nextElement();
            // A stream that throws is logged and skipped, so the remaining streams still add their
            // messages to the same Vector.
            try
            {
                pstate.pull(messages);
            }
            catch (Exception ex)
            {
                Log.error(_logPrefix + "pull from " + pstate.getId() + ": " + ex);
            }
        }
        return messages;
    }

    // ICarryState interface
    //
    public void carryStream(int stream)
    {
        if (_channel.allowed(stream, _peer.getPullFilter()))
            _carryStream(stream);
        else
            Log.debug(_logPrefix + "pull " + stream + " disallowed.");
    }

    // Object
    //
    public String toString()
    {
        return _logPrefix;
    }

    /**
     * Returns the existing state for the stream, or asks the channel to create one for this peer's
     * anchor; on any exception it logs and returns null without recording the stream.
     */
    private IPeerState _carryStream(int stream)
    {
        IPeerState pstate = (IPeerState)_streams.get(stream);
        if (pstate != null)
            return pstate;

        Log.debug(_logPrefix + "Carry stream " + stream);
        try
        {
            pstate = _channel.carryStream(stream, _peer.getAnchor());
            pstate.setListener(_listener);
        }
        catch (Exception e)
        {
            Log.error(_logPrefix + "_carryStream: " + e);
            return null;
        }
        _streams.put(stream, pstate);
        return pstate;
    }

    private IntKeyedHashtable _streams = new IntKeyedHashtable();
    private IEpochMessageListener _listener = null;
    private boolean _blocked = true;

    private final String _logPrefix;
    private final IMCastChannel _channel;
    private final IMCastPeer _peer;
}
