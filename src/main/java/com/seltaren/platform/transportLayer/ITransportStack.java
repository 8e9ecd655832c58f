package com.seltaren.platform.transportLayer;

import com.seltaren.platform.device.IDeviceFactory;

/**
 *
 * ITransportStack provides the interface to the transport stack.
 *<p>
 * It provides a method to init the stack using the ConnectRequest, which
 * contains the initial bundle of data to be sent.
 *<p>
 * When everything is done, call unwire(). After that, this is unusable.
 */
public interface ITransportStack extends IStack
{
    /**
     * Initializes the stack with the request to join.
     *
     * @param req - connectRequest to send over the wire.
     */
    public void init(ConnectRequest req);

    /**
     * Sets the IDeviceFactory and configure the timeout for
     * connection time.
     *
     * @param factory IDeviceFactory to configure the stack with
     * @param timeout number of milliseconds to allow connecting before
     * a timeout occurs.
     *
     */
    public void configDevice(IDeviceFactory factory, int timeout);

    /**
     * Unwires the stack.  This tells the implementing stack to
     * disconnect all internal elements
     */
    public void unwire();

    /**
     * Closes the stack.
     */
    public void close();

    /**
     * Sets the connection id in the underlying stack.
     */
    public void setConnectionId(Object id);

    /**
     * Register a channel to an IStack above.
     */
    void registerChannel(ChannelUUId uuid, IStack stack);
}
