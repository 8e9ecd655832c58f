package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.platform.MCAPI.E2ESec.SecurityPolicy;

/**
 * A session whose channels are protected end to end by security associations (SAs), each known
 * by its spi.
 */
public interface ISecureSession
{
    /**
     * This listener is asked for an SA when an spi has none yet.
     */
    public void setSecurityListener(ISecureSessionListener listener);

    /**
     * Sets the SAs of every channel but the special one.
     */
    public void setDefaultSAs(int epochSpi, int packetSpi);

    /**
     * Sets the SAs of one channel; may be set only once.
     */
    public void setSpecialSAs(int channel, int epochSpi, int packetSpi);

    /**
     * The SA for spi: a secrecy policy with its key and an integrity policy with its key.
     * setDefaultSAs and setSpecialSAs refer to it by this spi.
     */
    public void createSA(int spi,
                         SecurityPolicy cryptoPolicy,
                         DataBuffer encryptionKey,
                         SecurityPolicy integrityPolicy,
                         DataBuffer integrityKey);
}
