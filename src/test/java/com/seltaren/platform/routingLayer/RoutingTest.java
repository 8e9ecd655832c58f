/*
 * Checks that a user channel adaptor hands an epoch to its listener only after every packet in the
 * epoch's working set has arrived, and in epoch order. One engine holds the user peer and the
 * server peer on one shared channel. The test pushes the server's epochs and packets into the
 * server peer's carry state, then reads what the listener received and which packets the adaptor
 * still holds.
 */
package com.seltaren.platform.routingLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.transportLayer.ChannelUUId;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RoutingTest {

    @Test
    public void epochsAreDeliveredInOrderOnceTheirPacketsAreIn() {
        // as EPSession wires them: our user peer (5) and the server's network peer (100)
        EngineFactory factory = new EngineFactory("");
        IMCastEngine engine = factory.createEngine();
        IMCastPeer user = factory.createPeer(5, false, new IntegerSet(new int[] {5}));
        IMCastPeer server = factory.createPeer(100, true, new IntegerSet(new int[] {5}));
        engine.addPeer(user);
        engine.addPeer(server);
        ChannelUUId chuu = new ChannelUUId(7, 30);
        engine.addChannel(factory.createChannel(chuu, new DeliveryProperties(DeliveryProperties.eShared)));
        UserChannelAdaptor channel = new UserChannelAdaptor(user.getCarryState(chuu), "");
        List<Integer> delivered = new ArrayList<>();
        channel.setListener(epoch -> delivered.add(epoch.getID()));
        ICarryState fromServer = server.getCarryState(chuu);

        // Epoch 1 works packets 11 and 12 and has no alive set, so it still waits after 12 arrives
        // and is delivered once 11 completes it.
        fromServer.pushMessage(epoch(1, new int[] {11, 12}, null));
        fromServer.pushMessage(new EpochPacket(12, 7));
        assertEquals(List.of(), delivered);
        fromServer.pushMessage(new EpochPacket(11, 7));
        assertEquals(List.of(1), delivered);

        // Epoch 2 works 13 and keeps only 12 alive, so its delivery waits for 13 and then drops
        // 11.
        fromServer.pushMessage(epoch(2, new int[] {13}, new int[] {12}));
        assertEquals(List.of(1), delivered);
        fromServer.pushMessage(new EpochPacket(13, 7));
        assertEquals(List.of(1, 2), delivered);
        assertNull(channel.getPacket(7, 11));       // no longer alive
        assertNotNull(channel.getPacket(7, 12));
        assertNotNull(channel.getPacket(7, 13));

        // 11 was dropped with epoch 2, so an epoch that works it again waits for it
        fromServer.pushMessage(epoch(3, new int[] {11}, new int[] {11, 12, 13}));
        assertEquals(List.of(1, 2), delivered);
        fromServer.pushMessage(new EpochPacket(11, 7));
        assertEquals(List.of(1, 2, 3), delivered);
        assertNotNull(channel.getPacket(7, 11));
    }

    /**
     * Builds an epoch of stream 7; a null alive array gives a null alive set, not an empty one.
     */
    private static Epoch epoch(int id, int[] working, int[] alive) {
        Epoch e = new Epoch(id, 7);
        e.working = new IntegerSet(working);
        e.alive = alive == null ? null : new IntegerSet(alive);
        return e;
    }
}
