/*
 * Provides AES in counter mode: COLCTRMode steps the counter and does the XOR, while a JCE AES/ECB
 * cipher encrypts each counter block, so only the encrypt direction is needed. When a native
 * library answers a probe at class load, instances built from a key alone also get a native key
 * schedule, and _apply then passes whole buffers to the native aes routine instead.
 */
package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherAESCTRNoPadding extends COLCTRMode {
    /**
     * Length of the int array that receives the native key schedule.
     */
    private final static int _keyLen = 60;

    private static boolean   _hasJNI = _probeJNI();
    /**
     * Declared after _hasJNI so that it copies the already probed result; useNative can turn
     * native use off, or back on only if probing succeeded.
     */
    private static boolean   _useJNI = _hasJNI;

    private int []  _secretKey = null;
    private int     _keyRounds = 0;
    private Cipher  _cipher    = null;

    public CipherAESCTRNoPadding(byte[] key)  {
        super();
        if(_useJNI) {
            _secretKey = new int[_keyLen];
            _keyRounds = setKey(key, key.length, _secretKey);
        }
        // The JCE cipher is always created, so the block size is known and the Java path stays
        // available; no IV is set here, so one must come through reset or the IV argument of
        // _apply.
        _init(key, null);
    }


    public CipherAESCTRNoPadding(byte[] key, byte[] iv)  {
        super();
        _init(key, iv);
    }


    private static boolean _probeJNI()  {
        boolean hasJNI= false;
        byte [] bytes = new byte[16];
        int  [] ints  = new int[_keyLen];
        try {
            int rval = setKey(bytes, bytes.length, ints);
            if(rval > 0) {
                hasJNI = true;
            }
        } catch (Throwable t) {
            // native implementation not available
        }
        return hasJNI;
    }


    public static boolean useNative(boolean flag)  {
        _useJNI = (_hasJNI && flag);
        return _useJNI;
    }


    private void _init(byte[] key, byte[] iv) {
        try {
            _cipher = Cipher.getInstance("AES/ECB/NoPadding");
            _cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        } catch(Exception ex)  {
            throw new IllegalStateException("error creating cipher", ex);
        }
        setBlockSize(_cipher.getBlockSize());
        if(iv != null) {
            reset(iv);
        }
    }


    protected void _apply(DataBuffer out, DataBuffer data, int dlen,
                          DataBuffer ivector)  {
        if(_secretKey == null) {
            super._apply(out, data, dlen, ivector);
            return;
        }
        if(ivector.getLength() != getBlockSize()) {
            throw new IllegalArgumentException("invalid IV length");
        }
        byte []src = new byte[dlen];
        try {
            data.readFully(src, 0, dlen);
        } catch(Exception ex)        {
            throw new RuntimeException("data copy", ex);
        }

        int   slen   = dlen;
        int   dlen1  = ivector.getLength();
        byte []ivec  = ivector.getBuffer();
        int   krnds  = _keyRounds;
        int   []sKey = _secretKey;
        aes(src, slen, ivec, dlen1, sKey, krnds);

        if(out == null)    {
            // With no output buffer, the position is moved back over the bytes just read, so the
            // result overwrites the input in place.
            data.setPosition(data.getPosition() - dlen);
            out = data;
        }

        out.write(src, 0, slen);
    }
    

    protected byte[] _doECB(byte[] iv, byte[] ciph) throws Exception  {
        return _cipher.doFinal(iv);
    }

    private static native void aes(byte[] data, int dataLen, byte[] iv, int ivLen,
                                   int[] key, int rounds);

    private static native int setKey(byte[] key, int keyLen, int[] schedule);

}
