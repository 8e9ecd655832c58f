package com.seltaren.platform.routingLayer;

/**
 * Told when epoch messages are ready to pull.
 */
public interface IEpochMessageListener {

    /**
     * A signal only; the messages come from ICarryState.pull.
     */
    public void notifyEpoch();
};
