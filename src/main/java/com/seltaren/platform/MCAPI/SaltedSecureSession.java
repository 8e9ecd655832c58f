package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.crypto.SecureRandom;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.DataBufferUtil;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.E2ESec.KeyGenerator;
import com.seltaren.platform.MCAPI.E2ESec.SecurityPolicy;
import com.seltaren.platform.transportLayer.ChannelUUId;

/**
 * A special case of SecureSession that automates joining a session and handling
 * salt updates in a session keyed by a master root key.
 * <p>
 * Protocol specific parsing / formatting of salt messages is delegated to
 * ISaltHandler (with a concrete SaltHandler instance provided here).
 */
public class SaltedSecureSession extends SecureSession
    implements ISecureSessionListener, IChannelListener
{
    /**
     * Number of random bytes generated for each salt this member publishes.
     */
    public static final int saltLength = 16;

    /**
     * In dynamic mode this stays false until a salt is validated or generated. It gates installing
     * the default SAs and reporting the join.
     */
    private boolean _ready = false;
    private int _epochSpi = 0;
    private int _packetSpi = 0;
    private boolean _dynamic = false;
    private int _saltChannelNum = 0;
    private IMChannel _saltChannel = null;
    private ISaltHandler _handler = new SaltHandler();
    private DataBuffer _salt = new DataBuffer();
    private DataBuffer _signature = new DataBuffer();
    private KeyGenerator _keyGenerator = null;

    /**
     * Registers itself so that getCrypto asks handleMissingKeySet to derive keys for unknown SPIs.
     */
    public SaltedSecureSession()
    {
        super.setSecurityListener(this);
    }

    /**
     * Override the default ISaltHandler.
     */
    public void setSaltHandler(ISaltHandler handler) { _handler = handler; }

    /**
     * Set the channel for exchanging salt messages; may be set only once.
     */
    public void setSaltChannel(int channelNum)
    {
        // Zero means unset, so a second call is ignored with an error, and channel number 0 cannot
        // be configured.
        if (_saltChannelNum != 0)
        {
            Log.error(_logPrefix + "salt channel already set as " + _saltChannelNum);
            return;
        }
        _saltChannelNum = channelNum;
        // The salt channel is mapped to SPI 0, the reserved null SA, for both epochs and packets.
        super.setSpecialSAs(channelNum, 0, 0);
    }

    /**
     * Set or override the epoch and packet SPI to use for this session.
     */
    public void setDefaultSpi(int epochSpi, int packetSpi)
    {
        _epochSpi = epochSpi;
        _packetSpi = packetSpi;
        _setDefaultSpi();
    }

    /**
     * Both SPIs must be at least 1. Their SAs are created before being made default, so
     * setDefaultSAs finds them in the SA table.
     */
    private void _setDefaultSpi()
    {
        // Only once ready and both SPIs are known
        if (!_ready || (_epochSpi < 1) || (_packetSpi < 1)) return;
        Log.debug(_logPrefix + "setting default SPI " + _epochSpi + ", " + _packetSpi);
        _injectKeySet(_epochSpi);
        _injectKeySet(_packetSpi);
        super.setDefaultSAs(_epochSpi, _packetSpi);
    }

    /**
     * Elect to enable or disable encryption and integrity protection.
     *
     * Parameters are same as KeyGenerator() construction
     */
    public boolean configure(DataBuffer masterKey, String memberPwd, DataBuffer authorization)
    {
        if (_ready)
        {
            Log.error(_logPrefix + "E2Esec already initialized.");
            return true;
        }
        _keyGenerator = new KeyGenerator(masterKey, memberPwd, authorization);
        // A null authorization selects dynamic mode, which waits for a signed salt from the first
        // organizer. Otherwise the salt is already known and the session is ready at once.
        _ready = (_dynamic = (authorization == null)) ?
                 false :        // wait for join / salt update
                 true;          // known session salt
        if (_ready)
         {
            Log.info(_logPrefix + "E2Esec ready in static mode.");
            _setDefaultSpi();
            return true;
        }
        // A salt that arrived before configure is validated now. With none yet, this returns false
        // and handleEpoch completes the setup.
        return (((_salt.getLength() > 0) && _updateSalt()));
    }

    private boolean _updateSalt()
    {
        // A null result from updateSalt means validation failed. E2EsecFailed is then dispatched
        // and the join is not reported.
        _ready = (_keyGenerator.updateSalt(_salt, _signature) != null);
        if (!_ready)
        {
            Log.debug(_logPrefix + "E2Esec validation failed.");
            _dispatch(new MSessionEvent(this, "E2EsecFailed"));
            return false;
        }
        Log.debug(_logPrefix + "E2Esec validation succeeded.");
        _setDefaultSpi();
        super._reportJoined();

        return true;
    }

    // Override the generic security listener handleGroupState() to inject
    // salted SAs

    public void handleGroupState(int gen, IntegerSet stateset) {
        // The low 6 bits of the participant id build the SPIs, 0x80 marking the epoch SPI and 0xc0
        // the packet SPI. For example, pid 0x45 gives 0x05, so epoch SPI 0x85 and packet SPI 0xC5.
        // SPIs set earlier by setDefaultSpi are kept.
        int pid = getParticipantId() & 0x3f;

        if (_epochSpi < 1) _epochSpi = pid | 0x80;
        if (_packetSpi < 1) _packetSpi = pid | 0xc0;
        super.handleGroupState(gen, stateset);

        // Subscribe to the salt channel anchored at the first organizer;
        // the first organizer itself publishes the salt

        int minOrg = getFirstOrganizer();

        // This subscribes at most once, only in dynamic mode, and only once a first organizer is
        // known (0 means none yet).
        if (_dynamic && (minOrg != 0) && (_saltChannel == null)) {
            boolean organizer = (minOrg == getParticipantId());
            Log.info(_logPrefix + "E2Esec init=" + organizer);
            // Only the organizer passes participantACL when subscribing.
            _saltChannel = super._subscribe(
                new ChannelUUId(minOrg, _saltChannelNum),
                    1,
                    (organizer ? participantACL : null), null);
            _saltChannel.subscribe(this);
        }
    }

    /**
     * Override super-class indicator of successful channel handshake.
     * Only report member joined of a salted session if member is also validated.
     */
    protected void _reportJoined()
    {
        // The join report is held back until validation. _updateSalt or handleChannelEnable
        // reports it later.
        if (_ready) super._reportJoined();
    }

    /**
     * Provide arbitrary SAs when called
     */
    public void handleMissingKeySet(ISecureSession session, int spi)
    {
        // Without configure no SA can be created, so getCrypto returns null for this SPI.
        if (_keyGenerator == null) {
            Log.error(_logPrefix + "unable to generate E2ESec keys without initialization.");
            return;
        }
        Log.debug(_logPrefix + "injecting E2Esec key " + spi);
        _injectKeySet(spi);
    }

    private void _injectKeySet(int spi)
    {
        // Every salted SA uses AES-128-CTR and HMAC-SHA1, with both keys derived per SPI from the
        // key generator.
        super.createSA(spi,
            SecurityPolicy.eCryptoAES128_CTR, _keyGenerator.getEncryptionKey(spi),
            SecurityPolicy.eIntegrityHMAC_SHA1, _keyGenerator.getIntegrityKey(spi));
    }

    /**
     * Generate and publish a new salt when our own salt channel is enabled.
     */
    public void handleChannelEnable(IMChannel channel)
    {
        // Only the channel anchor, the first organizer, generates the salt; other members receive
        // it in handleEpoch.
        if (channel.getAnchor() != this.getParticipantId()) return;
        Log.debug(_logPrefix + "generating salt");
        byte[] saltBuf = (new SecureRandom()).generateSeed(saltLength);
        DataBuffer salt = new DataBuffer();
        salt.importBuffer(saltBuf, 0, saltBuf.length);
        // The new salt goes to the generator before _setDefaultSpi, which derives keys for the
        // default SPIs.
        DataBuffer sign = this._keyGenerator.updateSalt(salt, null);
        // The organizer is ready without a signature check because it produced the salt itself.
        _ready = true;
        _setDefaultSpi();
        Log.debug(_logPrefix + "publishing salt");
        channel.sendData(this._handler.format(salt, sign));
        super._reportJoined();
    }

    /**
     * Parse a packet as a salt update.
     */
    public void handleEpoch(IMChannel channel, MEpoch epoch)
    {
        // Salt and signature are stored in fields, so a salt that arrives before configure can
        // still be validated there.
        MPacket packet = channel.getPacket(epoch, epoch.working.any());
        DataBuffer data = packet.data;
        if (!_handler.extract(data, _salt, _signature)) {
            Log.error(_logPrefix + "E2Esec failed to parse " + DataBufferUtil.toHex(data));
            return;
        }
        _updateSalt();
    }

    /**
     * Function interface for formatting and parsing salt messages
     */
    public static interface ISaltHandler {
        public DataBuffer format(DataBuffer salt, DataBuffer signature);
        public boolean extract(DataBuffer data, DataBuffer salt, DataBuffer signature);
    }

    /**
     * Default salt handler using ECContainer as format.
     */
    public static class SaltHandler implements ISaltHandler
    {
        public static final int version = 0x02;
        public DataBuffer format(DataBuffer salt, DataBuffer signature)
        {
            ECContainer container = new ECContainer();
            container.setBase64("Salt", salt.toBase64());
            container.setBase64("Signature", signature.toBase64());
            container.setInt("Version", version);
            DataBuffer data = new DataBuffer();
            try {
                // A zero short precedes the UTF string. extract reads and discards it, so both
                // sides must keep this layout.
                data.writeShort(0);
                data.writeUTF(container.toString());
            } catch (Exception e) { data.reset(); }
            data.rewind();
            return data;
        }
        public boolean extract(DataBuffer data, DataBuffer salt, DataBuffer signature)
        {
            ECContainer container;
            try {
                data.readShort();
                container = new ECContainer(data.readUTF());
            } catch (Exception e) { return false; }
            // The version must match exactly; a missing version reads as -1 and is rejected.
            if (container.getInt("Version", -1) != version) return false;
            if (!_getBase64Val(container, "Salt", salt)) return false;
            if (!_getBase64Val(container, "Signature", signature)) return false;
            return true;
        }
        private boolean _getBase64Val(ECContainer container, String key, DataBuffer dest)
        {
            // dest is cleared first, so a failed lookup leaves it empty.
            dest.setLength(0);
            String val = container.getBase64(key);
            if ((val == null) || (val.length() == 0)) return false;
            dest.appendBase64(val);
            // Rewound so the caller reads the decoded bytes from the start.
            dest.rewind();
            return true;
        }
    }
}
