package com.seltaren.platform.MCAPI.E2ESec;

import com.seltaren.foundation.crypto.ANSIX942;
import com.seltaren.foundation.crypto.HMACSHA1;
import com.seltaren.foundation.crypto.PBKDF2SHA1;
import com.seltaren.foundation.utils.DataBuffer;

/**
 * Key generator class. Allows to generate client-specific SA keys
 * for secrecy/integrity protection.
 */
public class KeyGenerator
{
    /** Specifies/configures key size (in bytes). Currently SA per client schema
     *  uses 128bit keys both for secrecy and integrity protection.
     */
    public final static int keySize = 16;
    /**
     * Values of the type byte that getKey appends after the peer ID, so encryption and integrity
     * keys for one peer derive from different salts.
     */
    public final static int eEncryptionSalt = 0;
    public final static int eIntegritySalt = 1;
    /** The minimal length, in bytes, of valid client salt */
    public final static int minSaltLen = 4;

    // Fields
    private final DataBuffer _secret = new DataBuffer();
    /**
     * Holds the last accepted client salt; updateSalt replaces it only after the ICV check passes.
     */
    private DataBuffer _salt = new DataBuffer();
    private final DataBuffer _static = new DataBuffer();
    /**
     * Non-empty only after a successful updateSalt; getKey uses its length to choose between the
     * per-client and the static secret.
     */
    private DataBuffer _dynamic = new DataBuffer();
    private final String _phrase;

    public KeyGenerator(DataBuffer secret, String memberPwd,
                        DataBuffer clientKeySalt)
    {
        // The secret is copied, so later changes to the caller's buffer do not affect derived
        // keys.
        _secret.append(secret);
        _secret.rewind();
        // A null password is treated as empty, which also skips the PBKDF2 step in
        // _getCombinedSecret.
        _phrase = (memberPwd == null) ? "" : memberPwd;
        if (clientKeySalt != null) {
            _salt.append(clientKeySalt);
        }
        _salt.rewind();
        // Static secret is the password bytes followed by the shared secret, used until a client
        // salt is accepted.
        _static.writeBytes(_phrase);
        _static.append(_secret);
        _static.rewind();
    }

    /**
     * API for setting new client salt, which also serves as init code.
     *
     * @param clientSalt
     *            the client (peer) secrecy salt to use; requires at least 4
     *            bytes in the data buffer (can try to read more if available,
                  still no exception is thrown)
     * @param buddyICV either null or pointer to the integrity check code
     *                 received with the salt. When not-null and non-empty, the
     *                 calculated ICV will be compared against the one provided.
     * @return null in case the salt is too short or cannot be read, or the
     *         calculated ICV does not match the provided one; returns newly
     *         generated buddy ICV otherwise.
     */
    public DataBuffer updateSalt(DataBuffer clientSalt, DataBuffer buddyICV)
    {
        // Cleared first so any early return leaves the generator on the static secret rather than
        // a stale per-client one.
        _dynamic.reset();
        if (clientSalt.available() < minSaltLen) {
            return null;
        }
        // Reads every available byte, not just minSaltLen, so the whole salt feeds the derivation.
        byte[] sbuf = new byte[clientSalt.available()];
        int posFn = clientSalt.getPosition();
        try {
            clientSalt.readFully(sbuf);
        } catch (Exception e) {
            return null;
        }
        // Position is restored so _getSig hashes the same salt bytes that were just copied out.
        clientSalt.setPosition(posFn);
        DataBuffer skey = _getCombinedSecret(_secret, _phrase, sbuf);
        DataBuffer myICV = _getSig(skey, clientSalt);
        if (buddyICV != null && buddyICV.available() > 0) {
            int iend = myICV.available();
            // A length mismatch is a failed check; the byte loop below assumes equal lengths.
            if (buddyICV.available() != iend)
                return null;
            // The buddy ICV is compared from its current position without consuming it.
            int diff = 0;
            for (int i=0, j=buddyICV.getPosition(); i<iend; ++i, ++j) {
                diff |= (myICV.getAt(i) ^ buddyICV.getAt(j)) & 0xFF;
            }
            if (diff != 0)
                return null;
        }
        // Salt and dynamic secret are committed together, and only on success.
        _salt.reset();
        _salt.write(sbuf);
        _salt.rewind();
        skey.rewind();
        _dynamic.append(skey);
        _dynamic.rewind();
        return myICV;
    }

    private static DataBuffer _getCombinedSecret(DataBuffer secret,
                                                 String lobbyPwd,
                                                 byte[] clientSalt)
    {
        DataBuffer skey = new DataBuffer();
        // With an empty password only the shared secret is used; otherwise a 32-byte PBKDF2 output
        // with 4096 iterations is prepended.
        if (lobbyPwd != null && lobbyPwd.length() > 0) {
            skey.append(PBKDF2SHA1.derive(lobbyPwd,
                                          clientSalt, 4096, 32));
        }
        skey.append(secret);
        skey.rewind();
        return skey;
    }

    private static DataBuffer _getSig(DataBuffer skey, DataBuffer csalt)
    {
        DataBuffer rval;
        // A 16-byte key is derived from the combined secret and salt, then used as the HMAC-SHA1
        // key over the salt itself.
        rval = ANSIX942.derive(skey, csalt, keySize);
        HMACSHA1 obj = new HMACSHA1(rval.exportBuffer());
        byte[] b = obj.compute(new DataBuffer[]{csalt});
        rval = new DataBuffer();
        rval.setBuffer(b);
        return rval;
    }

    /**
     * API for obtaining encryption key
     *
     * @param peerID the ID of peer to generate key for
     * @return key as new DataBuffer instance
     */
    public DataBuffer getEncryptionKey(int peerID) {
        return getKey(peerID, eEncryptionSalt);
    }

    /**
     * API for obtaining integrity key
     *
     * @param peerID the ID of peer to generate key for
     * @return key as new DataBuffer instance
     */
    public DataBuffer getIntegrityKey(int peerID) {
        return getKey(peerID, eIntegritySalt);
    }

    /**
     * Generate key from requested salt
     *
     * @param peerID peer identifier for which the key is being generated
     * @param type   type of the key (use eEncryptionSalt or eIntegritySalt)
     * @return newly generated key in DataBuffer
     */
    public DataBuffer getKey(int peerID, int type)
    {
        DataBuffer csalt = new DataBuffer();
        try {
            // The salt is followed by one byte each for peer ID and key type; writeByte keeps only
            // the low 8 bits of peerID.
            csalt.append(_salt);
            csalt.writeByte(peerID);
            csalt.writeByte(type);
        } catch (Exception e) {
            return null;
        }
        csalt.rewind();
        final boolean dynamic = (_dynamic.getLength() > 0);
        if (!dynamic) {  // not initialized for this client
            // Without a per-client secret, the Base64 text of the salt is appended to the raw salt
            // before derivation.
            csalt.writeBytes(csalt.toBase64());
            csalt.rewind();
        }
        DataBuffer tmpS = ANSIX942.derive(dynamic ? _dynamic : _static,
                                          csalt, keySize);
        tmpS.rewind();
        return tmpS;
    }
}
