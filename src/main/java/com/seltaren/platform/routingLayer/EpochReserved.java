package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.DataBuffer;

/**
 * A message of a type the routing layer does not know; its body is the rest of the buffer, left
 * for a filter to read.
 */
public class EpochReserved extends EpochMessage
{
    public EpochReserved(int type, DataBuffer buffer)
    {
        // The body is not parsed, so nothing from it goes to the superclass.
        super(type, 0, 0);
        _buffer = buffer;
    }

    public DataBuffer getBuffer()
    {
        return _buffer;
    }

    private final DataBuffer _buffer;
}
