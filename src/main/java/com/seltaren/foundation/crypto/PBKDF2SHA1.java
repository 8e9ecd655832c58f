package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

public class PBKDF2SHA1 {
    public static DataBuffer derive(String password, byte[] salt, int cycles,
                                    int result_len) {
        String msg = null;
        // check to see if input is valid
        if (cycles < 4096) {
            msg = "PBKDF2SHA1: too few iterations " + cycles;
            throw new IllegalArgumentException(msg);
        }

        // create the password Message Authentication Code
        byte[] pwBytes = password.getBytes();
        HMACSHA1 hmac = new HMACSHA1(pwBytes);

        // some constants for later
        final int hash_len = hmac.getDigestLength();

        // number of hash blocks needed to get the desired length of
        // result output
        final int blocks = (result_len + hash_len - 1) / hash_len;

        // the number of bytes to start filling from in the last block
        final int ofs = (blocks - 1) * hash_len;

        // how many bytes from the last block to put in the result output
        final int len = result_len - ofs;

        byte[][] dk = new byte[blocks][hash_len];
        byte[][] u = new byte[blocks][hash_len];

        // create a buffer to hold the message content
        // Length = Length(Salt) + Length(Block#)
        DataBuffer msg_buf = new DataBuffer();
        DataBuffer[] tmp = new DataBuffer[1];
        tmp[0] = msg_buf;

        // the first time through, we have block #'s
        for (int block_num = 0; block_num < blocks; ++block_num) {
            // write the salt to the buffer
            msg_buf.rewind();
            msg_buf.write(salt);
            // Block index is written as a 4-byte int after the salt, starting from 1.
            msg_buf.writeInt(block_num + 1);    // always one based

            // flip the buffer
            msg_buf.rewind();

            // save the results, we XOR with them later
            dk[block_num] = hmac.compute(tmp);
            System.arraycopy(dk[block_num], 0, u[block_num], 0, hash_len);
        }

        // go thru and mask up the result
        for (int iter_pos = 1; iter_pos < cycles; ++iter_pos) {
            byte[][] nextU = new byte[blocks][hash_len];

            // we now have the U's from the last time through
            for (int i = 0; i < blocks; ++i) {
                // prep buffer for compute
                msg_buf.setLength(0);

                // write u as the new input text
                msg_buf.write(u[i], 0, hash_len);
                msg_buf.rewind();

                nextU[i] = hmac.compute(tmp);

                // do the XOR
                for (int bi = 0; bi < hash_len; ++bi) {
                    dk[i][bi] = (byte)(dk[i][bi] ^ nextU[i][bi]);
                }
            }

            // the u's we get have to be saved for the next iteration
            u = nextU;
        }
        // create the results buffer
        DataBuffer result = new DataBuffer(blocks * hash_len);
        result.rewind();
        for (int block_num = 0; block_num < blocks; ++block_num) {
            result.write(dk[block_num]);
        }
        // Trims the output to exactly result_len bytes, dropping the unused tail of the last
        // block.
        result.setLength(ofs + len);
        result.rewind();

        return result;
    }
}
