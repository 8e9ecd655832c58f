package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.foundation.utils.IntegerValue;

import java.util.Enumeration;
import java.util.Vector;

/**
 * User channel on top of a carry state; collects packets per stream
 * and reports each epoch once all its working packets arrived.
 */
public class UserChannelAdaptor implements IUserChannel, IEpochMessageListener {
    /**
     * Context.
     */
    private ICarryState _carry;

    /**
     * Listener for new epoch events.
     */
    private IRawEpochListener _listener = null;

    /**
     * Per-stream state.
     *
     * Key:  stream id.
     * Value:  Stream for the stream id.
     */
    private IntKeyedHashtable _streams = new IntKeyedHashtable();

    /**
     * Prefix for debug traces.
     */
    private final String _logPrefix;

    /**
     * Adaptor for a channel with a peer context.
     *
     * @param carry to inject.
     * @param peer prefix for log messages.
     */
    public UserChannelAdaptor(
        ICarryState carry,
        String peer) {

        _carry = carry;
        carry.setListener(this);
        _logPrefix = peer + "UserChannel: ";
    }

    /**
     * Register the listener for new messages.
     * @param listener for stream.
     */
    public void setListener(IRawEpochListener listener) {
        _listener = listener;
        // With no listener, pulling from the carry is switched off.
        _carry.allowPull(listener != null);
    }

    /**
     * Sends an epoch.
     * @param epoch to send.
     * @throws IllegalArgumentException if epoch turn backwards.
     */
    public void sendEpoch(Epoch epoch) {
        Stream stateN = _getStream(epoch.getStreamId());

        // Epoch ids must rise strictly per stream; with 5 already sent, sending 5 or 3 throws and
        // leaves the carry unchanged.
        if (stateN.pushed != null && stateN.pushed.getID() >= epoch.getID()) {
            throw new IllegalArgumentException("Send old/duplicate Epoch " + epoch.getID());
        }
        stateN.pushed = epoch;

        _carry.pushMessage(epoch);
    }

    /**
     * Sends a packet.
     * Packet must be alive in the most recent epoch sent on its stream.
     * @param packet to send.
     */
    public void sendPacket(EpochPacket packet) {
        Stream stream = (Stream)_streams.get(packet.getStreamId());
        Epoch epoch = stream == null ? null
                      : stream.pushed;
        // A packet can only be sent after an epoch on its stream, and only if that latest epoch
        // lists it as alive.
        if (epoch == null) {
            throw new IllegalArgumentException("no epoch pushed");
        } else if (!epoch.isAlive(packet.getID())) {
            throw new IllegalArgumentException("packet not alive");
        }

        _carry.pushMessage(packet);
    }

    /**
     * Get a complete packet.
     * @param streamId stream id.
     * @param packetId packet id to get.
     * @return packet, or null.
     */
    public EpochPacket getPacket(
        int streamId,
        int packetId) {
        Stream stream = (Stream)_streams.get(streamId);
        return stream == null ? null
               : (EpochPacket)stream.completePackets.get(packetId);
    }

    /**
     * Get packets included in set from given stream.
     *
     * @param streamId stream to get.
     * @param packetIds ids of packets.
     * @return packets present, or null if no stream.
     */
    public Vector getPackets(
        int streamId,
        IntegerSet packetIds
        ) {
        Stream stream = (Stream)_streams.get(streamId);
        if (stream == null) {
            return null;
        }
        Vector results = new Vector();

        IntegerSet.Iterator iter = packetIds.getIterator();
        while (iter.hasNext()) {
            // Ids with no complete packet are skipped, so the result may be shorter than the id
            // set.
            Object packet = stream.completePackets.get(iter.next());
            if (packet != null) {
                results.addElement(packet);
            }
        }
        return results;
    }

    /**
     * Handles notify epoch: pulls all messages and reports
     * each epoch whose wanted packets are complete.
     */
    public void notifyEpoch() {
        Vector vector = _carry.pull();
        // The loop below handles both epochs and packets from one pull, in the order they were
        // pulled.
        if (vector == null || vector.size() == 0) {
            return;
        }

        for (int i = 0; i < vector.size(); ++i) {
            EpochMessage message = (EpochMessage)vector.elementAt(i);
            if (message == null) {
                continue;
            }

            Stream stream = _getStream(message.getStreamId());
            Epoch pending;

            switch (message.getType()) {
            case 1: // epoch
                pending = (Epoch)message;

                // (1) update pending + packets wanted
                stream.pending = pending;

                // remove previous pending.
                stream.packetsWanted.clear();
                if (pending.working != null) {
                    stream.packetsWanted.addAll(pending.working);
                }

                // (2) remove any we got before:
                stream.packetsWanted.removeAll(stream.packetsReceived);
                break;

            case 3: // packet
                EpochPacket packet = (EpochPacket)message;
                int packetId = packet.getID();

                // (1) skip packets not wanted
                if (!stream.packetsWanted.remove(packetId)) {
                    continue;
                }

                // (2) keep it as complete:
                stream.completePackets.put(packetId, packet);
                stream.packetsReceived.add(packetId);
                break;
            }

            // (3) still waiting for packets:
            if (!stream.packetsWanted.empty()) {
                continue;
            }

            // (4) epoch complete: drop packets no longer alive
            _trimCompletedPackets(stream);

            try {
                // A packet message on a stream that never had an epoch also gets here with an
                // empty wanted set, but it is skipped earlier because removal from an empty set
                // fails.
                if (_listener != null) {
                    _listener.handleEpoch(stream.pending);
                }
            }
            catch (Exception e) {
                // a failing listener must not stop processing.
                Log.error(_logPrefix + "epoch listener failed: " + e);
            }
        }
    }

    /**
     * Trims complete packets not alive in the pending epoch.
     * @param stream to clean.
     */
    private void _trimCompletedPackets(Stream stream) {
        IntegerSet alive = stream.pending.getAlive();
        // A null or empty alive set drops every complete packet of the stream.
        if (alive == null || alive.empty()) {
            stream.completePackets.clear();
            stream.packetsReceived.clear();
            return;
        }

        Enumeration keys = stream.completePackets.keys();
        while (keys.hasMoreElements()) {
            IntegerValue ix = (IntegerValue)keys.nextElement();
            if (!alive.contains(ix.value)) {
                // Only packets still alive in the pending epoch stay available to getPacket and
                // getPackets.
                stream.completePackets.remove(ix);
                stream.packetsReceived.remove(ix.value);
            }
        }
    }

    /**
     * Gets the stream specific instance, creating it if needed.
     */
    private Stream _getStream(int id) {
        Stream stream = (Stream)_streams.get(id);
        if (stream != null) {
            return stream;
        }

        // whole new stream!
        stream = new Stream();
        _streams.put(id, stream);
        return stream;
    }
};
