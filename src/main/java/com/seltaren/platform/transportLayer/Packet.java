package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;

/**
 * A packet going through the stacks. Outgoing, each layer writes its header in front of the
 * previous one, from the end of the header buffer backwards (see
 * AbstractAtomicStack._appendHeader); the bytes from the header position to its end go out before
 * the payload. Incoming, the headers are still in the payload and each layer reads its own.
 */
public class Packet
{
    /**
     * Room for every header: channel mux, retransmit, keep-alive and framing.
     */
    public static final int headerLen = ChannelMux.headerLen + RetransmitStack.headerLen
        + KeepAliveStack.headerLen + FramingStack.FULL_HDR_LEN;

    /**
     * Full length, with the position at its end, so no header is written yet.
     */
    public final DataBuffer header = new DataBuffer(headerLen);

    /**
     * May be null for header-only packets.
     */
    public DataBuffer payload;

    /**
     * Start of the payload, so a retransmission sends it again from there.
     */
    public final int position;

    public Packet(DataBuffer payload)
    {
        this.payload = payload;
        // A null payload starts at 0. Otherwise the payload's current position is kept, so a
        // retransmission sends from there.
        position = payload == null ? 0 : payload.getPosition();
        // The bytes sent run from the position to the length, so none yet. After a 4-byte header,
        // the position is headerLen - 4.
        header.setPosition(header.getLength());
    }
}
