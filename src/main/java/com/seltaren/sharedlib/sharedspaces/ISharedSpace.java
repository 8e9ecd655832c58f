package com.seltaren.sharedlib.sharedspaces;

import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;

/**
 * Named objects shared by the participants of a session over one channel.
 */
public interface ISharedSpace
{
    public IMSession getSession();

    /**
     * Several listeners may share one name; unregistering needs both the name and the listener.
     */
    public void registerListener(String name, ISharedSpaceListener listener);

    public void unregisterListener(String name, ISharedSpaceListener listener);

    /**
     * @return packet ID after write on success, 0 if no packet was sent, -1 if it cannot be sent.
     */
    public int setSharedObject(String name, ECContainer membersHash, int packetId) throws Exception;
}
