/*
 * Multiplexes several upper stacks, keyed by ChannelUUId, over one lower path, with a TopStack
 * record per channel kept in a ChuuMap. Inbound, push reads an 8-byte channel id from each payload
 * and hands runs of consecutive packets for the same channel to the matching stack. Outbound, pull
 * first lets every upper stack fill its own list. It then drains those lists round-robin into one
 * output list and prefixes each packet with its channel id as header.
 */
package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.basicLogger.Log;

import java.io.DataOutput;
import java.util.Enumeration;

public class ChannelMux extends AbstractAtomicStack {

    public static final int headerLen = 8;

    public ChannelMux(IStack parent) {
        super(headerLen, parent, "ChannelMux");
    }

    /**
     * A packet limit of 0 or less, or a byte limit of 256 or less, is ignored and the current
     * value kept; the log shows both the requested and the effective limits.
     */
    public void setRoundRobinLimits(int packets, int bytes) {
        if (packets > 0) {
            _maxPackets = packets;
        }
        if (bytes > 256) {
            _maxBytes = bytes;
        }
        Log.info(_logPrefix + "set RR limits " + packets + ","
                 + bytes + "; effective: "
                 + _maxPackets + "," + _maxBytes);
    }

    public IStack getTopStackUsingId(Object index) {
        ChannelUUId chuu = (ChannelUUId)index;
        TopStack topStack = (TopStack)_topStacks.getItem(chuu);
        return topStack != null ? topStack.stack : null;
    }

    public void setTopStackUsingId(IStack top, Object index) {
        ChannelUUId chuu = (ChannelUUId)index;
        TopStack topStack = new TopStack(top, chuu);
        _topStacks.put(chuu, topStack);
    }

    /**
     * Upper stacks are registered per channel through setTopStackUsingId, so the single-stack
     * setter does nothing here.
     */
    public void setTopStack(IStack top) {
        // NOP
    }

    /**
     * Passes the event to every registered upper stack.
     */
    public void handleInBound(int event) {
        Enumeration e = _topStacks.elements();
        while (e.hasMoreElements()) {
            TopStack topStack = (TopStack)e.nextElement();
            topStack.stack.handleInBound(event);
        }
        return;
    }

    public void push(PacketList packets) {
        int npackets = packets.getPacketCount();
        if (npackets == 0) {
            return;
        }
        TopStack pusher = null;
        try {
            while (true) {
                Packet p = packets.shift();
                if (p == null) {
                    break;
                }
                int plen = p.payload.available();
                // Each payload must hold at least the 8-byte channel id read next; a shorter one
                // raises an error and ends the whole batch.
                if (plen < headerLen) {
                    _raiseError("insufficient header length " + plen);
                    return;
                }

                ChannelUUId chuu = ChannelUUId.create(p.payload);
                // consecutive packets for one channel are delivered together
                if (pusher == null || !(pusher.chuu).equals(chuu)) {
                    if (pusher != null) {
                        pusher.stack.push(pusher.pushList);
                    }
                    pusher = (TopStack)_topStacks.getItem(chuu);
                    if (pusher == null) {
                        Log.warn(_logPrefix
                                 + "push to non-existing " + chuu);
                        continue;
                    }
                }
                pusher.pushList.push(p);
            }
            // Flushes the last run, which the loop leaves pending.
            if (pusher != null) {
                pusher.stack.push(pusher.pushList);
            }
        } catch (Exception e) {
            _raiseError("push: " + e);
        }
    }

    public void pull(PacketList outPackets) {
        try {
            Enumeration e = _topStacks.elements();
            while (e.hasMoreElements()) {
                TopStack stack = (TopStack)e.nextElement();
                if (stack.stack != null) {
                    stack.stack.pull(stack.pullList);
                }
            }
            // round robin over the channels, bounded per pass
            boolean didAnotherPass = true;
            while (didAnotherPass) {
                didAnotherPass = false;
                e = _topStacks.elements();
                while (e.hasMoreElements()) {
                    TopStack stack = (TopStack)e.nextElement();
                    if (stack == null) {
                        continue;
                    }
                    int nPackets = 0;
                    int nBytes = 0;
                    while (stack.pullList.getPacketCount() > 0) {
                        Packet p = stack.pullList.shift();
                        nPackets++;
                        if (p.payload != null) {
                            nBytes += p.payload.available();
                        }
                        // The channel id becomes this packet's header, written through
                        // _serializeHeader.
                        _appendHeader(p, stack.chuu);
                        outPackets.push(p);
                        if (nPackets >= _maxPackets
                            || nBytes >= _maxBytes) {
                            didAnotherPass = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            _raiseError("pull: " + e);
        }
    }

    /**
     * Writes the 8-byte channel id, matching headerLen so the position check in _appendHeader
     * holds; any exception is rethrown unchecked.
     */
    protected void _serializeHeader(DataOutput header, Object extra) {
        try {
            ChannelUUId chuu = (ChannelUUId)extra;
            chuu.serialize(header);
        } catch (Exception e) {
            throw new RuntimeException("header serialization: " + e);
        }
    }

    private int _maxPackets = 5;
    private int _maxBytes = 1000;

    private ChuuMap _topStacks = new ChuuMap();

    /**
     * Per-channel state: pushList gathers inbound packets for the stack's push, and pullList
     * receives what the stack's pull produces.
     */
    private static class TopStack {
        public final IStack stack;
        public final ChannelUUId chuu;
        public PacketList pushList = new PacketList();
        public PacketList pullList = new PacketList();
        public TopStack(IStack stack, ChannelUUId chuu) {
            this.stack = stack;
            this.chuu = chuu;
        }
    }
}
