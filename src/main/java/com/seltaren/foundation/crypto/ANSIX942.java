/*
 * Derives keyLen key bytes from a shared secret and optional other info by hashing repeatedly with
 * SHA-1, returning them in a new DataBuffer.
 */
package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ANSI X9.42 key derivation with SHA-1: the key is the leading bytes of
 * SHA1(ZZ || counter || OtherInfo) for counter = 1, 2, ... (32-bit big endian).
 */
public class ANSIX942 {
    private ANSIX942() {
    }

    public static DataBuffer derive(DataBuffer secret, DataBuffer otherInfo, int keyLen) {
        MessageDigest sha1;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("SHA-1 unavailable: " + ex);
        }
        byte[] zz = secret.exportBuffer();
        // A null otherInfo is hashed as zero bytes.
        byte[] info = otherInfo == null ? new byte[0] : otherInfo.exportBuffer();
        DataBuffer rval = new DataBuffer();
        // Runs until keyLen bytes exist; keyLen 32 takes 20 bytes at counter 1 and 12 at counter
        // 2, and keyLen of 0 or less gives an empty buffer.
        for (int counter = 1; rval.getLength() < keyLen; ++counter) {
            sha1.update(zz);
            sha1.update(new byte[] {(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            sha1.update(info);
            // digest also resets sha1, so each counter's hash starts fresh.
            byte[] block = sha1.digest();
            rval.write(block, 0, Math.min(block.length, keyLen - rval.getLength()));
        }
        rval.rewind();
        return rval;
    }
}
