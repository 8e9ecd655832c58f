package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.platform.routingLayer.EpochPacket;

/**
 * This is wrapper for EpochPacket as a top level interface.
 * There should be no set methods on this class, as the info is not
 * subject to change after the packet is created.
 */
public class MPacket {
    /** id of stream packet originates from */
    final public int stream;
    /** id of packet */
    final public int id;
    /** data of packet */
    public DataBuffer data;

    /**
     * Constructs a packet via an EpochPacket
     *
     * @param pkt packet whose payload is wrapped and rewound
     */
    public MPacket(EpochPacket pkt) {
        // Shares the payload buffer and rewinds it, so each wrapper starts reading from position
        // zero.
        this(pkt.getStreamId(), pkt.getID(), pkt.payload);
        data.rewind();
    }

    /**
     * Constructor
     *
     * @param stream to stuff into MPacket
     * @param id to stuff into MPacket
     * @param buffer which is used as data in MPacket
     */
    public MPacket(int stream, int id, DataBuffer buffer) {
        this.stream = stream;
        this.id = id;
        this.data = buffer;
    }

    /**
     * MPacket translated to string
     *
     * @return MPacket to string
     */
    public String toString() {
        return "MPacket: " + stream + "," + id;
    }
}
