/*
 * Encrypts DataBuffers or byte arrays in place, or, in one overload, into a separate output using
 * a length and ivector buffer.
 */
package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

public interface IEncryptor {
    void encrypt(DataBuffer out, DataBuffer data, int length, DataBuffer ivector);

    void encrypt(DataBuffer data);

    void encrypt(byte[] data);

    void encrypt(byte[] data, int length, int pad);
}
