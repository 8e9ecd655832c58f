package com.seltaren.platform.MCAPI;

import com.seltaren.platform.device.AbstractDeviceFactory;

/**
 * How a session connects to its servers.
 */
public class ConnectionSpec
{
    /**
     * Connection method, e.g. AbstractDeviceFactory.eTCP.
     */
    public int method = AbstractDeviceFactory.eTCP;

    /**
     * Prints only the method number; IDeviceFactory.getMethodName gives its name.
     */
    public String toString()
    {
        return String.valueOf(method);
    }
}
