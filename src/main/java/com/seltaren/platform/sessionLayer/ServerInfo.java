package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.ServerDef;
import com.seltaren.platform.routingLayer.IMCastPeer;
import com.seltaren.platform.transportLayer.ChannelUUId;
import com.seltaren.platform.transportLayer.ITransportStack;

/**
 * What a session keeps per server: its definition, its connection and the peer it stands for.
 */
public class ServerInfo
{
    /**
     * All fields start null. networkPeer, channel and peerCookie stay null until a join or connect
     * on this server succeeds.
     */
    public ServerDef server = null;
    public ITransportStack transportStack = null;

    /**
     * Set once a join or rejoin on this server succeeded.
     */
    public IMCastPeer networkPeer = null;

    /**
     * Channel of the first successful connect response.
     */
    public ChannelUUId channel = null;

    /**
     * Cookie of the last join or rejoin; a reconnect must return the same.
     */
    public byte[] peerCookie = null;

    /**
     * Adaptors of the anchor-tracked channels.
     * Key:  channel number.
     * Value:  PeerChannelAdaptor.
     */
    public IntKeyedHashtable anchorlessPCA = new IntKeyedHashtable();
}
