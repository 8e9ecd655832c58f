package com.seltaren.sharedlib.sharedspaces;

import com.seltaren.foundation.utils.ECContainer;

/**
 * Notified when a shared object it registered for is updated.
 */
public interface ISharedSpaceListener
{
    /**
     * participantId tells who updated the object called name.
     */
    public void handleObjectUpdate(String name, int participantId, ECContainer data);
}
