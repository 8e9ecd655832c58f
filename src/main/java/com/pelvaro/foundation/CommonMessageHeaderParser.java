package com.pelvaro.foundation;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * This class is responsible for parsing messages that start with the common
 * message header.
 */
public final class CommonMessageHeaderParser
{
    /**
     * Must match the layout in CommonMessageComposer: a 16-byte header with the CRC in the first 4
     * bytes.
     */
    final private int _kHeaderSize = 16;
    final private int _kCrcOffset = 4;

    final private int _verifyComponentTag;
    final private short _verifyMessageKind;

    private byte[] _message;

    private ByteBuffer _messageByteBuffer;

    private int _componentTag;
    private short _messageVersion;
    private short _messageKind;

    /**
     * Constructs a CommonMessageParser
     */
    public CommonMessageHeaderParser()
    {
        // A zero component and kind mean "do not verify". Any non-null kind and any component are
        // then accepted.
        this(CommonMessageDefs.kNullMessageComponent, CommonMessageDefs.kNullMessageKind);
    }

    /**
     * Constructs a CommonMessageParser that will verify a particular component tag and message kind.
     *
     * @param componentTag
     *        The component tag to verify against.
     * @param messageKind
     *        The message kind to verify against.
     */
    public CommonMessageHeaderParser(
        int componentTag,
        short messageKind)
    {
        _verifyComponentTag = componentTag;
        _verifyMessageKind = messageKind;
    }

    /**
     * Parses a common message.
     *
     * @param message
     *        Data of the message including header being parsed.
     *
     * @throws IllegalArgumentException
     *         If the message is invalid or doesn't match the component tag or message kind
     *         specified in the constructor.
     */
    public void parse(
        byte[] message)
    {
        // Only the length is checked. A null message throws NullPointerException.
        if (message.length < _kHeaderSize)
            throw new IllegalArgumentException("Message too short");

        ByteBuffer messageByteBuffer = ByteBuffer.wrap(message);

        // Get the CRC out
        int crc = messageByteBuffer.getInt();

        // Compute CRC now and test
        CRC32 crc32 = new CRC32();
        // Computed over the same range as the composer, bytes 4 to the end. A mismatch rejects the
        // message before any field is stored.
        crc32.update(message, _kCrcOffset, message.length - _kCrcOffset);
        if (crc != (int)crc32.getValue())
            throw new IllegalArgumentException("Message checksum incorrect");

        // Get the component tag
        _componentTag = messageByteBuffer.getInt();

        // Get the protocol version
        _messageVersion = messageByteBuffer.getShort();

        // Get the kind of message
        _messageKind = messageByteBuffer.getShort();
        // A kind of zero is always rejected, whether or not a kind to verify was given.
        if (_messageKind == CommonMessageDefs.kNullMessageKind)
            throw new IllegalArgumentException("Invalid message kind");

        // Discard the 4 bytes as they are not mapped to anything.
        messageByteBuffer.getInt();

        // Verify if we have the right "tag" or if we need to check for
        // a specific message type.
        if (_verifyComponentTag != CommonMessageDefs.kNullMessageComponent && _componentTag != _verifyComponentTag)
            throw new IllegalArgumentException("Message component mismatch");

        if (_verifyMessageKind != CommonMessageDefs.kNullMessageKind && _messageKind != _verifyMessageKind)
            throw new IllegalArgumentException("Message kind mismatch");

        // Stored only after every check passes. On failure, earlier header fields may already have
        // been overwritten, but _message and the buffer still hold the previous message.
        _message = message;
        _messageByteBuffer = messageByteBuffer;
    }

    /**
     * The message tag of the current message.
     *
     * @return tag of the message.
     */
    public int getMessageComponent()
    {
        return _componentTag;
    }

    /**
     * The message protocol version of the message.
     *
     * @return version of the message.
     */
    public short getMessageVersion()
    {
        return _messageVersion;
    }

    /**
     * The message kind of the message.
     *
     * @return kind of the message.
     */
    public short getMessageKind()
    {
        return _messageKind;
    }

    /**
     * Returns a buffer containing the message data that follows the header.
     *
     * @return a slice of messageByteBuffer with the begin position one beyond the message header.
     */
    public ByteBuffer getMessageView()
    {
        // The buffer is positioned just after the header, so the slice starts at the body. This
        // throws NullPointerException if parse has not yet succeeded.
        return _messageByteBuffer.slice();
    }

    /**
     * Returns the contents of the message.
     *
     * @return message found after common headers.
     */
    public byte[] getMessageData()
    {
        // Returns a copy of the body, which is empty for a 16-byte message.
        return Arrays.copyOfRange(_message, _kHeaderSize, _message.length);
    }

    /**
     * Return the offset in the array at which the message data can be found.
     *
     * @return Offset in the array at which the message data can be found.
     */
    public int getMessageDataOffset()
    {
        return _kHeaderSize;
    }
}
