/*
 * Base of all stream messages, carrying a type, an id and a stream id. serialize writes only the
 * type byte and deserialize reads nothing, so subclasses read their own fields starting after the
 * type.
 */
package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.DataBuffer;

public abstract class EpochMessage
{
    public EpochMessage(int type, int id, int stream)
    {
        _type = type;
        _id = id;
        _stream = stream;
    }

    // EpochMessage interface
    //
    public int getType()
    {
        return _type;
    }
    public int getID()
    {
        return _id;
    }
    public int getStreamId()
    {
        return _stream;
    }
    public void serialize(DataBuffer dst) throws Exception
    {
        dst.writeByte(_type);
    }
    public void deserialize(DataBuffer src) throws Exception
    {
    }

    /**
     * The id and then the stream are written as 32-bit ints, and deserializeIdentity reads them in
     * the same order.
     */
    protected void serializeIdentity(DataBuffer dst) throws Exception
    {
        dst.writeInt(_id);
        dst.writeInt(_stream);
    }
    protected void deserializeIdentity(DataBuffer src) throws Exception
    {
        _id = src.readInt();
        _stream = src.readInt();
    }

    // Object
    //
    public String toString()
    {
        return "[" + _stream + "," + _id + "]";
    }

    //
    //
    private int _type;
    private int _id;
    private int _stream;
}
