package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.utils.DataBuffer;

import java.util.Vector;

/**
 * Defines an interface for a channel between a participant and a peer in the
 * session. A channel consists of a number of objects exchanged between two
 * peers in the session.
 */
public interface IMChannel {
    /**
     * Create an id to be associated with a packet
     *
     * @return id generated for the packet
     */
    public int createPacketId();
 
    /**
     * Gets the type of this channel
     * @return channel type
     * @see MChannelParams
     */
    public int getType();

    /**
     * Gets the anchor endpoint
     * @return anchor endpoint id
     */
    public int getAnchor();
    
    /**
     * Gets the channel number
     * @return channel number
     */
    public int getNumber();

    /**
     * Enables this channel and sets the <code>IChannelListener</code> object
     * that is to be notified of incoming payload and changes to the channel.
     *
     * @param listener listener to be notified
     */
    public void subscribe(IChannelListener listener);

    /** 
     * Unsubscribes from receiving epochs events from the channel.
     *
     * @see #subscribe
     */
    public void unsubscribe();

    /**
     * Sets the log level for channel stat trace.
     * @param level Log level at which to trace channel epoch and data stats.
     */
    public void setStatLogLevel(int level);

    /**
     * Gets a packet with payload for an associated packet id.
     *
     * @param epoch epoch holding the packet
     * @param id packet id
     * @return MPacket the packet with the associated id.
     */
    public MPacket getPacket(MEpoch epoch, int id);

    /**
     * creates a packet to be sent out on this channel and adds its id to
     * the working set of the epoch.
     *
     * @return packet wrapping the payload
     */
    public MPacket createPacket(MEpoch epoch, DataBuffer payload);

    /**
     * Send an epoch with packets specified in its working set.
     * <p>
     * The stream of the epoch denotes the streamId to use for the outgoing epoch.
     * If it is set to 0, then default streamId for this channel will be used.
     * </p>
     *
     * @param epoch contains packetIds to be sent on this epoch.
     *
     * @return If success, epochId that was sent, else a negative error code.
     */
    public int sendEpoch(MEpoch epoch);


    /**
     * Send an epoch with one packet for each data buffer in a list, followed by the packets.
     *
     * @param dataBufList a list of data buffers to be transmitted.
     *
     * @return If success, epochId that was sent, else a negative error code.
     */
    public int sendEpochAtomic(Vector dataBufList);

    /**
     * Sends an epoch with only one packet. A convenience call to sending data over channel, in the typical case.
     *
     * @param data to be transmitted
     * @return If success, epochId that was sent, else a negative error code.
     */
    public int sendData(DataBuffer data);

    /**
     * Sends a data packet.
     * <p>
     * The stream of the packet denotes the streamId to use for the outgoing packet.
     * If it is set to 0, then default streamId for this channel will be used.
     * This method does not advance a epoch.
     * </p>
     *
     * @param data the data packet to be transmitted.
     * @return true on success, false otherwise.
     */
    public boolean sendPacket(MPacket data);
}
