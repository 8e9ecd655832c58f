package com.pelvaro.foundation;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * @brief Common message definitions needed by both composers and parsers.
 */
public final class CommonMessageDefs
{
    /**
     * Null message component. Currently used to indicate no component.
     */
    public static final int kNullMessageComponent = 0;

    /**
     * Null message kind.
     */
    public static final short kNullMessageKind = 0;

    /**
     * Null message version.
     */
    public static final short kNullMessageVersion = 0;

    /**
     * Holds only static members and is not meant to be instantiated.
     */
    private CommonMessageDefs()
    {
    }

    /**
     * Helper function to generate component "tag" from a simple string.
     *
     * @param componentName
     *        A native string to be converted.
     *
     * @return component "tag".
     */
    public static int toMessageComponent(
        String componentName)
    {
        // The length check counts UTF-16 chars. The byte-count check below also rejects non-ASCII
        // names, which encode to more than 4 bytes.
        if (componentName.length() != 4)
            throw new IllegalArgumentException("Invalid component name");

        // A fresh encoder reports unmappable input, such as lone surrogates, as
        // CharacterCodingException instead of replacing it.
        CharsetEncoder charsetEncoder = Charset.forName("UTF-8").newEncoder();

        ByteBuffer componentTagBuffer;
        try
        {
            componentTagBuffer = charsetEncoder.encode(CharBuffer.wrap(componentName));
        }
        catch (CharacterCodingException e)
        {
            throw new IllegalArgumentException("Invalid component name", e);
        }

        // after encoding, buffer empty limit will indicate the number of bytes
        if (componentTagBuffer.limit() != 4)
        {
            throw new IllegalArgumentException("Invalid component name");
        }        

        // Reads big-endian, so the first character becomes the most significant byte. This matches
        // the byte[] overload.
        return componentTagBuffer.getInt();
    }

    /**
     * Helper function to generate component "tag" from a simple char array.
     *
     * @param componentName
     *        A native string to be converted.
     *
     * @return component "tag".
     */
    public static int toMessageComponent(
        char[] componentName)
    {
        // Same rules as the String overload: exactly 4 chars that encode to exactly 4 UTF-8 bytes.
        if (componentName.length != 4)
            throw new IllegalArgumentException("Invalid component name");

        CharsetEncoder charsetEncoder = Charset.forName("UTF-8").newEncoder();

        ByteBuffer componentTagBuffer;
        try
        {
            componentTagBuffer = charsetEncoder.encode(CharBuffer.wrap(componentName));
        }
        catch (CharacterCodingException e)
        {
            throw new IllegalArgumentException("Invalid component name", e);
        }

        // after encoding, buffer empty limit will indicate the number of bytes
        if (componentTagBuffer.limit() != 4)
        {
            throw new IllegalArgumentException("Invalid component name");
        }        

        return componentTagBuffer.getInt();
    }

    /**
     * Helper function to generate component "tag" from a 4 byte array in network byte order.
     *
     * @param componentByteArray
     *        An array of four bytes to be converted in network byte order.
     *
     * @return component "tag".
     */
    public static int toMessageComponent(
        byte[] componentByteArray)
    {
        // The bytes are read as big-endian. The message says "name", but the check is on byte
        // length.
        if (componentByteArray.length != 4)
            throw new IllegalArgumentException("Invalid component name");

        ByteBuffer componentTagBuffer = ByteBuffer.wrap(componentByteArray);
        return componentTagBuffer.getInt();
    }
}
