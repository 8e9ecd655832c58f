/*
 * Holds the shared state of one stream on one channel: the newest epoch seen, the packets stored
 * under it, and the peer states that receive updates. push accepts epochs and packets from a peer
 * and relays them to every registered peer except the one whose id is given as origin, so a sender
 * does not receive its own message back. A newer epoch replaces the current one and drops stored
 * packets no longer alive in it, and getEpoch and getPackets let a peer catch up on this state.
 */
package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerValue;
import com.seltaren.platform.transportLayer.ChannelUUId;

import java.util.Enumeration;
import java.util.Vector;

public class DeliveryPolicy implements IDeliveryPolicy
{
    public DeliveryPolicy(ChannelUUId chuu, int stream)
    {
        _chuu = chuu;
        _stream = stream;
    }

    // IDeliveryPolicy interface
    //
    public ChannelUUId getChannel()
    {
        return _chuu;
    }
    public int getStream()
    {
        return _stream;
    }

    public void carry(IPeerState pstate)
    {
        if (pstate == null)
            return;

        int peer = pstate.getId();
        // Each peer id may be registered once; a second registration throws rather than replacing
        // the first state.
        if (_peers.get(peer) != null)
            throw new IllegalStateException("Duplicate peer: " + peer);
        _peers.put(peer, pstate);
    }

    /**
     * Only Epoch and EpochPacket types are accepted, so a delta must already be expanded into a
     * full epoch, as DeliveryState does before pushing; messages for another stream are rejected.
     */
    public void push(EpochMessage m, int origin)
    {
        if (m.getStreamId() != _stream)
            throw new IllegalArgumentException("Invalid stream " + m.getStreamId());
        switch (m.getType())
        {
            case Epoch.type: _pushEpoch((Epoch)m, origin); break;
            case EpochPacket.type: _pushPacket((EpochPacket)m, origin); break;
            default: throw new IllegalArgumentException("Unknown message type: " + m.getType());
        }
    }

    public Epoch getEpoch()
    {
        return _epoch;
    }
    public Vector getPackets()
    {
        // The packets are copied into a new Vector, so later changes to the stored table do not
        // alter the returned list.
        Vector v = new Vector();
        Enumeration e = _packets.elements();
        while (e.hasMoreElements())
            v.addElement(e.nextElement());
        return v;
    }

    // Internal methods
    //
    private void _pushEpoch(Epoch epoch, int origin)
    {
        // newer epochs only!
        //
        if ((_epoch != null) && (_epoch.getID() >= epoch.getID()))
            return;

        // Epochs whose id is equal to or lower than the current one were dropped above, so with
        // current id 5 an epoch 5 or 4 is ignored and epoch 6 is stored.
        _epoch = epoch;

        // flush dead packets
        //
        Enumeration e = _packets.keys();
        while (e.hasMoreElements())
        {
            int pid = ((IntegerValue)e.nextElement()).value;
            if (!_epoch.isAlive(pid))
                _packets.remove(pid);
        }

        // notify peers
        //
        e = _peers.elements();
        while (e.hasMoreElements())
        {
            IPeerState pstate = (IPeerState)e.nextElement();
            if (pstate.getId() != origin)
                pstate.handleEpoch(epoch);
        }
    }

    private void _pushPacket(EpochPacket packet, int origin)
    {
        // store and flood in epoch only
        //
        int pid = packet.getID();
        // A packet that arrives before any epoch is flooded but not stored.
        if ((_epoch != null) && _epoch.isAlive(pid))
            _packets.put(pid, packet);

        // notify peers
        //
        Enumeration e = _peers.elements();
        while (e.hasMoreElements())
        {
            IPeerState pstate = (IPeerState)e.nextElement();
            if (pstate.getId() != origin)
                pstate.handlePacket(packet);
        }
    }

    private IntKeyedHashtable _peers = new IntKeyedHashtable();
    private IntKeyedHashtable _packets = new IntKeyedHashtable();
    private Epoch _epoch = null;

    private final ChannelUUId _chuu;
    private final int _stream;
}
