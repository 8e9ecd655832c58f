package com.seltaren.platform.MCAPI.E2ESec;

/**
 * Secrecy and integrity algorithms of a security association.
 */
public enum SecurityPolicy
{
    /**
     * The first two are secrecy policies and the last two integrity policies; createSA takes one
     * of each.
     */
    eCryptoNone,
    eCryptoAES128_CTR,
    eIntegrityNone,
    eIntegrityHMAC_SHA1
}
