/*
 * Decrypts DataBuffers or byte arrays in place, or, in one overload, into a separate output using
 * a length and ivector buffer.
 */
package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

public interface IDecryptor {
    void decrypt(DataBuffer out, DataBuffer data, int length, DataBuffer ivector);

    void decrypt(DataBuffer data);

    void decrypt(byte[] data);

    void decrypt(byte[] data, int dlen, int pad);
}
