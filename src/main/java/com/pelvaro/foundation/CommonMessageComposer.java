package com.pelvaro.foundation;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/**
 * This class is responsible for composing messages that start with the common
 * message header.
 */
public final class CommonMessageComposer
{
    /**
     * Header layout, big-endian: CRC (4), component (4), version (2), kind (2), reserved (4), for
     * 16 bytes in total.
     */
    final private int _kHeaderSize = 16;
    final private int _kCrcOffset = 4;

    final private int _messageComponent;
    final private short _messageVersion;
    final private short _messageKind;

    /**
     * Constructs a CommonMessageComposer object used to compose messages that start
     * with the common message header.
     *
     * @param messageComponent
     *        Denotes the component of message being composed.
     * @param messageVersion
     *        The version of protocol message being composed.
     * @param messageKind
     *        The kind of message being composed.
     */
    public CommonMessageComposer(
        int messageComponent,
        short messageVersion,
        short messageKind)
    {
        _messageComponent = messageComponent;
        _messageVersion = messageVersion;
        _messageKind = messageKind;
    }

    /**
     * Composes a common message of the component, version and kind as defined in the constructor.
     *
     * @param message
     *        Data of the body of message being composed.
     * 
     * @return Composed message starting with common header as a byte array.
     */
    public byte[] compose(
        byte[] message)
    {
        // For example, a 10-byte body gives a 26-byte message. A null body throws
        // NullPointerException.
        int fullMessageSize = _kHeaderSize + message.length;
        byte[] fullMessage = new byte[fullMessageSize];
        ByteBuffer messageBuffer = ByteBuffer.wrap(fullMessage);

        // Put blank space for CRC
        messageBuffer.putInt(0);

        // Put (tag) component
        messageBuffer.putInt(_messageComponent);

        // Put protocol version
        messageBuffer.putShort(_messageVersion);

        // Put message kind
        messageBuffer.putShort(_messageKind);

        // Put in 4 blank bytes as reserved
        messageBuffer.putInt(0);

        // Put body of message in
        messageBuffer.put(message);

        // Compute CRC now and insert
        CRC32 crc32 = new CRC32();
        // The CRC covers everything after its own 4 bytes, including the body, so it is computed
        // last. The absolute putInt overwrites the placeholder without moving the position.
        crc32.update(fullMessage, _kCrcOffset, fullMessageSize - _kCrcOffset);
        messageBuffer.putInt(0, (int)crc32.getValue());

        return fullMessage;
    }
}
