package com.seltaren.platform.MCAPI.E2ESec;

import com.seltaren.foundation.utils.DataBuffer;

/**
 * Secrecy and integrity protection of a security association.
 */
public interface IE2ECrypto
{
    public boolean secrecyEnabled();

    public boolean integrityEnabled();

    /**
     * @return IV size in bytes, 0 without secrecy.
     */
    public int getIVSize();

    /**
     * iv is getIVSize() bytes, so it is empty when secrecy is off; decrypt takes the same iv as
     * encrypt did.
     */
    public void encrypt(DataBuffer iv, DataBuffer out, DataBuffer in, int len);

    public void decrypt(DataBuffer iv, DataBuffer out, DataBuffer in, int len);

    /**
     * One check-sum over all the given buffers taken together.
     */
    public byte[] digest(DataBuffer args[]);
}
