package com.seltaren.foundation.utils;

/**
 * RFC 4648 Base64 (standard alphabet, with padding, no line breaks).
 */
public class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return encode(data, 0, data.length, 0);
    }

    /** No flag is defined: callers pass 0. */
    public static String encode(byte[] data, int offset, int length, int flags) {
        // flags is not read.
        return java.util.Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(data, offset, offset + length));
    }

    /** Upper bound of the bytes that decode may write for the given text. */
    public static int getMaxBytes(String data) {
        // Every 4 characters give at most 3 bytes, rounded up, so 5 characters allow 6 bytes;
        // skipped characters are counted too, so this can only overestimate.
        return (data.length() + 3) / 4 * 3;
    }

    /** Decodes into dst from offset; characters outside the alphabet are skipped. Returns the bytes written. */
    public static int decode(String data, byte[] dst, int offset) {
        // The MIME decoder ignores characters outside the alphabet, such as line breaks, and
        // throws IllegalArgumentException on wrong padding.
        byte[] bytes = java.util.Base64.getMimeDecoder().decode(data);
        // dst needs bytes.length free bytes from offset, else arraycopy throws; a size from
        // getMaxBytes is enough.
        System.arraycopy(bytes, 0, dst, offset, bytes.length);
        return bytes.length;
    }
}
