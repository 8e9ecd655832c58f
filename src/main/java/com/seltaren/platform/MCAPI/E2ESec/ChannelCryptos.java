package com.seltaren.platform.MCAPI.E2ESec;

/**
 * The SAs a channel uses for its epochs and its packets.
 */
public class ChannelCryptos
{
    public int epochSpi = 0;
    public IE2ECrypto epochCrypto = null;
    public int packetSpi = 0;
    public IE2ECrypto packetCrypto = null;

    /**
     * Takes a new SA for whichever of the two uses spi.
     */
    public void update(int spi, IE2ECrypto crypto)
    {
        // Not else-if: when both spis are equal, both fields take the SA. An spi matching neither
        // changes nothing.
        if (epochSpi == spi)
            epochCrypto = crypto;
        if (packetSpi == spi)
            packetCrypto = crypto;
    }
}
