package com.seltaren.platform.transportLayer;

import com.seltaren.platform.device.IDeviceFactory;

/**
 * Factory for the transport stacks of a session and the device factory they use.
 */
public interface ITransportFactory
{
    /**
     * @param session receives the connect and disconnect notifications of the stack.
     */
    public ITransportStack createTransport(ISession session);

    /**
     * The device factory makes the devices a transport stack connects through.
     */
    public IDeviceFactory createDeviceFactory();
}
