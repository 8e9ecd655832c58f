package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.foundation.utils.IntegerValue;

import java.util.Enumeration;

/**
 * Endpoint for incoming push channel.
 * Segregates push messages into epochs and ready/wait packets.
 * Facade for 'pull-ready' packets.
 */
public class EpochPeer {
    /**
     * Last committed epoch; null until the first commit.
     */
    private Epoch _epoch = null;

    /**
     * Received packets of the committed epoch.
     * On commit only packets still in _ready are kept.
     *
     * Key:     packet id.
     * Value:   EpochPacket.
     */
    private IntKeyedHashtable _committed = new IntKeyedHashtable();

    /**
     * Packet IDs received and ready to deliver.
     * Moved from _wait by fulfill.
     */
    private IntegerSet _ready = new IntegerSet();

    /**
     * Packet IDs already delivered (or uncommitted).
     */
    private IntegerSet _done = new IntegerSet();

    /**
     * Packet IDs of the committed epoch not yet received (a wait list).
     * Reset on every commit.
     */
    private IntegerSet _wait = new IntegerSet();

    /**
     * Prefix for debug messages.
     */
    private final String _logPrefix;

    /**
     * Ctor.
     * @param peer name used in log messages.
     */
    public EpochPeer(String peer) {
        super();
        _logPrefix = "EpochPeer[" + peer + "]";
    }

    /**
     * Gets the current epoch.
     * Can be null if no epoch commited by peer.
     * @return the Epoch, or null.
     */
    public Epoch getEpoch() {
        return _epoch;
    }

    /**
     * Gets a committed packet.
     * @param id of packet to find.
     * @return packet; can be null.
     */
    public EpochPacket getCommittedPacket(int id) {
        return (EpochPacket)_committed.get(id);
    }

    /**
     * Cancels any waiting packets.
     */
    public void cancelWait() {
        _wait.clear();
    }

    /**
     * Commits epoch to wait.
     * Drops _ready not in epoch.
     * Shrinks epoch's working set by _done.
     * Resets _wait.
     * @param epoch new.
     */
    public void commit(Epoch epoch) {
        // limit _done to packets still alive:
        retain(epoch);

        // working packets not yet delivered:
        IntegerSet working = new IntegerSet(epoch.working);
        // Packets already delivered are taken out first, so a packet delivered in an earlier epoch
        // is neither re-awaited nor re-delivered.
        working.removeAll(_done);

        // keep only ready packets that are still wanted:
        _ready.retainAll(working);

        // the rest still has to arrive:
        working.removeAll(_ready);

        // The old wait list is replaced wholesale, so packets awaited under the previous epoch but
        // absent from this one are no longer accepted by fulfill.
        _wait = working;

        // drop committed packets that are no longer ready:
        Enumeration keys = _committed.keys();
        while (keys.hasMoreElements()) {
            IntegerValue packet = (IntegerValue)keys.nextElement();
            // After retainAll, _committed keeps exactly the ready packets; this keeps deliver from
            // finding a ready id with no stored packet.
            if (!_ready.contains(packet.value)) {
                _committed.remove(packet);
            }
        }

        _epoch = epoch;
    }

    /**
     * Tell it we got a packet.
     * The packet is accepted only if it is on the wait list.
     *
     * @param packet received.
     * @return true if the packet was waited for and is now ready.
     */
    public boolean fulfill(EpochPacket packet) {
        boolean isOK = false;
        int packetId = packet.getID();
        // Only ids on the wait list are accepted, so duplicates and packets of other epochs return
        // false and change nothing.
        if (_wait.remove(packetId)) {
            isOK = true;
            _ready.add(packetId);
            _committed.put(packetId, packet);
        }
        return isOK;
    }

    /**
     * Move the packet from deliverable to delivered state.
     * @param packet to move by id.
     * @return packet; null if the packet was not ready.
     * @throws RuntimeException if a ready packet is missing.
     */
    public EpochPacket deliver(int packet) {
        EpochPacket msg = null;
        // Removing from _ready first makes a second deliver of the same id return null rather than
        // the packet again.
        if (_ready.remove(packet)) {
            msg = (EpochPacket)_committed.get(packet);
            if (msg == null) {
                throw new RuntimeException(_logPrefix + " missing ready packet " + packet);
            }
            _done.add(packet);
        }
        return msg;
    }

    /**
     * Limits _done to the packets alive in the epoch.
     *
     * @param epoch to retain.
     */
    public void retain(Epoch epoch) {
        // Without this trim _done would grow with every id ever delivered; ids no longer alive in
        // the epoch are dropped.
        _done.retainAll(epoch.getAlive());
    }

    /**
     * Remove a pending packet from processing;
     * it is treated as done.
     *
     * @param id to strike.
     */
    public void uncommit(int id) {
        // Marking the id done keeps a later commit from putting it back on the wait list while it
        // stays alive.
        _ready.remove(id);
        _wait.remove(id);
        _done.add(id);
    }

    /**
     * Get a ready packet to deliver.
     * Not required to call deliver immediately.
     * @return packet to deliver
     */
    public int ready() {
        // The result of any() is not removed from _ready; only deliver moves it, so repeated calls
        // may return the same id.
        return _ready.any();
    }

    /**
     * = not 'empty'
     * @return if has _ready
     */
    public boolean hasReady() {
        return !_ready.empty();
    }

    /**
     * @return true if packets are ready or still awaited.
     */
    public boolean hasCommitment() {
        // False after cancelWait only if nothing is ready either.
        return !_ready.empty() || !_wait.empty();
    }

    /**
     * String.
     *
     * @return representation of data.
     */
    public String toString() {
        return _logPrefix + " ready: " + _ready
               + " wait: " + _wait + " done: " + _done;
    }
};
