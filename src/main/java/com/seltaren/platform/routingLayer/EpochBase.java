/*
 * Shared header for epochs and deltas: after the type byte it writes a flags byte, the id and
 * stream, a timestamp, and a security value only when the protection flag is set.
 */
package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntKeyedHashtable;

public abstract class EpochBase extends EpochMessage
{
    public EpochBase(int type, int id, int stream)
    {
        super(type, id, stream);
    }

    // EpochMessage interface
    //
    public void serialize(DataBuffer dst) throws Exception
    {
        super.serialize(dst); //type
        dst.writeByte(_flags);
        serializeIdentity(dst); //epoch, stream
        dst.writeLong(timestamp);
        if ((_flags & eProtection) != 0)
            dst.writeLong(security);
    }
    public void deserialize(DataBuffer src) throws Exception
    {
        // Reading starts at the flags byte; the type byte written by serialize is not read here.
        _flags = src.readUnsignedByte();
        deserializeIdentity(src); //epoch, stream
        timestamp = src.readLong();
        security = ((_flags & eProtection) == 0) ? 0 : src.readLong();
    }

    protected void _setFlags(boolean working, boolean alive)
    {
        // Protection is set whenever security is non-zero, and an absent field reads back as 0, so
        // a zero security value round-trips unchanged.
        _flags = (working ? eWorkingSet : 0) | (security == 0 ? 0 : eProtection) |
                 (alive ? eAliveSet : 0);
    }

    //
    //
    public long timestamp = 0;
    public long security;

    protected int _flags = 0;
    public IntKeyedHashtable packets = null; // optional

    public static final int eProtection = 1;
    public static final int eWorkingSet = 2;
    public static final int eAliveSet = 4;
}
