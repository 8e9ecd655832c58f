package com.seltaren.platform.transportLayer;

public interface IStack
{
    /**
     * Called when bottom layer has incoming data.
     */
    public void push(PacketList packets);

    /**
     * Called to collect outgoing data from the layers above.
     */
    public void pull(PacketList packets);
		
    /**
     * When an action needs to be performed by a layer.
     * <BR>
     * 1 : component has connected
     * <BR>
     * 3 : schedule a pull
     * <BR>
     * 4 : channel closed
     * <BR>
	 */
    public void handleInBound(int event);

    /**
     * When an event needs to be raised by a layer.
     * <BR>
     * 1 : join was okay
     * <BR>
     * 2 : input data arrived
     * <BR>
     * 4 : channel closed
     * <BR>
     * 5 : connection timeout
     * <BR>
     * 7 : client quit
     * <BR>
     */
    public void handleOutBound(int event);

    public void setTopStack(IStack top);
    public void setBottomStack(IStack bottom);
    public IStack getBottomStack();
    public IStack getTopStack();
}
