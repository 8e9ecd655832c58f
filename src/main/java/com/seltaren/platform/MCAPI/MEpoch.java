package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.routingLayer.Epoch;
import com.seltaren.platform.routingLayer.EpochPacket;

/**
 * This wraps the Epoch as the topmost user visible interface.
 * There should be no set methods on this class, as the info is not 
 * subject to change after the epoch is created - especially the _packets.
 */
public class MEpoch {
    /** MEpoch's stream / endpoint of origin */
    final public int stream;
    /** MEpoch's ID */
    final public int id;
    /** MEpoch's timestamp. */
    public long timestamp;
    /** MEpoch's timestamp as recorded in start. */
    final public long origTS;

    /** IntegerSet containing unique id of packets that are "working" i.e. transmitting. */
    public IntegerSet working;
    /** IntegerSet containing unique id of packets that are "alive", i.e. held in cache for re-transmission. */
    public IntegerSet alive;
    private IntKeyedHashtable _packets = null;

    /**
     * Create an empty Epoch
     *
     * @param stream of epoch.
     * @param id of epoch
     */
    public MEpoch(int stream, int id) {
        // Built locally for sending, so the timestamp is 0 until the channel stamps the raw epoch.
        origTS = 0;
        timestamp = origTS;
        this.stream = stream;
        this.id = id;
    }

    /**
     * Create an MEpoch from an Epoch
     *
     * @param epoch which is used to create MEpoch
     */
    public MEpoch(Epoch epoch) {
        // origTS keeps the received value even if timestamp is later changed.
        origTS = epoch.timestamp;
        timestamp = origTS;
        stream = epoch.getStreamId();
        id = epoch.getID();
        // Sets are copied, but the packet table is shared with the raw epoch, so getPacket
        // trimming affects both.
        working = dupSet(epoch.working);
        alive = dupSet(epoch.alive);
        _packets = epoch.packets;   // needed by getRawPacket.
    }

    /**
     * Creates a duplicate IntegerSet, or null if the given set is null.
     *
     * @param s set to be copied
     * @return the copy
     */
    public static IntegerSet dupSet(IntegerSet s) {
        if (s == null) {
            return null;
        } else {
            return new IntegerSet(s);
        }
    }

    /**
     * getRawPacket mainly provided for MChannel and its subclasses, to access the raw payload.
     * <br>Direct use by client may result in undefined behavior. Use getPacket from IMChannel 
     * 
     * @param id of packet
     * @return EpochPacket returns packet for id
     */
    public EpochPacket getRawPacket(int id) {
        // Returns null for epochs built locally, since they have no packet table.
        return _packets == null ? null : (EpochPacket) _packets.get(id);
    }

    /**
     * translates to string
     *
     * @return this MEpoch translated to a string
     */
    public String toString() { // format.. MEpoch[stream] W=working A=alive
        return "MEpoch[" + stream + "] W=" + working + " A=" + alive;
    }
}
