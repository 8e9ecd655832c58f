package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;

import java.io.DataOutput;

/**
 *    Packet contains a header and a payload. This allows us to inspect data
 * coming in and make protocol decisions without touching the whole buffer.
 *    This stack reads the frame size and appends each complete frame
 * to a PacketList in push(). In pull, each packet gets the appropriate
 * frame header / size.
 */
public class FramingStack extends AbstractAtomicStack
{
    /**
     * Frame header layout: a 4-byte total length (which includes those 4 bytes) followed by a
     * 1-byte header length. That is 5 bytes in all.
     */
    public static final int HDR_SIZE_FIELD_LEN = 1;
    public static final int PKT_SIZE_FIELD_LEN = 4;
    public static final int FULL_HDR_LEN = PKT_SIZE_FIELD_LEN + HDR_SIZE_FIELD_LEN;
    public static final int MAX_PKT_LEN = 1024 * 1024; // 1MB

    /* 
     * This buffer holds on to the part of the last frame
     * that didn't make it out of the network
     */
    private PacketList _unframed = new PacketList();
    private PacketList _pushList = new PacketList();
    private int _curPktSize = 0;
    private PacketList _pullList = new PacketList();

    public FramingStack(IStack parent)
    {
        super(FramingStack.HDR_SIZE_FIELD_LEN+FramingStack.PKT_SIZE_FIELD_LEN, parent, "Framing");
    }

    /**
     * On a framing error the remaining buffered data is not forwarded. Frames that were already
     * complete stay in _pushList until the next push succeeds.
     */
    public void push(PacketList io)
    {
        try {
            _push(io);
        }
        catch (Exception e) {
            _raiseError("error pushing packets: "+e); 
            return;
        }

        if (_pushList.empty())
            return;
        IStack top = getTopStack();
        if (top != null)
            top.push(_pushList);
    }

    /**
     * Grabs any complete frames left over from the last - _unframed - 
     * and places them in _pushList
     *
     * @param io the list of packets to be deframed
     *
     * @throws Exception if there was a memory error
     * @throws Exception if there was a negative frame size
     * @throws Exception if there was a 0 sized protocol out frame header
     */
    private void _push(PacketList io)
		throws Exception
    {
        DataBuffer buf;
        int bufAvil;

        while(io.getPacketCount() != 0) {
            _unframed.push(io.shift());
        }

        while (true) {
            bufAvil = _unframed.getBytesAvailable();

            if (bufAvil == 0)
                return;

            // We need 4 more bytes
            if (_curPktSize == 0)   {
                if (bufAvil < 4)
                    return;                
                _curPktSize = _coalesce(_unframed, 4).readInt() - 4;
                // A length field below 4 cannot cover even itself. Only a value of exactly 4 gives
                // a size of 0 and is taken as a fresh read on the next loop.
                if (_curPktSize < 0)
                    throw new Exception("Zero frame size");
                // Oversized frames are rejected and the size is reset. The stream after this point
                // is not resynchronized.
                if (_curPktSize > FramingStack.MAX_PKT_LEN - 4) {
                    int size = _curPktSize + 4;
                    _curPktSize = 0;
                    throw new Exception("Invalid frame size " + size);
                }

                bufAvil -= 4;
            }

            // We don't have the whole frame yet
            if (bufAvil < _curPktSize) {
                return;
            }
            buf = _coalesce(_unframed, _curPktSize);

            // We have a complete frame. Import the protocol out data
            if (buf.readByte() == 0)
                throw new Exception("Zero header frame");

            _curPktSize = 0;
            _pushList.push(new Packet(buf));
        }
    }

    /**
     * Splits the data from the top of the stack into
     * frames and puts them in io
     * @param io
     */
    public void pull(PacketList io)
    {
        IStack top = getTopStack();
        if (top == null) return;

        top.pull(_pullList);

        Packet pkt;
        while((pkt = _pullList.shift()) != null) {
            _appendHeader(pkt, pkt);
            io.push(pkt);
        }
    }

    /**
     * The header is written after the packet's own header bytes, so hdrLen is the upper layer's
     * header size. For example, a 7-byte buffer holding 5 reserved bytes gives hdrLen 2, and a
     * 100-byte payload makes pktLen 107.
     */
    protected void _serializeHeader(DataOutput buf, Object packet)
    {
        int limit;
        DataBuffer b = (DataBuffer)buf;
        Packet pkt = (Packet) packet;
        int pktLen = b.available();
        int hdrLen = pktLen - FramingStack.FULL_HDR_LEN;

        if (pkt.payload != null) {
            limit = pkt.payload.available();
            pktLen += limit;
        }

        if (pktLen > FramingStack.MAX_PKT_LEN)
            throw new RuntimeException("Invalid packet length "+pktLen);

        try {
            buf.writeInt(pktLen);
            buf.writeByte(hdrLen);
        }
        catch (Exception e) {
            throw new RuntimeException("write header");
        }
    }

    /**
     * Coalesces up to len bytes from the payloads of the PacketList
     * into a new DataBuffer and then returns it.
     *<p>
     * This is meant to be used on the primitive, unframed
     * data, so packet headers are not looked at.
     *
     * @param l the PacketList to coalesce
     * @param len the length to coalesce
     * @return the coalesced data.
     * @throws Exception if on a memory allocation error
     */
    private DataBuffer _coalesce(PacketList l, int len)
		throws Exception
	{
        DataBuffer copy = new DataBuffer();
        int plen, n;

        // Consumes packets from the front: whole packets are removed and a partial one has its
        // read position advanced. If the list runs out, fewer than len bytes are returned.
        while(l.getPacketCount() > 0 && len > 0) {
            DataBuffer b = l.front().payload;
            plen = b.available();

            if (plen < len)
                n = plen;
            else
                n = len;

            len -= n;

            copy.append(b, n);

            // take the whole packet
            if (n == plen) {
                l.shift();
            }
            else {
               b.skipBytes(n);
            }
        }

        copy.rewind();
        return copy;
    }

    public void handleInBound(int action) { }

}
