/*
 * Computes HMAC-SHA1 over the unread bytes of a list of buffers, either through the JCE Mac or
 * through a native routine found by a probe at class load. The constructor picks the path: in
 * native mode it keeps only the key and leaves _mac null, and compute then chooses computeN or
 * computeJ by whether _mac is set.
 */
package com.seltaren.foundation.crypto;

import com.seltaren.foundation.utils.DataBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA1 {
    private static boolean _hasJNI = _probeJNI();
    /**
     * Reads _hasJNI, which is declared and probed first, so the default follows the probe result.
     */
    private static boolean _useJNI = _hasJNI;

    private byte []_key = null;
    private Mac    _mac = null;


    /*++
      HMACSHA1: computes HMAC-SHA1 values based on given key value.
    --*/
    public HMACSHA1(byte []key) {

        // Native mode stores the caller's array as given and creates no Mac, which makes compute
        // route to computeN.
        if(_useJNI) {
            _key = key;
            return;
        }

        try {
            _mac = Mac.getInstance("HmacSHA1");
        } catch(Exception ex) {
            throw new UnsupportedOperationException("error creating MAC", ex);
        }

        if(key == null) {
            return;
        }
        try {
            _mac.init(new SecretKeySpec(key, "AES"));
        } catch(Exception ex) {
            throw new UnsupportedOperationException("error initializing key",
                                                    ex);
        }

        return;
    }


    private static boolean _probeJNI() {
        boolean hasJNI = false;
        byte[] key = new byte[16];
        byte[] data = new byte[32];
        byte[] out = new byte[128];
        try {
            if(hmacsha1(data, data.length, out, key, key.length) > 0){
                hasJNI = true;
            }
        } catch (Throwable t) {
            // native implementation not available
        }
        return hasJNI;
    }


    public static boolean useNative(boolean flag) {
        _useJNI = (_hasJNI && flag);
        return _useJNI;
    }


    public int getDigestLength() {
        // In native mode the SHA-1 digest length of 20 bytes is returned without asking a Mac.
        return (_mac == null) ? 20 : _mac.getMacLength();
    }

    
    /*++
      compute: compute HMAC for given buffers.
    --*/
    public byte[] compute(DataBuffer []data) {
        return (_mac == null) ? computeN(data) : computeJ(data);
    }
    

    public byte[] computeJ(DataBuffer []data) {
        int    ii;
        byte []bytes;
        DataBuffer db;

        _mac.reset();
        for(ii = 0; ii < data.length; ++ii) {
            db = data[ii];
            if((db == null) || (db.available() == 0)) {
                continue;
            }
            bytes = db.getBuffer();
            // Takes the unread bytes directly from the backing array, starting at the read
            // position.
            _mac.update(bytes, db.getPosition(), db.available());
        }

        return _mac.doFinal();
    }
    

    public byte[] computeN(DataBuffer []data) {
        int    ii, k, atot;
        int    l, dlen;
        byte []atmp, tmp, bytes;
        DataBuffer db;

        dlen = data.length;
        atot = 0;
        for(ii = 0; ii < dlen; ++ii) {
            if(data[ii] != null) {
                atot = atot + data[ii].available();
            }
        }
        // Example: buffers with 5 and 7 bytes available give a 12-byte array, the first copied to
        // offsets 0 to 4 and the second to 5 to 11, so k ends equal to atot.
        atmp = new byte[atot];
        k = 0;
        for(ii = 0; ii < dlen; ++ii) {
            db = data[ii];
            if(db == null) {
                continue;
            }
            System.arraycopy(db.getBuffer(), db.getPosition(), atmp, k,
                             db.available());
            k += db.available();
        }

        tmp = new byte[128];
        // The native routine writes into the 128-byte scratch array and returns the digest length,
        // which sizes the exact copy below.
        l = hmacsha1(atmp, k, tmp, _key, _key.length);
        bytes = new byte[l];
        System.arraycopy(tmp, 0, bytes, 0, l); 

        return bytes;
    }
    
    
    private static native int hmacsha1(byte[] data, int dataLen, byte[] out,
                                       byte[] key, int keyLen);
}
