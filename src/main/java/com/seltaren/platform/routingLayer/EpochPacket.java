/*
 * A packet of one stream, identified by its id, with a one-byte spi value and an optional payload
 * that follows it.
 */
package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.DataBuffer;

public class EpochPacket extends EpochMessage
{
    public EpochPacket(int id, int stream)
    {
        super(type, id, stream);
    }

    // EpochMessage interface
    //
    public void serialize(DataBuffer dst) throws Exception
    {
        dst.writeByte(type);
        serializeIdentity(dst); //epoch, stream
        dst.writeByte(spi);
        if (payload != null)
            dst.append(payload);
    }
    public void deserialize(DataBuffer src) throws Exception
    {
        deserializeIdentity(src); //epoch, stream
        spi = (int)src.readByte();
        // The payload refers to the source buffer itself rather than to a copy of the remaining
        // bytes.
        payload = src; // the rest of the buffer is the payload
    }

    // Object
    //
    public String toString()
    {
        return "EpochPacket" + super.toString();
    }

    //
    //
    public static final int type = 3;

    public int spi = 0;
    public DataBuffer payload = null;
}
