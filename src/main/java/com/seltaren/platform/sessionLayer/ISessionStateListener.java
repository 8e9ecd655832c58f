package com.seltaren.platform.sessionLayer;

/**
 * An interface used by the mcsStateMgr to deliver MCS data to the client.
 */

public interface ISessionStateListener
{
    /**
     * Called once for each server description received on the MCS channel.
     */
    public abstract void handleServerDesc(MCSElement elem);
}
