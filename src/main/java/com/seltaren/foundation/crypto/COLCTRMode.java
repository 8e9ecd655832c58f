package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

/**
 * Counter mode: the counter block is encrypted by the subclass's ECB and XORed with the data, so
 * encrypt and decrypt are the same operation.
 */
public abstract class COLCTRMode implements IEncryptor, IDecryptor {
    private int    _blockSize = 0;
    private byte []_iv = null;
    private int    _keyStreamIndex = 0;


    /*++
      COLCTRMode: manages Counter Mode encryption/decryption. Subclasses
      provide ECB operating mode ( assuming some particular cipher ).
    --*/
    protected void setBlockSize(int size) {
        _blockSize = size;
    }

    
    public int getBlockSize() {
        return _blockSize;
    }
    
    
    /**
     * Decrypt raw content.
     * @param out  resulting decrypted data.
     * @param data  encrypted data.
     * @param length  data length.
     * @param ivector  initialization vector.
     */
    public void decrypt(DataBuffer out, DataBuffer data, int length,
                           DataBuffer ivector) {
        _apply(out, data, length, ivector);
    }

    
    /**
     * Encrypt raw content.
     * @param out  resulting encrypted data.
     * @param data  plain text.
     * @param length  data length.
     * @param ivector  initialization vector.
     */
    public void encrypt(DataBuffer out, DataBuffer data, int length,
                        DataBuffer ivector) {
        _apply(out, data, length, ivector);
    }

    
    /**
     * A non-null IV replaces the counter and restarts the keystream; a null IV continues from the
     * current counter and offset.
     */
    protected void _apply(DataBuffer out, DataBuffer data, int length,
                          DataBuffer ivector) {
        DataBuffer in;
        int indf;
        
        // if we get a new IV, then restart things
        if (ivector != null) {
           // validate the IV
            if(ivector.getLength() != _blockSize) {
                throw new IllegalArgumentException("invalid IV length");
            }
            // Stored counter is a copy exported from the buffer, then incremented in place by
            // _apply.
            _iv = ivector.exportBuffer();
            _keyStreamIndex = 0;
        }

        // pick the buffer to encrypt in place
        in = (out == null) ? data : out;
        indf = in.getPosition();

        // make the output buffer safe
        if (out != null) {
            out.setLength(indf);
            out.append(data, length);
            out.setPosition(indf);
        }

        // and encrypt that data in place
        _apply(in, indf, length);
    }
    
    protected void _apply(DataBuffer data, int posrc, int length) {

        int incr, done, req, end;
        byte []enc = null;

        // do the en/decryption
        req = posrc + length;
        for(done = posrc; done < req; ) {
            // The counter is incremented before first use, so the first keystream block comes from
            // IV + 1.
            if(_keyStreamIndex == 0) {
                // increment the counter block
                for(incr = _blockSize - 1; incr >= 0; --incr) {
                    // Big-endian increment with carry: a byte that wraps to zero carries into the
                    // next higher byte.
                    _iv[incr] = (byte) ((_iv[incr] + 1) & 0xFF);
                    if(_iv[incr] != 0) {
                        break;
                    }
                }
            }
            try {
                // Runs on every pass, including passes continuing a partly used block; the result
                // is the same because the counter is unchanged.
                enc = _doECB(_iv, enc);
            } catch(Exception ex) {
                throw new RuntimeException("encrypt/decrypt failure: " + ex);
            }

            // encrypt ( xor ) the current buffer with the encrypted block
            incr = Math.min(req - done, _blockSize - _keyStreamIndex);
            for(end = done + incr; done < end; ++done) {
                data.setAt(done, data.getAt(done) ^ enc[_keyStreamIndex++]);
            }
            // A fully used block sets the offset to zero so the next pass advances the counter.
            if(_keyStreamIndex == _blockSize) {
                _keyStreamIndex = 0;
            }
        }
    }

    
    /*++
      reset: set IV for counter mode.
    --*/
    public void reset(byte []iv) {
        _keyStreamIndex = 0;
        // A null IV gives an all-zero counter of block size; a non-null IV must match the block
        // size exactly.
        _iv = new byte[_blockSize];
        if(iv != null) {
            if(iv.length != _iv.length) {
                throw new IllegalArgumentException("Bad initialization vector");
            }
            System.arraycopy(iv, 0, _iv, 0, iv.length);
        }
    }

    
    /*
     * IDecryptor implementation
     */
    public void decrypt(DataBuffer data) {
        encrypt(data);
    }


    public void decrypt(byte []data) {
        decrypt(data, data.length, 0);
    }


    /*++
      decrypt: decrypt raw data in place.
      data : raw encoded data buffer
      dlen : raw encoded buffer data len
      pad : offset of the data in the buffer.
    --*/
    public void decrypt(byte []data, int dlen, int pad) {
        DataBuffer input;

        input = new DataBuffer();
        input.setBuffer(data);
        _apply(input, pad, dlen);
        // When DataBuffer shares the array, the in-place result is already in data and no copy
        // back is needed.
        if(DataBuffer.sharesContent() ) {          
            return;
        }
        input.setPosition(pad);
        try {
            input.readFully(data, pad, dlen);
        } catch(Exception ex) {
            throw new RuntimeException("error copying result: " + ex);
        }

        return;
    }
    
    
    /*
     * IEncryptor implementation
     */
    public void encrypt(DataBuffer data) {
        _apply(data, 0, data.getLength());
    }


    /**
     * Byte-array encryption delegates to decrypt because the CTR transform is symmetric.
     */
    public void encrypt(byte []data) {
        decrypt(data, data.length, 0);
    }


    public void encrypt(byte []data, int length, int pad) {
        decrypt(data, length, pad);
    }
    
    
    /*++
      _doECB: encrypt the counter block IV using ECB mode and return the
      resulting ciphertext. CIPH is the result of the previous call.
    --*/
    protected abstract byte []_doECB(byte [] iv, byte []ciph) throws Exception;
}
