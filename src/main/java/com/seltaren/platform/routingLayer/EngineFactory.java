/*
 * Creates the routing objects and passes the log tag given here to each carry and peer state, so
 * their log lines share one prefix.
 */
package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.transportLayer.ChannelUUId;

public class EngineFactory implements IEngineFactory
{
    public EngineFactory(String logTag)
    {
        this.logTag = logTag;
    }
    
    // IEngineFactory interface
    //
    public IMCastEngine createEngine()
    {
        return new MCastEngine();
    }
    public IMCastPeer createPeer(int slot, boolean uniSrc, IntegerSet streams)
    {
        // The stream set goes into the second constructor argument when uniSrc is false and into
        // the third when it is true; the other argument is null.
        return new MCastPeer(slot, uniSrc ? null : streams, uniSrc ? streams : null);
    }
    public IMCastChannel createChannel(ChannelUUId chuu, DeliveryProperties properties)
    {
        return new MCastChannel(chuu, properties, this);
    }
    public IDeliveryPolicy createPolicy(ChannelUUId chuu, int stream)
    {
        return new DeliveryPolicy(chuu, stream);
    }
    public ICarryState createCarry(IMCastChannel channel, IMCastPeer peer)
    {
        return new CarryState(channel, peer, logTag);
    }
    public IPeerState createPeerState(IDeliveryPolicy policy, int peerID)
    {
        return new DeliveryState(policy, peerID, logTag);
    }
    
    //
    //
    public final String logTag;
}
