/*
 * Holds the local, remote and requested flow values for one direction and packs them into one
 * byte: local in bits 4–5, remote in bits 2–3, request in bits 0–1.
 */
package com.seltaren.platform.sessionLayer;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * Local, remote and requested flow state of one direction of a channel.
 */

public class P2PChannelFlow
{
    static public final int eNoChange = 0x00;
    static public final int eBlock = 0x01;
    static public final int eUnblock = 0x02;
    /**
     * Indexed by flow value, so toString needs every field in 0..2.
     */
    static final private char[] _labels = { '-', 'b', 'u' };

    public int local = P2PChannelFlow.eNoChange;
    public int remote = P2PChannelFlow.eNoChange;
    public int request = P2PChannelFlow.eNoChange;

    public boolean satisfies(P2PChannelFlow other)
    {
        // True when the peer's remote value matches our pending request or our local value.
        return remote == other.request || remote == other.local;
    }

    public void serialize(DataOutput out) throws Exception
    {
        out.writeByte(toByte());
    }

    public void deserialize(DataInput input) throws Exception
    {
        int grouped = (0x3F & input.readByte());
        // Reverses toByte: local eUnblock (2), remote eBlock (1), request eNoChange (0) packs to
        // 0x24 and unpacks back to 2, 1, 0.
        local = grouped >> 4;
        remote = (grouped >> 2) & 0x03;
        request = (grouped) & 0x03;

        // 3 is not a valid flow value.

        if (local == 3 || remote == 3 || request == 3)
            throw new IllegalArgumentException("invalid channel flow: " + grouped);
    }

    public int toByte()
    {
        return (local << 4 | remote << 2 | request);
    }

    public String toString()
    {
        return  "L=" + _labels[local] +
                " R=" + _labels[remote] +
                " Q=" + _labels[request];
    }
}
