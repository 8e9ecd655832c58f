/*
 * Applies the security associations held by the association manager to epochs and epoch packets.
 * protectEpoch and processEpoch stamp and verify a compact integrity code packed with the SPI into
 * Epoch.security. protectPacket and processPacket encrypt, authenticate and reverse a packet
 * payload. Outgoing packets use the channel's packet crypto and SPI; incoming ones look the crypto
 * up by the SPI they carry. Both packet paths share one layout, [4-byte index when version is
 * 1][4-byte nonce when secrecy][data][4-byte compact ICV when integrity], and build the same
 * authenticated header, so sender and receiver must pass the same version.
 */
package com.seltaren.platform.MCAPI.E2ESec;

import com.seltaren.foundation.crypto.SecureRandom;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.routingLayer.Epoch;
import com.seltaren.platform.routingLayer.EpochPacket;
import com.seltaren.platform.transportLayer.ChannelUUId;

/**
 * Packet security processor, implements support for securing EpochPackets.
 * Currently contains no state needed for processing Epoch packets.
 */
public class PacketSecurityProcessor
    implements IPacketSecurityProcessor
{
    /**
     * Size of the folded ICV appended to packets and carried in epochs; compactICV XORs any digest
     * down to this many bytes.
     */
    public static final int COMPACT_ICV_SIZE = 4;
    /**
     * Bytes of sender nonce placed before the packet data; expandIV copies four bytes of it into
     * each IV.
     */
    public static final int COMPACT_IV_SIZE  = 4;
    /**
     * Random per-instance nonce generated once in the constructor; it is part of every IV, so
     * equal stream and packet IDs from different processors still give different IVs.
     */
    private DataBuffer _myNonce = new DataBuffer();
    private final ISecurityAssociationManager _sam;

    public PacketSecurityProcessor(ISecurityAssociationManager sam) {
        _sam = sam;
        // Nonce to be combined with stream and packet ID to produce IV
        _myNonce.setBuffer(new SecureRandom().generateSeed(COMPACT_IV_SIZE));
    }

    @Override
    public void protectEpoch(ChannelUUId cuuid, Epoch epoch) {
        ChannelCryptos cc = _sam.getChannelCryptos(cuuid.number);
        // An SPI of 0 means the channel has no epoch SA, so the epoch goes out unsigned with its
        // security field untouched.
        if (cc.epochSpi == 0) {
            return;
        }
        int icv = _calcEpochICV(cc.epochCrypto, cuuid, epoch);
        epoch.security = SecInfo.toLong(cc.epochSpi, icv);
    }

    @Override
    public boolean processEpoch(ChannelUUId cuuid, Epoch epoch){
        int spi = SecInfo.getSpi(epoch.security);
        int icv = SecInfo.getICV(epoch.security);
        IE2ECrypto crypto = _sam.getCrypto(spi);
        // The SPI carried in the epoch selects the crypto; one without integrity is refused where
        // the channel's own epoch SA has it.
        ChannelCryptos cc = _sam.getChannelCryptos(cuuid.number);
        if ((crypto != null) && !crypto.integrityEnabled()
                && (cc.epochCrypto != null) && cc.epochCrypto.integrityEnabled()) {
            return false;
        }
        // A null crypto (unknown SPI) makes _calcEpochICV throw rather than return false; a crypto
        // without integrity yields 0, so such an epoch passes only if its carried ICV is also 0.
        return (_calcEpochICV(crypto, cuuid, epoch) == icv);
    }

    @Override
    public void protectPacket(int channelNum, EpochPacket pkt, int version)
    {
        ChannelCryptos cc = _sam.getChannelCryptos(channelNum);
        IE2ECrypto crypto = cc.packetCrypto;
        if (crypto == null) {
            throw new IllegalArgumentException("missing packet crypto for " +
                                               "channel " + channelNum);
        }
        DataBuffer inBuf = pkt.payload;
        final DataBuffer outBuf = new DataBuffer();
        try {
            int idx = 0;
            // Version 1 payloads begin with an int index that is passed through in clear and is
            // later bound into the ICV.
            if (version == 1) {
                idx = inBuf.readInt();
                outBuf.writeInt(idx);
            }
            final int dataLen = inBuf.available();
            final int ivsz = crypto.getIVSize();
            DataBuffer iv = null;
            if (true == crypto.secrecyEnabled()) {
                // write our nonce into the beginning of _encrypted_ buffer
                outBuf.append(_myNonce);
            }
            // dataOffset is where the encrypted or copied data starts in outBuf, after the
            // optional index and nonce; the digest reads outBuf from here, because the index and
            // nonce reach it through extra and iv instead.
            final int dataOffset = outBuf.getPosition();
            if (true == crypto.secrecyEnabled()) {
                iv = expandIV(pkt.getStreamId(), pkt.getID(), _myNonce, ivsz);
                crypto.encrypt(iv, outBuf, inBuf, inBuf.available());
            } else {
                // secrecy not required; just copy data into the output buffer
                outBuf.append(inBuf);
            }
            // Moves the input to its end so the payload counts as fully read whichever branch ran.
            inBuf.setPosition(inBuf.getLength());
            if (crypto.integrityEnabled()) {
                DataBuffer extra = new DataBuffer();
                // The index is included for every version except -1; for version 0 it is the
                // default 0, matching what processPacket builds for the same version.
                if (version != -1) {
                    // start with the leading index
                    extra.writeInt(idx);
                }
                // prepare and add the rest of attributes ...
                extra.writeByte(cc.packetSpi);
                extra.writeInt(pkt.getStreamId());
                extra.writeInt(pkt.getID());
                // dataLen is the plaintext length; CTR without padding keeps the ciphertext the
                // same length, so the receiver can recompute the value from the wire size.
                extra.writeInt(dataLen);
                // calculate the ICV over exactly what goes through the wire
                extra.setPosition(0);
                if (iv != null) {
                    iv.setPosition(0);
                }
                outBuf.setPosition(dataOffset);
                byte[] bICV = crypto.digest(new DataBuffer[] {
                        extra, iv, outBuf });
                outBuf.setPosition(outBuf.getLength());
                // Only the folded 4-byte ICV travels; for HMAC-SHA1's 20-byte output it is the XOR
                // of its five 4-byte words.
                outBuf.writeInt(compactICV(bICV));
            }
        } catch (Exception e) {
            // Any failure is rethrown unchecked and leaves pkt unchanged, because payload and spi
            // are replaced only after this block.
            throw new RuntimeException("protectPacket: " + e);
        }
        outBuf.setPosition(0);
        pkt.payload = outBuf;
        pkt.spi = cc.packetSpi;
    }

    @Override
    public void processPacket(EpochPacket pkt, int version)
    {
        // The SPI carried by the packet picks the crypto, so the layout parsed below follows that
        // SA's secrecy and integrity flags.
        IE2ECrypto crypto = _sam.getCrypto(pkt.spi);
        if (crypto == null) {
            throw new IllegalArgumentException("crypto[" + pkt.spi + "] not found");
        }
        DataBuffer inBuf = pkt.payload;
        final DataBuffer outBuf = new DataBuffer();
        try {
            int idx = 0;
            if (version == 1) {
                idx = inBuf.readInt();
                outBuf.writeInt(idx);
            }
            int dataOffset = inBuf.getPosition();
            int dataLen = inBuf.getLength();
            if (crypto.secrecyEnabled()) {
                dataOffset += COMPACT_IV_SIZE;
            }
            if (crypto.integrityEnabled()) {
                dataLen -= COMPACT_ICV_SIZE;
            }
            // Example: version 1 with secrecy and integrity and a 28-byte payload gives dataOffset
            // 4+4=8 and dataLen 28-4-8=16. A negative result means the payload is shorter than its
            // headers; zero data bytes are accepted.
            dataLen -= dataOffset;
            if (dataLen < 0) {
                throw new IllegalArgumentException("empty packet data");
            }
            final int ivsz = crypto.getIVSize();
            DataBuffer iv = null;
            if (true == crypto.secrecyEnabled()) {
                // the sender's nonce is at the start of the payload
                iv = expandIV(pkt.getStreamId(), pkt.getID(), inBuf, ivsz);
                // Repositions to the ciphertext however far expandIV read while copying the nonce.
                inBuf.setPosition(dataOffset);
                crypto.decrypt(iv, outBuf, inBuf, dataLen);
            } else {
                // secrecy not required; just copy data into the output buffer
                inBuf.setPosition(dataOffset);
                outBuf.append(inBuf, dataLen);
            }
            if (crypto.integrityEnabled()) {
                DataBuffer extra = new DataBuffer();
                if (version != -1) {
                    // start with the leading index
                    extra.writeInt(idx);
                }
                // prepare and add the rest of attributes ...
                extra.writeByte(pkt.spi);
                extra.writeInt(pkt.getStreamId());
                extra.writeInt(pkt.getID());
                extra.writeInt(dataLen);
                // calculate the ICV over exactly what came through the wire
                inBuf.setPosition(dataOffset + dataLen);
                // The trailing four bytes are the sender's compact ICV.
                int packetICV = inBuf.readInt();
                // Truncating the length keeps the ICV out of the digest, so it covers exactly
                // dataLen bytes of ciphertext, as on the sending side.
                inBuf.setLength(dataOffset + dataLen);
                extra.setPosition(0);
                if (iv != null) {
                    iv.setPosition(0);
                }
                inBuf.setPosition(dataOffset);
                byte[] bICV = crypto.digest(new DataBuffer[] {
                        extra, iv, inBuf});
                // Writes the four ICV bytes back so the input buffer regains its original length
                // and contents.
                inBuf.setPosition(dataOffset + dataLen);
                inBuf.writeInt(packetICV);
                // Decryption has already run, but a mismatch throws before pkt.payload is
                // replaced, so the caller never receives unverified output.
                if (compactICV(bICV) != packetICV) {
                    throw new RuntimeException("packet ICV mismatch");
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("processPacket: " + e);
        }
        outBuf.setPosition(0);
        pkt.payload = outBuf;
    }

    // internal helpers

    private int _calcEpochICV(IE2ECrypto crypto, ChannelUUId uuid, Epoch ep)
    {
        if (crypto == null) {
            throw new IllegalArgumentException("missing epoch crypto for " +
                                               "channel " + uuid);
        }
        // Without integrity the epoch ICV is 0, which processEpoch then expects to find in the
        // epoch.
        if (false == crypto.integrityEnabled()) {
            return 0;
        }
        final DataBuffer db = new DataBuffer();
        try {
            uuid.serialize(db);
            db.writeInt(ep.getID());
            // Working-set members are hashed in iterator order; a null or empty set adds nothing,
            // so the epoch hashes by channel and ID alone.
            if (ep.working!=null && !ep.working.empty()) {
                for (IntegerSet.Iterator iter = ep.working.getIterator();
                     iter.hasNext();
                     )
                {
                    db.writeInt(iter.next());
                }
            }
            db.rewind();
            return compactICV(crypto.digest(new DataBuffer[] {db}));
        } catch (Exception e) {
            throw new RuntimeException("_calcEpochICV: " + e);
        }
    }

    /**
     * Builds the IV as streamId (4 bytes), packetId (4 bytes) and four bytes read from the nonce
     * buffer, then sets the length to ivsz. With a 16-byte AES block the 12 written bytes are
     * extended to 16; an ivsz below 12 would truncate them.
     */
    public static DataBuffer
    expandIV(int streamId, int packetId, DataBuffer nonce, int ivsz)
        throws Exception
    {
        DataBuffer iv = new DataBuffer(ivsz);
        iv.setLength(0);
        iv.writeInt(streamId);
        iv.writeInt(packetId);
        iv.append(nonce, 4);
        iv.setLength(ivsz);
        iv.setPosition(0);
        return iv;
    }

    /**
     * XOR-folds a digest into one int: byte i of every 4-byte word goes into lane i mod 4. Null or
     * empty input yields 0, and a length not divisible by 4 throws. b0 needs no 0xFF mask because
     * its sign-extended bits shift out past bit 31.
     */
    public static int compactICV(byte[] buf)
        throws Exception
    {
        if (buf == null || buf.length == 0) {
            return 0;
        }
        if (buf.length % COMPACT_ICV_SIZE != 0) {
            throw new Exception ("Invalid ICV size");
        }
        int len = buf.length / COMPACT_ICV_SIZE;
        int b0=0, b1=0, b2=0, b3=0;
        int ndx = 0;
        while (len != 0) {
            b0 ^= buf[ndx++];
            b1 ^= buf[ndx++];
            b2 ^= buf[ndx++];
            b3 ^= buf[ndx++];
            --len;
        }
        return (b0 << 24) | ((b1 & 0xFF) << 16) |
               ((b2 & 0xFF) << 8) | (b3 & 0xFF);
    }
}
