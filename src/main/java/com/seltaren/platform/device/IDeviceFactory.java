package com.seltaren.platform.device;

import com.seltaren.foundation.utils.ServerUrl;

/**
 * Makes the devices of a transport stack, one per connection attempt, from a list of server URLs.
 */
public interface IDeviceFactory {
    /**
     * @return a device for the next server URL, or null when the list is used up.
     */
    public IDevice createDevice();

    /**
     * Each createDevice call moves to the next URL of this list.
     */
    public void setServer(ServerUrl[] list);

    /**
     * method is one of getAvailableMethods(); getMethodName gives its name.
     */
    public void setMethod(int method);

    public void useTLS(boolean val);

    public void setBufferSize(int size);

    public void setLogTag(String tag);

    public int[] getAvailableMethods();

    public String getMethodName(int method);
}
