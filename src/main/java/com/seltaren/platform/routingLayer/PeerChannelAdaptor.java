package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.ChannelStat;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.platform.transportLayer.AbstractAtomicStack;
import com.seltaren.platform.transportLayer.ChannelUUId;
import com.seltaren.platform.transportLayer.IStack;
import com.seltaren.platform.transportLayer.Packet;
import com.seltaren.platform.transportLayer.PacketList;

import java.util.Vector;

/**
 * Adaptor between a packet stack and a peer carry state in ONE channel.
 */
public class PeerChannelAdaptor extends AbstractAtomicStack implements IEpochMessageListener {
    /**
     * Peer context in a particular channel.
     */
    private ICarryState _carry = null;

    /**
     * Will filter messages.
     */
    private IChannelAdaptorFilter _filter = null;

    /**
     * Set when the next layer may pull.
     */
    private boolean _pullPending = false;

    /**
     * Constructs adaptor for a channel.
     *
     * @param channel to use.
     * @param next layer.
     */
    public PeerChannelAdaptor(ChannelUUId channel, IStack next) {
        super(0, next, "PCA[" + channel + "]");
    }

    /**
     * Optional filter for unknown message types.
     *
     * @param filter or null to remove.
     */
    public void setFilter(IChannelAdaptorFilter filter) {
        _filter = filter;
    }

    /**
     * Sets the carry state and registers as its listener.
     *
     * @param carry to use.
     */
    public void setCarry(ICarryState carry) {
        Log.debug(_logPrefix + "set carry " + carry);
        _carry = carry;
        carry.setListener(this);
    }

    /**
     * Gets an easy string message.
     *
     * @return string with name.
     */
    public String toString() {
        return name;
    }

    /**
     * Handle inbound notification.
     */
    public void handleInBound(int eventId) {
        switch (eventId) {
        // idle: log statistics once per active period
        case 4:
            if (_wantStat) {
                Log.info(_logPrefix + " push e=" +
                         _epochsPushed + " p=" + _packetsPushed +
                         " pull e=" + _epochsPulled + " p=" + _packetsPulled);
            }
            _wantStat = false;
            break;

        // notify: next layer is ready to pull
        case 1:
            // A pending pull is what lets the next pull call actually read from the carry.
            _pullPending = true;
            _wantStat = true;
            break;
        }
    }
    private boolean _wantStat = true;
    private int _epochsPushed = 0;
    private int _packetsPushed = 0;
    private int _epochsPulled = 0;
    private int _packetsPulled = 0;

    public void getStat(ChannelStat stat) {
        stat.epochsPulled = _epochsPulled;
        stat.epochsPushed = _epochsPushed;
        stat.packetsPulled = _packetsPulled;
        stat.packetsPushed = _packetsPushed;
    }

    /**
     * Push multiple into the channel.
     *
     * @param packets to get pushed.
     */
    public void push(PacketList packets) {
        if (_carry == null) {
            _raiseError("push on inactive");
            return;
        }

        try {
            while (!packets.empty()) {
                Packet packet = packets.shift();
                DataBuffer buffer = packet.payload;
                // The type byte is read here, so the buffer must hold a whole message starting at
                // its type.
                EpochMessage message = createMessage(buffer);

                switch (message.getType()) {
                case 2: // delta
                case 1: // epoch
                    _epochsPushed++;
                    break;

                case 3: // packet
                    _packetsPushed++;
                    break;

                default:
                    // Unknown types go to the filter; if none is set or the filter refuses the
                    // message, the rest of the list stays unprocessed.
                    if (_filter == null || !_filter.processMessage(message)) {
                        _raiseError("unknown message type " + message.getType());
                        return;
                    }
                    // skip push.
                    continue;
                }

                _carry.pushMessage(message);
                if (Log.isLevelActive(Log.VERBOSE)) {
                    Log.verbose(_logPrefix + "recv " + message);
                }
            }
        }
        catch (Exception e) {
            // Any failure while decoding or pushing is reported as a stack error instead of being
            // thrown to the caller.
            _raiseError("push: " + e);
        }
    }

    /**
     * Creates a message but doesn't process it.
     *
     * @param buffer to create.
     * @return message to do.
     * @throws Exception if an invalid buffer
     */
    public static EpochMessage createMessage(DataBuffer buffer) throws Exception {
        byte type = buffer.readByte();
        EpochMessage msg;

        switch (type) {
        case 2:
            msg = new EpochDelta(1, 0, 0);
            break;

        case 1:
            msg = new Epoch(0, 0);
            break;

        case 3:
            msg = new EpochPacket(0, 0);
            break;

        default:
            // Unknown types are not deserialized here; the buffer is handed to EpochReserved as it
            // stands.
            msg = new EpochReserved(type, buffer);
            return msg;
        }

        msg.deserialize(buffer);
        return msg;
    }

    /**
     * Pull to populate the list ready for writing.
     * @param packets to populate with pulled epochs.
     */
    public void pull(PacketList packets) {
        // Without a pending notify, pull returns at once and the carry is not read.
        if (!_pullPending) {
            return;
        }
        ICarryState carry = _carry;
        if (carry == null) {
            _raiseError("inactive");
            return;
        }
        // The flag is cleared before pulling, so a notify raised during the pull leads to another
        // pull.
        _pullPending = false;

        try {
            Vector messages = carry.pull();
            if (messages == null) {
                return;
            }

            for (int i = 0; i < messages.size(); i++) {
                EpochMessage message =
                    (EpochMessage)messages.elementAt(i);
                switch (message.getType()) {
                case 2: // delta
                case 1: // epoch
                    _epochsPulled++;
                    break;

                case 3: // packet
                    _packetsPulled++;
                    break;

                default:
                    break;
                }

                // each message gets its own buffer:
                DataBuffer buffer = new DataBuffer();
                message.serialize(buffer);
                // Each buffer is rewound after writing so the packet is read from its start.
                buffer.rewind();
                Packet packet = new Packet(buffer);
                packets.push(packet);
            }
        }
        catch (Exception e) {
            // do not throw from a pull!
            _raiseError("pull: " + e);
        }
    }

    /**
     * Handles notification of epoch: marks a pull pending
     * and notifies the stack unless already pending.
     */
    public void notifyEpoch() {
        // Notifies for a pull that is still pending are merged into one, so the stack is notified
        // only once.
        if (_pullPending) {
            return;
        }
        // tell ready to pull.
        _pullPending = true;
        _raiseNotify();
    }
};
