/*
 * Connect request that encodes and decodes itself as fixed-size fields and byte arrays with 2-byte
 * length prefixes, inside a length-framed block. The request type chooses the optional parts: join
 * and attach add a channel id and a signature, and reconnect always sends empty join options.
 * serialize writes options from a JoinOptions object, while deserialize keeps them only as raw
 * bytes.
 */
package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.FieldLengthWriter;

public class ConnectRequest {

    public String getTypeDesc() {
        // Types 1 to 3 return their name; 0, negatives and values past the end of the array return
        // "N/A".
        if ((type > 0) && (type < typeDesc.length)){
            return typeDesc[type];
        }
        return typeDesc[0];
    }

    /**
     * After the start of the length field: version (1 byte), protocol version (2), type (1),
     * session id (8), server id (4), participant id (4), entity (1), role (1), role token with a
     * 2-byte length, flags (1). A reconnect with no role token, no cookie and empty options
     * therefore takes 29 bytes.
     */
    public void serialize(DataBuffer os) throws Exception {
        _lengthWriter.start(os);
        os.writeByte(1);  // payload version
        os.writeShort(protoVersion);
        os.writeByte(type);
        os.writeLong(sessionId);
        os.writeInt(serverId);
        os.writeInt(partId);
        os.writeByte(entity);
        os.writeByte(role);
        if (roleToken == null) {
            os.writeShort(0);
        } else {
            os.writeShort(roleToken.length);
            os.write(roleToken);
        }
        os.writeByte(ffoFlags);
        // Only join and attach carry a channel id and a signature; deserialize tests the same
        // types, so both sides read the same layout.
        if (type == eJoin || type == eAttach) {
            chuu.serialize(os);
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
        // Reconnect sends an empty options field even when joinOptions is set.
        if (type == eReconnect || joinOptions == null) {
            os.writeShort(0);
        } else {
            joinOptions.serialize(os);
        }
        _lengthWriter.finish();
    }

    public void deserialize(DataBuffer inputData) throws Exception {
        // The frame length and payload version are read and discarded.
        inputData.readUnsignedShort();  // length
        inputData.readByte(); // payload version

        // general protocol version
        protoVersion = inputData.readUnsignedShort();

        // request type
        type = inputData.readUnsignedByte();

        // session parameters
        sessionId = inputData.readLong();
        serverId = inputData.readInt();
        partId = inputData.readInt();

        entity = inputData.readUnsignedByte();
        role = inputData.readUnsignedByte();
        int roleTokenLength = inputData.readUnsignedShort();
        if (roleTokenLength > 0) {
            roleToken = new byte[roleTokenLength];
            inputData.readFully(roleToken);
        }

        ffoFlags = inputData.readUnsignedByte();

        // participant parameters
        if (type == eJoin || type == eAttach) {
            chuu = ChannelUUId.create(inputData);

            int signatureLength = inputData.readUnsignedShort();
            if (signatureLength > 0) {
                joinSignature = new byte[signatureLength];
                inputData.readFully(joinSignature);
            }
        }

        // optional cookie
        int cookieLength = inputData.readUnsignedShort();
        if (cookieLength > 0) {
            cookie = new byte[cookieLength];
            inputData.readFully(cookie);
        }

        // join options
        rawOptions = null;
        int rawOptionsLength = inputData.readUnsignedShort();
        if (rawOptionsLength == 0) {
            return;
        }
        // Option bytes are stored undecoded.
        rawOptions = new byte[rawOptionsLength];
        inputData.readFully(rawOptions);
    }

    private FieldLengthWriter _lengthWriter
            = new FieldLengthWriter(true, true);

    public static final int LENGTH_SIZE=2;

    // session types
    public static final int eJoin = 1;
    public static final int eAttach = 2;
    public static final int eReconnect = 3;

    // client types
    public static final int eInvalid = 0;
    public static final int eParticipant = 1;
    public static final int eAuthor = 2;
    public static final int eSuperuser = 3;
    public static final int eInfrastructure = 4;
    public static final int eAgent = 6;

    public static final String[] typeDesc =
                {"N/A", "join", "attach", "reconnect"};

    public final static int minCommProtoVersion = 15;
    public final static int maxCommProtoVersion = 24;
    public final static int maxBackwardVersion = 17;

    public static final int MCAST_PROTOCOL=1;

    public int protoVersion = 0;
    public long sessionId = 0;
    public int type = eJoin;
    public int serverId = 0;
    public int partId = 0;
    public int entity = eInvalid;
    public int role = eInvalid;
    public byte[] roleToken = null;

    public int ffoFlags = 0;

    public ChannelUUId chuu = new ChannelUUId(0, controlChannelNumber);
    public byte[] joinSignature = null;
    public byte[] cookie = null;
    public JoinOptions joinOptions = null;
    public byte[] rawOptions = null;

    public static final int controlChannelNumber = 2000000000;
}
