/*
 * Runs two transport stacks end to end, a sending stack against a receiving one, with byte arrays
 * between them. Top stands at either end: payloads queued with send are pulled down through the
 * stack, and whatever is pushed up to it is decoded as ASCII strings. The framing test pulls three
 * channels' packets through a mux and framing stack and flattens them with wire. It then feeds
 * them back in three-byte slices, so frames split across reads must be rebuilt and routed by
 * channel id. The retransmit test loses two packets and carries one ack back, then checks that a
 * reconnect event resends only the unacknowledged ones.
 */
package com.seltaren.platform.transportLayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.seltaren.foundation.utils.DataBuffer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TransportTest {

    /** Stands above (or as parent of) a stack: gives its queued packets on pull, keeps what is pushed. */
    private static class Top implements IStack {
        /**
         * Packets queued by send, handed out in the order they were queued when the stack below
         * pulls.
         */
        final PacketList out = new PacketList();
        final List<String> received = new ArrayList<>();

        Top send(String... payloads) {
            for (String s : payloads) {
                out.push(new Packet(buffer(s.getBytes(StandardCharsets.US_ASCII))));
            }
            return this;
        }

        public void push(PacketList packets) {
            Packet p;
            // Each payload is decoded from its current position over its available bytes, so bytes
            // already read by the stacks below are left out.
            while ((p = packets.shift()) != null) {
                received.add(new String(p.payload.getBuffer(), p.payload.getPosition(),
                                        p.payload.available(), StandardCharsets.US_ASCII));
            }
        }

        public void pull(PacketList packets) {
            Packet p;
            while ((p = out.shift()) != null) {
                packets.push(p);
            }
        }

        /**
         * Events and stack links are ignored and no neighbours are reported; the tests only push
         * into a Top and pull from it.
         */
        public void handleInBound(int event) {}
        public void handleOutBound(int event) {}
        public void setTopStack(IStack top) {}
        public void setBottomStack(IStack bottom) {}
        public IStack getBottomStack() { return null; }
        public IStack getTopStack() { return null; }
    }

    @Test
    public void framedPacketsReachTheirChannelsWhateverTheReadSizes() throws Exception {
        Top parent = new Top();
        ChannelUUId a = new ChannelUUId(7, 20), b = new ChannelUUId(7, 21), c = new ChannelUUId(7, 22);
        ChannelMux mux = new ChannelMux(parent);
        FramingStack framing = new FramingStack(parent);
        framing.setTopStack(mux);
        mux.setTopStackUsingId(new Top().send("a1", "a2"), a);
        mux.setTopStackUsingId(new Top().send("b1"), b);
        // Channel c has a sender but no receiver on the other side, so its frame crosses the wire
        // and the assertions show it reaches neither ra nor rb.
        mux.setTopStackUsingId(new Top().send("c1"), c);
        PacketList sent = new PacketList();
        framing.pull(sent);
        byte[] stream = wire(sent);

        ChannelMux rMux = new ChannelMux(parent);
        FramingStack rFraming = new FramingStack(parent);
        rFraming.setTopStack(rMux);
        Top ra = new Top(), rb = new Top();
        rMux.setTopStackUsingId(ra, a);
        rMux.setTopStackUsingId(rb, b);
        // Three-byte slices cut through frame headers and payloads, so the receiving framing stack
        // has to keep partial frames across pushes.
        for (int i = 0; i < stream.length; i += 3) {
            PacketList in = new PacketList();
            in.push(new Packet(buffer(Arrays.copyOfRange(stream, i, Math.min(i + 3, stream.length)))));
            rFraming.push(in);
        }

        assertEquals(List.of("a1", "a2"), ra.received);
        assertEquals(List.of("b1"), rb.received);
    }

    @Test
    public void retransmitResendsOnlyWhatWasNotAcked() throws Exception {
        Top parent = new Top();
        Top top = new Top().send("a", "b", "c");
        RetransmitStack sender = new RetransmitStack(parent);
        sender.setTopStack(top);
        Top rTop = new Top();
        RetransmitStack receiver = new RetransmitStack(parent);
        receiver.setTopStack(rTop);
        receiver.configure(new RetransmitOption(256, 1, 10));

        // Each packet is flattened on its own, so every entry is one packet's bytes as they would
        // go on the wire.
        List<byte[]> sent = packets(sender);
        assertEquals(3, sent.size());
        receiver.push(incoming(sent.get(0)));             // "b" and "c" are lost
        // The receiver's one pulled packet is its ack of "a", which the sender takes as leave to
        // stop holding "a".
        sender.push(incoming(packets(receiver).get(0)));  // the ack of "a"

        sender.handleInBound(1);                          // connected again
        List<byte[]> resent = packets(sender);
        assertEquals(2, resent.size());
        // The resent bytes equal the originals, so "b" and "c" keep their first sequence numbers
        // and the receiver delivers them after "a" without duplicates.
        assertArrayEquals(sent.get(1), resent.get(0));
        assertArrayEquals(sent.get(2), resent.get(1));
        receiver.push(incoming(resent.get(0)));
        receiver.push(incoming(resent.get(1)));
        assertEquals(List.of("a", "b", "c"), rTop.received);
    }

    private static List<byte[]> packets(IStack stack) {
        PacketList list = new PacketList();
        stack.pull(list);
        List<byte[]> out = new ArrayList<>();
        Packet p;
        while ((p = list.shift()) != null) {
            PacketList one = new PacketList();
            one.push(p);
            out.add(wire(one));
        }
        return out;
    }

    /** What the device sends: each header from its position, then the payload, which it consumes. */
    private static byte[] wire(PacketList packets) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Packet p;
        while ((p = packets.shift()) != null) {
            // Only the payload is consumed; the header is written from its position and left as it
            // was.
            out.write(p.header.getBuffer(), p.header.getPosition(), p.header.available());
            if (p.payload != null) {
                out.write(p.payload.getBuffer(), p.payload.getPosition(), p.payload.available());
                p.payload.skipBytes(p.payload.available());
            }
        }
        return out.toByteArray();
    }

    /**
     * Wraps received bytes as one packet whose payload is the whole array, as a read from the
     * device arrives.
     */
    private static PacketList incoming(byte[] bytes) {
        PacketList list = new PacketList();
        list.push(new Packet(buffer(bytes)));
        return list;
    }

    /**
     * Wraps the array in a DataBuffer; Packet, Top and wire read it through its position and
     * available count.
     */
    private static DataBuffer buffer(byte[] bytes) {
        DataBuffer db = new DataBuffer();
        db.setBuffer(bytes);
        return db;
    }
}
