package com.seltaren.foundation.utils;

public class HexUtil
{
    public static final char[] hexDict = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * convert a byte[] to a hex string form.
     * output string is a contigous series of hex values.
     * @param data bytes to convert
     * @return string representation of the bytes
     */
    public static String bytesToHex(byte data[])
    {
        return bytesToHex(data, 0, data.length, "");
    }

    /**
     * convert a byte[] to a hex string form.
     * @param data bytes to convert
     * @param offset index to start from
     * @param size # of bytes to process
     * @param separator separator to use between the hex values
     * @return string representation of the bytes
     */
    public static String bytesToHex(byte[] data, int offset, int size, String separator)
    {
        // An offset at or past the end gives an empty string.
        if (offset >= data.length)
        {
            return ("");
        }

        int actualSize = data.length - offset;
        // A size of 0 or less, or one running past the end, means everything from offset to the
        // end.
        if ((size <= 0) || (size >= actualSize))
        {
            size = actualSize;
        }
        // offset now points at the end of the range, and the loop indexes it as offset - size + i.
        offset += size;

        int sepLen = (null == separator) ? 0 : separator.length();
        int outLen = (size * (2 + sepLen));
        char[] hex = new char[outLen];

        int j = 0;
        for (int i = 0; i < size; i++)
        {
            // A separator is written before every value, including the first. The result then
            // drops that leading separator.
            if (sepLen > 0)
            {
                separator.getChars(0, sepLen, hex, j);
            }
            j += sepLen;

            // The byte is sign-extended here, but the masks keep each nibble in the range 0 to 15.
            int val = data[offset - size + i];
            hex[j++] = hexDict[(val >> 4) & 0x0f];
            hex[j++] = hexDict[val & 0x0f];
        }
        return (String.valueOf(hex, sepLen, hex.length - sepLen));
    }

    /**
     * Parses from the end, pairing hex digits into bytes. Any non-hex character ends a byte, so a
     * lone digit becomes its own byte. Example: "A:BC" gives {0x0A, 0xBC}.
     */
    public static byte[] hexToBytes(String data)
    {
        int size = data.length() / 2;
        // One spare slot, because lone digits can give more bytes than length / 2.
        byte[] buf = new byte[size + 1];
        int val = -1;
        int i = buf.length;
        for (int j = data.length() - 1; j >= 0; j--)
        {
            int hex = fromHex(data.charAt(j));
            if (hex < 0)
            {
                if (val < 0)
                {
                    continue;
                }
                buf[--i] = (byte) val;
                val = -1;
            }
            else
            {
                if (val < 0)
                {
                    val = hex;
                    continue;
                }
                else
                {
                    // The first digit read, scanning backwards, is the low nibble.
                    buf[--i] = (byte) (val | (hex << 4));
                    val = -1;
                }
            }
        }
        if (val >= 0)
        {
            buf[--i] = (byte) val;
        }
        byte[] result = new byte[size + 1 - i];
        for (int j = 0; (i <= size); i++, j++)
        {
            result[j] = buf[i];
        }
        return result;
    }

    /**
     * Returns a digit value from 0 to 15, or a negative number for any other character (either
     * letter case is accepted).
     */
    public static int fromHex(int ch)
    {
        if (ch < '0')
        {
            return -1;
        }
        else if (ch < '9' + 1)
        {
            return ch - '0';
        }
        else if (ch < 'A')
        {
            return -2;
        }
        else if (ch < 'F' + 1)
        {
            return ch - 'A' + 10;
        }
        else if (ch < 'a')
        {
            return -3;
        }
        else if (ch < 'f' + 1)
        {
            return ch - 'a' + 10;
        }
        return -4;
    }
}
