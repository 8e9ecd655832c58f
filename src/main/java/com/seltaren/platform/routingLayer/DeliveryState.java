/*
 * Tracks one peer's side of one stream: what that peer has pushed and which epoch and packets it
 * still has to receive. Pushes are validated, deltas are expanded into full epochs against the
 * last pushed epoch, and the result goes to the shared policy with this peer as origin. When the
 * policy relays an epoch or packet, handleEpoch and handlePacket prompt the listener, and pull
 * then commits the newest epoch not already pushed or committed and hands out packets as they
 * become ready.
 */
package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.basicLogger.Log;

import java.util.Vector;

public class DeliveryState implements IPeerState
{
    public DeliveryState(IDeliveryPolicy policy, int pid, String tag)
    {
        String anchor = policy.getStream() + "@" + policy.getChannel() + "," + pid;
        _logPrefix = tag + "DeliveryState[" + anchor + "]: ";
        _policy = policy;
        _peerId = pid;
        _epochPeer = new EpochPeer(anchor);
    }

    // IPeerState interface
    //
    public int getId()
    {
        return _peerId;
    }
    public void setListener(IEpochMessageListener listener)
    {
        _listener = listener;
        // A listener attached after an epoch already exists is notified at once instead of waiting
        // for the next relay.
        if ((_listener != null) && (_policy.getEpoch() != null))
            _listener.notifyEpoch();
    }

    public void push(EpochMessage message)
    {
        if (message == null)
            return;
        final int stream = message.getStreamId();
        if (_policy.getStream() != stream)
            throw new IllegalArgumentException("stream " + stream);

        final int type = message.getType();
        switch (type)
        {
            case Epoch.type:
            {
                Epoch epoch = (Epoch)message;
                if ((_pushed != null) && (_pushed.getID() >= epoch.getID()))
                    return;
                _pushed = epoch;
            }
            break;

            case EpochDelta.type:
            {
                EpochDelta delta = (EpochDelta)message;
                // A delta applies only when its reference matches the last pushed epoch; with
                // nothing pushed yet it becomes a fresh epoch built from its add sets, and
                // otherwise a mismatch yields null and the push throws.
                Epoch epoch = delta.apply(_pushed);
                if (epoch == null)
                    throw new IllegalStateException(delta.toString());
                _pushed = epoch;
                // The policy receives the expanded epoch, not the delta, while type stays
                // EpochDelta.type for the check below.
                message = epoch;
            }
            break;

            case EpochPacket.type:
            {
                _epochPeer.uncommit(message.getID());
            }
            break;

            default: throw new IllegalArgumentException("Unknown message type: " + type);
        }

        // push validated message into channel
        //
        _policy.push(message, _peerId);
        // After an epoch or delta push, the policy's current epoch is passed to retain; packet
        // pushes skip this step.
        if (type != EpochPacket.type)
            _epochPeer.retain(_policy.getEpoch());
    }
    public void pull(Vector messages)
    {
        // pull a new epoch from the server, if no active epoch
        //
        if (!_epochPeer.hasCommitment())
            _pullEpoch(messages);

        // pull packets, as long as they exist
        //
        while (_epochPeer.hasReady())
            messages.addElement(_epochPeer.deliver(_epochPeer.ready()));
    }

    public void handleEpoch(Epoch epoch)
    {
        if (epoch == null)
            return;
        // An epoch not newer than what this peer pushed or is already considering is ignored; a
        // newer one cancels any pending commitment and prompts the listener to pull it.
        if ((_pushed != null) && (_pushed.getID() >= epoch.getID()))
            return; // we've pushed a newer epoch

        Epoch cur = _epochPeer.getEpoch();
        if ((cur != null) && (cur.getID() >= epoch.getID()))
            return; // we're still considering a newer epoch

        if (_epochPeer.hasCommitment())
        {
            Log.warn(_logPrefix + "replace " + cur + " with " + epoch);
            _epochPeer.cancelWait();
        }
        if (_listener != null)
            _listener.notifyEpoch();
    }
    public void handlePacket(EpochPacket packet)
    {
        if (packet == null)
            return;
        // Only a packet that fulfill accepts leads to a notification.
        if (!_epochPeer.fulfill(packet))
            return;
        if (_listener != null)
            _listener.notifyEpoch();
    }
    public Epoch getCommitted()
    {
        return _epochPeer.getEpoch();
    }

    // Object
    //
    public String toString()
    {
        return _logPrefix;
    }

    // Internal methods
    //
    private void _pullEpoch(Vector packets)
    {
        // Find the latest epoch (if it exists)
        // 
        Epoch epoch = _policy.getEpoch();
        if (epoch == null)
            return;

        // ignore epochs which have been pushed in this channel already
        //
        if ((_pushed != null) && (epoch.getID() <= _pushed.getID()))
            return;

        // ignore duplicates
        //
        Epoch last = _epochPeer.getEpoch();
        if ((last != null) && (epoch.getID() <= last.getID()))
            return;

        _epochPeer.commit(epoch);
        packets.addElement(epoch);

        // Packets already stored in the policy are offered at once, so a peer that commits late
        // can still get them from the ready loop in pull.
        Vector v = _policy.getPackets();
        if (v == null)
            return;
        final int size = v.size();
        for (int i = 0; i < size; ++i)
        {
            EpochPacket packet = (EpochPacket)v.elementAt(i);
            _epochPeer.fulfill(packet);
        }
    }

    private Epoch _pushed = null;

    private final IDeliveryPolicy _policy;
    private final int _peerId;
    private final String _logPrefix;

    private IEpochMessageListener _listener = null;
    private EpochPeer _epochPeer;
}
