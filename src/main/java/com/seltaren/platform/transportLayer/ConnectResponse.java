/*
 * Connect reply with the same length framing as ConnectRequest: payload version 1, protocol
 * version, type, result code and server id. Join and attach add server time, channel id,
 * participant id and signature, and every reply ends with a cookie and an options length.
 * deserialize returns false for incomplete input; protocol problems set resultCode to eBadProtocol
 * while still returning true.
 */
package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.FieldLengthWriter;
import com.seltaren.foundation.utils.HexUtil;

public class ConnectResponse {

    public void serialize(DataBuffer os) throws Exception {
        _lengthWriter.start(os);
        os.writeByte(1);  // payload version
        os.writeShort(protoVersion);
        os.writeByte(type);
        os.writeInt(resultCode);
        os.writeInt(serverId);
        if (type == ConnectRequest.eJoin
            || type == ConnectRequest.eAttach) {
            os.writeLong(serverTime);
            chuu.serialize(os);
            os.writeInt(partId);
            if (joinSignature == null) {
                os.writeShort(0);
            } else {
                os.writeShort(joinSignature.length);
                os.write(joinSignature);
            }
        }
        if (cookie == null) {
            os.writeShort(0);
        } else {
            os.writeShort(cookie.length);
            os.write(cookie);
        }
        // no options
        os.writeShort(0);
        _lengthWriter.finish();
    }

    public boolean deserialize(DataBuffer inputData) throws Exception {
        // The length counts its own 2 bytes. With packetLength 30 and 26 bytes left after it, 26 +
        // 2 = 28 < 30, so false is returned; by then the two length bytes have already been read.
        if (inputData.available() < LENGTH_SIZE) {
            return false;
        }
        int packetLength = inputData.readUnsignedShort();
        int available = inputData.available() + LENGTH_SIZE;
        if (available < packetLength) {
            return false;
        }

        int payloadVersion = inputData.readUnsignedByte();
        // new-format payload handler is v1
        if (payloadVersion != 1) {
            resultCode = eBadProtocol;
            return true;
        }

        // general protocol version
        protoVersion = inputData.readUnsignedShort();
        type = inputData.readUnsignedByte();
        resultCode = inputData.readInt();

        // session parameters
        serverId = inputData.readInt();
        if (type == ConnectRequest.eJoin
            || type == ConnectRequest.eAttach) {
            serverTime = inputData.readLong();
            chuu = ChannelUUId.create(inputData);

            partId = inputData.readInt();
            int joinSignatureLength = inputData.readUnsignedShort();
            if (joinSignatureLength > 0) {
                joinSignature = new byte[joinSignatureLength];
                inputData.readFully(joinSignature);
            } else {
                joinSignature = null;
            }
        }

        // optional cookie
        int cookieLength = inputData.readUnsignedShort();
        if (cookieLength > 0) {
            cookie = new byte[cookieLength];
            inputData.readFully(cookie);
        } else {
            cookie = null;
        }

        // join options are not supported
        int rawOptionsLength = inputData.readUnsignedShort();
        if (rawOptionsLength > 0) {
            resultCode = eBadProtocol;
        }
        return true;
    }

    /**
     * Builds "sessionId=...&participantId=...&cookie=..."; sessId 7 and partId 3 give
     * "sessionId=7&participantId=3&cookie=" followed by the cookie in hex.
     */
    public String getConnectionId(final long sessId) {
        StringBuffer sb = new StringBuffer();
        sb.append("sessionId=");
        sb.append(sessId);
        sb.append("&");
        sb.append("participantId=");
        sb.append(partId);
        sb.append("&");
        sb.append("cookie=");
        sb.append(HexUtil.bytesToHex(cookie));
        return sb.toString();
    }

    private FieldLengthWriter _lengthWriter
            = new FieldLengthWriter(true, true);

    public static final int LENGTH_SIZE=2;

    public static final int eBadProtocol = 2025;
    public static final int eNoError = 2000;
    public static final int eNoAccess = 2006;
    public static final int eNotFound = 2008;
    public static final int eSessionIsFull = 6011;
    public static final int eParticipantIsGone = 6009;
    public static final int eParticipantIsDismissed = 6016;

    public int protoVersion = 0;
    public int type = 0;
    public int resultCode = 0;
    public int serverId = 0;
    public ChannelUUId chuu = new ChannelUUId(0, 0);
    public byte[] joinSignature = null;
    public byte[] cookie = null;
    public int partId = 0;
    public long serverTime = 0;
}
