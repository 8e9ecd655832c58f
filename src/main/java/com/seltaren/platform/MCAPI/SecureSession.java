/*
 * Keeps a table of security associations keyed by SPI, plus two ChannelCryptos sets: one for a
 * single special channel and a default for every other stream. Channels it creates are
 * SecureChannels sharing one PacketSecurityProcessor, which is given this session as its
 * association manager. A default or special set may name an SPI before its association exists;
 * createSA later pushes the new association into both sets. When getCrypto finds no association,
 * the listener is asked to supply one before the table is read again. Shared state is changed
 * under the session lock.
 */
package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.platform.MCAPI.E2ESec.ChannelCryptos;
import com.seltaren.platform.MCAPI.E2ESec.IE2ECrypto;
import com.seltaren.platform.MCAPI.E2ESec.ISecurityAssociationManager;
import com.seltaren.platform.MCAPI.E2ESec.PacketSecurityProcessor;
import com.seltaren.platform.MCAPI.E2ESec.SecurityAssociation;
import com.seltaren.platform.MCAPI.E2ESec.SecurityPolicy;
import com.seltaren.platform.transportLayer.ChannelUUId;

/**
 * Extension of MSession model that incorporates security associations (SAs).
 */
public class SecureSession extends MSession implements ISecureSession, ISecurityAssociationManager
{
    /**
     * Entry 0 is put by the constructor and can never be replaced, because createSA rejects SPI 0.
     */
    private IntKeyedHashtable _sadb = new IntKeyedHashtable();
    private ChannelCryptos _defaultCryptos = new ChannelCryptos();
    /**
     * 0 means no special channel yet; setSpecialSAs only proceeds while this is 0.
     */
    private int _specialChannel = 0;
    private ChannelCryptos _specialCryptos = new ChannelCryptos();
    private ISecureSessionListener _secEvtListener = null;
    private PacketSecurityProcessor _psp = new PacketSecurityProcessor(this);

    public SecureSession()
    {
        // 0 is reserved as having no (null) SA
        _sadb.put(0, new SecurityAssociation(SecurityPolicy.eCryptoNone, null,
            SecurityPolicy.eIntegrityNone, null));
    }

    protected MChannel _createChannel(int mode, ChannelUUId chuu)
    {
        // Every channel gets the same processor and session lock, so all channels see one set of
        // associations.
        return new SecureChannel(_createFlowController(mode, chuu), _psp, _sessionLock);
    }

    // ---- ISecureSession implementation ----

    /**
     * Set the listener notified of security events such as missing key sets.
     */
    public void setSecurityListener(ISecureSessionListener listener)
    {
        synchronized (_sessionLock)
        {
            _secEvtListener = listener;
        }
    }

    /**
     * Set the default spi values (epoch and packet).
     */
    public void setDefaultSAs(int epochSpi, int packetSpi)
    {
        // SPI 0 selects the reserved no-protection association; it is still accepted, with only a
        // warning.
        if ((epochSpi == 0) || (packetSpi == 0))
        {
            Log.warn(_logPrefix + "setting NULL default SA bypasses E2Esec.");
        }
        synchronized (_sessionLock)
        {
            _defaultCryptos.epochSpi = epochSpi;
            // The lookup yields null for an SPI not yet created; createSA fills it in later.
            _defaultCryptos.epochCrypto = (IE2ECrypto)_sadb.get(epochSpi);
            _defaultCryptos.packetSpi = packetSpi;
            _defaultCryptos.packetCrypto = (IE2ECrypto)_sadb.get(packetSpi);
        }
    }

    public void setSpecialSAs(int channel, int epochSpi, int packetSpi)
    {
        if (_specialChannel != 0)
        {
            // A second call after a nonzero channel was set throws, so the special channel is
            // fixed once chosen.
            throw new IllegalStateException("SA already set for special channel");
        }
        synchronized (_sessionLock)
        {
            _specialChannel = channel;
            _specialCryptos.epochSpi = epochSpi;
            _specialCryptos.epochCrypto = (IE2ECrypto)_sadb.get(epochSpi);
            _specialCryptos.packetSpi = packetSpi;
            _specialCryptos.packetCrypto = (IE2ECrypto)_sadb.get(packetSpi);
        }
    }

    /**
     * Create a new security association.
     */
    public void createSA(int spi,
                         SecurityPolicy cryptoPolicy,
                         DataBuffer encryptionKey,
                         SecurityPolicy integrityPolicy,
                         DataBuffer integrityKey)
    {
        if (spi == 0)
        {
            throw new IllegalArgumentException("null SA is reserved");
        }
        SecurityAssociation sa = new SecurityAssociation(cryptoPolicy,
            encryptionKey, integrityPolicy, integrityKey);
        synchronized (_sessionLock)
        {
            _sadb.put(spi, sa);

            // Update any pre-existing channelCryptos that reference this spi.

            _defaultCryptos.update(spi, sa);
            _specialCryptos.update(spi, sa);
        }
    }

    // ---- ISecurityAssociationManager implementation ----

    public IE2ECrypto getCrypto(int spi)
    {
        synchronized (_sessionLock)
        {
            // Without a listener a missing SPI gives null. With one, the listener may call
            // createSA on this thread, which is allowed because the lock is reentrant, and the
            // table is then read again; it can still be null if the listener added nothing.
            if ((_sadb.get(spi) == null) && (_secEvtListener == null))
            {
                return null;
            }
            else if (_sadb.get(spi) == null)
            {
                _secEvtListener.handleMissingKeySet(this, spi);
            }

            return (IE2ECrypto)_sadb.get(spi);
        }
    }

    public ChannelCryptos getChannelCryptos(int streamId)
    {
        // For example, with special channel 5, stream 5 gets the special set and stream 7 the
        // default; while no special channel is set, stream 0 matches the special set.
        return (streamId == _specialChannel) ?
            _specialCryptos : _defaultCryptos;
    }
}
