package com.seltaren.platform.routingLayer;

/**
 * Receives the epochs of a user channel once their packets are complete.
 */
public interface IRawEpochListener {

    /**
     * Called once per epoch, not per packet; the epoch comes complete.
     */
    public void handleEpoch(Epoch epoch);
};
