package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.platform.transportLayer.ChannelUUId;
import com.seltaren.platform.transportLayer.ChuuMap;

import java.util.Enumeration;

/**
 * A generic multicast switch layer: every peer carries every channel.
 */
public class MCastEngine implements IMCastEngine {
    /**
     * Channels by id.
     */
    private ChuuMap _channels = new ChuuMap();

    /**
     * Peers by anchor.
     */
    private IntKeyedHashtable _peers = new IntKeyedHashtable();

    /**
     * Adds a peer and carries it on every known channel.
     * @param peer to setup.
     */
    public void addPeer(IMCastPeer peer) {
        int anchor = peer.getAnchor();
        if (_peers.get(anchor) != null) {
            // Anchors are unique keys; a second peer with the same anchor is rejected before
            // anything is stored.
            throw new IllegalStateException("duplicate peer " + anchor);
        }
        _peers.put(anchor, peer);

        Enumeration channelsE = _channels.elements();
        while (channelsE.hasMoreElements()) {
            IMCastChannel channel = (IMCastChannel)channelsE.nextElement();
            // A new peer carries every channel already present, and addChannel does the same for
            // new channels, so every peer ends up carrying every channel.
            peer.carry(channel);
        }
    }

    /**
     * Adds a channel and has every known peer carry it.
     * @param channel to add.
     */
    public void addChannel(IMCastChannel channel) {
        ChannelUUId ch = channel.getId();
        if (_channels.exists(ch)) {
            throw new IllegalStateException("duplicate channel " + ch);
        }
        _channels.put(ch, channel);

        Enumeration peers = _peers.elements();
        while (peers.hasMoreElements()) {
            IMCastPeer peer = (IMCastPeer)peers.nextElement();
            peer.carry(channel);
        }
    }
};
