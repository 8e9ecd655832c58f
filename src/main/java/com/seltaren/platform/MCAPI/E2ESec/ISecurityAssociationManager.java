package com.seltaren.platform.MCAPI.E2ESec;

/**
 * Looks up security associations.
 */
public interface ISecurityAssociationManager
{
    /**
     * @return the SA of spi, or null if none.
     */
    public IE2ECrypto getCrypto(int spi);

    /**
     * Both SAs for the stream's channel; ChannelCryptos.update swaps in a new SA by spi.
     */
    public ChannelCryptos getChannelCryptos(int streamId);
}
