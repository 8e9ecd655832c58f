/*
 * Implements IE2ECrypto with AES-128-CTR for secrecy and HMAC-SHA1 for integrity. The constructor
 * enables each one separately, when its key is non-null and its policy selects that algorithm.
 * PacketSecurityProcessor reads the two flags to decide the packet layout and calls encrypt,
 * decrypt and digest to match.
 */
package com.seltaren.platform.MCAPI.E2ESec;

import com.seltaren.foundation.crypto.CipherAESCTRNoPadding;
import com.seltaren.foundation.crypto.HMACSHA1;
import com.seltaren.foundation.utils.DataBuffer;

/**
 * Provides support for AES-128-CTR encryption && HMAC-SHA1 integrity
 * protection of E2EPackets.
 */
public class SecurityAssociation
    implements IE2ECrypto
{
    private boolean _secrecyEnabled    = false;
    private CipherAESCTRNoPadding _aes128ctr = null;
    private boolean _integrityEnabled  = false;
    private HMACSHA1 _hmacsha1 = null;

    public SecurityAssociation(SecurityPolicy encryptPolicy,
                               DataBuffer encryptKey,
                               SecurityPolicy integrityPolicy,
                               DataBuffer integrityKey) {
        // Any other policy, or a null key, leaves secrecy off and the cipher null.
        if (encryptKey != null &&
            encryptPolicy == SecurityPolicy.eCryptoAES128_CTR) {
            _secrecyEnabled = true;
            _aes128ctr = new CipherAESCTRNoPadding(encryptKey.exportBuffer());
        }
        if (integrityKey != null &&
            integrityPolicy == SecurityPolicy.eIntegrityHMAC_SHA1) {
            _integrityEnabled = true;
            _hmacsha1 = new HMACSHA1(integrityKey.exportBuffer());
        }
    }

    @Override
    public boolean secrecyEnabled() {
        return _secrecyEnabled;
    }

    @Override
    public boolean integrityEnabled() {
        return _integrityEnabled;
    }

    @Override
    public int getIVSize() {
        // With secrecy off the IV size is 0; otherwise it is the AES block size of 16 bytes, which
        // holds expandIV's 12 bytes.
        return (_aes128ctr == null) ? 0 :
                _aes128ctr.getBlockSize();
    }

    @Override
    public void encrypt(DataBuffer iv, DataBuffer out, DataBuffer in, int len) {
        try {
            // Requires secrecy to be enabled; with a null cipher the call fails, and the failure
            // is rethrown as a RuntimeException.
            _aes128ctr.encrypt(out, in, len, iv);
        } catch (Exception e) {
            throw new RuntimeException("encrypt: " + e);
        }
    }

    @Override
    public void decrypt(DataBuffer iv, DataBuffer out, DataBuffer in, int len) {
        try {
            _aes128ctr.decrypt(out, in, len, iv);
        } catch (Exception e) {
            throw new RuntimeException("decrypt: " + e);
        }
    }

    @Override
    public byte[] digest(DataBuffer args[]) {
        // Callable only when integrityEnabled() is true, since the HMAC is null otherwise.
        return _hmacsha1.compute(args);
    }
}
