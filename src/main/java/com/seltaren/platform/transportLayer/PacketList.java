/*
 * A first-in, first-out queue of packets backed by a Vector. push adds at the tail, shift removes
 * from the head, and front looks at the head without removing it. shift, front and get return null
 * rather than throwing when the list is empty or the index is too large.
 */
package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;

import java.util.Vector;

/**
 * PacketList is a thin wrapper around a Vector of packets.
 */
public class PacketList
{
    private final Vector _packets;

    public PacketList()
    {
        _packets = new Vector();
    }

    /**
     * The caller's Vector becomes the backing store, so changes made through this list or through
     * that Vector are seen by both.
     */
    public PacketList(Vector packets)
    {
        _packets = packets;
    }

    public void push(Packet p)
    {
        _packets.addElement(p);
    }

    public Packet shift()
    {
        if (_packets.isEmpty())
            return null;
        Packet p = (Packet) _packets.firstElement();
        _packets.removeElementAt(0);
        return p;
    }

    public Packet front()
    {
        return _packets.isEmpty() ? null : (Packet) _packets.firstElement();
    }

    public Packet get(int index)
    {
         return _packets.size() > index ? (Packet) _packets.elementAt(index) : null;
    }

    public boolean empty()
    {
        return _packets.isEmpty();
    }

	/**
	 * @return the number of packets in this list
	 */
    public int getPacketCount()
    {
        return _packets.size();
    }

    /**
     * @return Number of bytes available in all payloads.
     */
    public int getBytesAvailable()
    {
        int i = 0;
        int ret = 0;
        Packet pkt;

        // Counts only the unread payload bytes of each packet, taken from available(). Headers are
        // not counted, and packets with a null payload add nothing.
        for (i=0; i < _packets.size(); i++) {
            pkt = (Packet) _packets.elementAt(i);
            if (pkt.payload != null)
                ret += pkt.payload.available();
        }

        return ret;
    }

}
