package com.seltaren.platform.routingLayer;

/**
 * A multicast switch of peers and channels.
 */
public interface IMCastEngine {

    /**
     * Peers and channels are added separately; carry joins a peer to a channel.
     */
    public void addPeer(IMCastPeer peer);

    public void addChannel(IMCastChannel channel);
};
