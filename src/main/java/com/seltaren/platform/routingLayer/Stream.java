package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;

/**
 * State of one stream of a user channel.
 */
class Stream {
    /**
     * Last epoch sent.
     */
    Epoch pushed = null;

    /**
     * Last epoch received, waiting for its packets.
     */
    Epoch pending = null;

    /**
     * The packets the pending epoch needs and those already received; completePackets holds the
     * received ones by id.
     */
    IntegerSet packetsWanted = new IntegerSet();
    IntegerSet packetsReceived = new IntegerSet();

    /**
     * Key:  packet id.
     * Value:  EpochPacket.
     */
    IntKeyedHashtable completePackets = new IntKeyedHashtable();
};
