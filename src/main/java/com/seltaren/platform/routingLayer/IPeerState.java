package com.seltaren.platform.routingLayer;

import java.util.Vector;

/**
 * Provides policy delivery context specific to an individual peer.
 */
public interface IPeerState {

    /**
     * Push a message to the policy for down to peer.
     *
     * @param msg = epoch or packet for the peer.
     */
    public void push(EpochMessage msg);

    /**
     * Pull messages applicable to the peer.
     *
     * @param msgs to fill.
     */
    public void pull(Vector msgs);

    /**
     * Handles an incoming epoch.
     *
     * @param epoch just came in.
     */
    public void handleEpoch(Epoch epoch);

    /**
     * Handles an incoming packet.
     *
     * @param packet just came in.
     */
    public void handlePacket(EpochPacket packet);

    /**
     * @return committed epoch for a peer.
     */
    public Epoch getCommitted();

    /**
     * Register a listener for epoch messages.
     *
     * @param listener to install, or null to remove.
     */
    public void setListener(IEpochMessageListener listener);

    /**
     * @return peer id for context.
     */
    public int getId();
};
