/*
 * Base for session-state managers that receive elements on one channel and may send on a second,
 * multicast or fan-in, channel. preWire registers the channel ids in the connect request, then
 * init creates the channels, and handleConnect rebinds the ids to a new anchor. Incoming epochs
 * are diffed against the previous working set, each new packet is fetched by id, its header
 * checked, and every element passed to the subclass's _handleElement. Outgoing data is built with
 * _createSendBuffer and sent by _send. Both need init to have run first.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.DataBufferUtil;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.routingLayer.DeliveryProperties;
import com.seltaren.platform.routingLayer.Epoch;
import com.seltaren.platform.routingLayer.EpochPacket;
import com.seltaren.platform.routingLayer.IRawEpochListener;
import com.seltaren.platform.routingLayer.IUserChannel;
import com.seltaren.platform.transportLayer.ChannelOptions;
import com.seltaren.platform.transportLayer.ChannelUUId;
import com.seltaren.platform.transportLayer.ConnectRequest;
import com.seltaren.platform.transportLayer.JoinOptions;
import com.seltaren.platform.transportLayer.SessionOptionGroup;

import java.io.DataInput;

public abstract class BaseStateMgr implements IRawEpochListener {
    public final String name;
    protected String _logPrefix;
    protected IUserChannel _recvChannel;
    protected ChannelUUId _recvChuu;
    protected IUserChannel _sendChannel;
    protected ChannelUUId _sendChuu;
    /**
     * Participant id from the session, used as the source of sent epochs and packets.
     */
    protected int _pid;
    /**
     * Send channel kind: 0 none, 1 multicast, 2 fan-in, matching the eChType constants.
     */
    protected int _sendChType;
    protected int _sendScheme;
    /**
     * Pre-incremented in _send, so the first epoch and the first packet both get id 1.
     */
    private int _epochId;
    private int _pktId;
    /**
     * Working set of the last handled epoch. Packet ids already in it are not handled again.
     */
    private IntegerSet _lastWorkingSet;
    protected ISessionTimeProvider _sessionTimeProvider;
    protected ISessionListener _listener;
    protected static final DeliveryProperties _mcastProp = new DeliveryProperties(DeliveryProperties.eShared);
    protected static final DeliveryProperties _faninProp = new DeliveryProperties(DeliveryProperties.eFanIn);
    public static final int mcastType = 6;
    public static final int faninType = 5;
    public static final int eChTypeInvalid = 0;
    public static final int eChTypeMCast = 1;
    public static final int eChTypeFanin = 2;
    protected int _protocolVersion;

    /**
     * Session options live in group 0. When that group is absent, a new one is created and added,
     * so a group is always returned.
     */
    public static SessionOptionGroup getSessionOptions(JoinOptions joinoptions)
    {
        SessionOptionGroup sessionoptiongroup = (SessionOptionGroup)joinoptions.getGroup(0);
        if(sessionoptiongroup != null)
            return sessionoptiongroup;
        sessionoptiongroup = new SessionOptionGroup();
        joinoptions.addGroup(sessionoptiongroup);
        return sessionoptiongroup;
    }

    public static ChannelOptions getChannelOptions(JoinOptions joinoptions, int type) {
        return getSessionOptions(joinoptions).getChannelOptions(type);
    }

    public BaseStateMgr(String s, int recvChannelNumber) {
        this(s, recvChannelNumber, 0, 0);
    }

    public BaseStateMgr(String s, int recvChannelNumber, int sendChannelNumber, int sendChType) {
        _protocolVersion = 0;
        _recvChannel = null;
        _sendChannel = null;
        _sendScheme = 0;
        _epochId = 0;
        _pktId = 0;
        _lastWorkingSet = null;
        _sessionTimeProvider = null;
        _listener = null;
        _lastWorkingSet = new IntegerSet();
        _recvChuu = new ChannelUUId(0, recvChannelNumber);
        _sendChuu = new ChannelUUId(0, sendChannelNumber);
        _sendChType = sendChType;
        name = s;
        setLogTag("");
    }

    /**
     * Example: tag "x." with name "ChannelState" gives the prefix "x.ChannelState: ". The
     * constructor uses an empty tag.
     */
    public void setLogTag(String tag) {
        _logPrefix = tag + name + ": ";
    }
    
    public void setListener(ISessionListener sessionlistener) {
        _listener = sessionlistener;
    }

    /**
     * Records the needed channel ids in the request's join options, creating the options when the
     * request has none.
     */
    public void preWire(ConnectRequest connectrequest) {
        JoinOptions joinoptions = connectrequest.joinOptions;
        if(joinoptions == null) {
            joinoptions = new JoinOptions();
            connectrequest.joinOptions = joinoptions;
        }
        // The receive channel always goes under option type 2. A send channel goes under type 3
        // when multicast and type 2 when fan-in.
        ChannelOptions channeloptions = getChannelOptions(joinoptions, 2);
        channeloptions.addChannel(_recvChuu);
        if(_sendChuu.number <= 0)
            return;
        switch(_sendChType) {
          case 0:
            break;
          case 1:
            channeloptions = getChannelOptions(joinoptions, 3);
            channeloptions.addChannel(_sendChuu);
            break;
          case 2:
            channeloptions = getChannelOptions(joinoptions, 2);
            channeloptions.addChannel(_sendChuu);
            break;
          default:
            throw new IllegalArgumentException("invalid channel type " + _sendChType);
        }
    }

    /**
     * handleConnect runs first so the ids used to create channels already carry the new anchor.
     */
    public void init(int protocolVersion, int anchor, IEPSession session) {
        handleConnect(anchor);
        _protocolVersion = protocolVersion;
        _pid = session.getParticipantId();
        _sendScheme = _protocolVersion > 17 ? 3 : 1;
        DeliveryProperties prop = _mcastProp;
        Log.debug(_logPrefix + "receive channel " + _recvChuu);
        // The old receive channel is detached so it stops delivering epochs here after a re-init.
        if(_recvChannel != null)
            _recvChannel.setListener(null);
        _recvChannel = session.createChannel(_recvChuu, prop, this, true);
        if(_sendChuu.number <= 0)
            return;
        switch(_sendChType) {
          case 0:
            return;
          case 1:
            prop = _mcastProp;
            // The multicast send id uses this participant's id in place of the anchor. Fan-in
            // keeps the anchor set by handleConnect.
            _sendChuu = new ChannelUUId(_pid, _sendChuu.number);
            break;
          case 2:
            prop = _faninProp;
            break;
          default:
            throw new IllegalArgumentException("invalid channel type " + _sendChType);
        }
        Log.debug(_logPrefix + "send channel " + _sendChuu);
        _sendChannel = session.createChannel(_sendChuu, prop, this, true);
        // Fetched only when a send channel exists, the only case in which _send reads it.
        _sessionTimeProvider = session.getSessionTimeProvider();
    }

    /**
     * An anchor change discards the remembered working set, so the new anchor's packet ids are not
     * filtered against the old ones.
     */
    public void handleConnect(int newAnchor) {
        if(_recvChuu.anchor != newAnchor)
            _lastWorkingSet = new IntegerSet();
        _recvChuu = new ChannelUUId(newAnchor, _recvChuu.number);
        if(_sendChType != 2)
            return;
        _sendChuu = new ChannelUUId(newAnchor, _sendChuu.number);
    }

    /**
     * With both channels null, _handlePacket and _send return without doing anything.
     */
    public void shutdown() {
        _listener = null;
        if(_recvChannel != null)
            _recvChannel.setListener(null);
        if(_sendChannel != null)
            _sendChannel.setListener(null);
        _recvChannel = null;
        _sendChannel = null;
    }

    public void handleEpoch(Epoch epoch)
    {
        IntegerSet workingSet = epoch.working;
        if(workingSet == null || workingSet.empty()) {
            Log.warn(_logPrefix + "ignore empty Epoch");
            return;
        }
        // only packets not already seen in the previous epoch
        IntegerSet newPackets = new IntegerSet(workingSet);
        // Example: last set {1,2,3} and new set {2,3,4} leave only packet 4 to handle.
        newPackets.removeAll(_lastWorkingSet);
        if(Log.isLevelActive(Log.DEBUG))
            Log.debug(_logPrefix + "DS " + _recvChuu + " Epoch packet list: " + epoch.working + ", was " + _lastWorkingSet);
        // Stored before handling, so if one packet fails, the whole set still counts as seen.
        _lastWorkingSet = workingSet;
        IntegerSet.Iterator iterator = newPackets.getIterator();
        while(iterator.hasNext())
            _handlePacket(iterator.next());
    }

    /**
     * Payload: unsigned-short protocol version, element type and count, then count elements of
     * that one type back to back.
     */
    protected void _handlePacketData(DataBuffer databuffer)
        throws Exception
    {
        int version = databuffer.readUnsignedShort();
        if(version != _protocolVersion) {
            Log.error(_logPrefix + "unexpected CPV: " + version);
            throw new RuntimeException("unexpected CPV");
        }
        int elementType = databuffer.readUnsignedShort();
        int count = databuffer.readUnsignedShort();
        for(int index = 0; index < count; index++) {
            // Start of this element. A failure dumps hex from here to the end of the buffer and
            // aborts the remaining elements.
            int position = databuffer.getPosition();
            try {
                _handleElement(elementType, databuffer);
            } catch(Exception exception) {
                String s = "Error handling element[" + index + "] from " + _recvChuu + ": ";
                Log.error(_logPrefix + s + DataBufferUtil.toHex(databuffer, position, databuffer.getLength() - position, " "));
                throw new RuntimeException(s + exception);
            }
        }
    }

    protected void _handlePacket(int packetId)
    {
        // A missing channel (before init or after shutdown) drops the packet silently.
        if(_recvChannel == null)
            return;
        // Looked up under the current receive anchor. An id the channel cannot supply is an error.
        EpochPacket epochpacket = _recvChannel.getPacket(_recvChuu.anchor, packetId);
        if(epochpacket == null)
            throw new RuntimeException("missing Epoch packet " + packetId);
        if(Log.isLevelActive(Log.DEBUG))
            Log.debug(_logPrefix + "DS " + _recvChuu + " Packet " + epochpacket.getID());
        DataBuffer databuffer = epochpacket.payload;
        if(databuffer == null || databuffer.available() == 0)
            return;
        try {
            _handlePacketData(databuffer);
        } catch(Exception exception) {
            throw new RuntimeException("_handlePacket: " + exception);
        }
    }

    /**
     * Must consume exactly one element, since the next element is read from where this one stops.
     */
    protected abstract void _handleElement(int i, DataInput datainput);

    protected DataBuffer _createSendBuffer(int elementType, int count)
    {
        // Version 0 means init has not run.
        if(_protocolVersion == 0)
            throw new IllegalArgumentException("Invalid protocol version");
        DataBuffer databuffer = new DataBuffer();
        try {
            // header: protocol version, element type, element count
            databuffer.writeShort(_protocolVersion);
            databuffer.writeShort(elementType);
            // The caller writes count elements after this header. Each short keeps the low 16
            // bits, matching the unsigned reads in _handlePacketData.
            databuffer.writeShort(count);
        } catch(Exception exception) {
            throw new RuntimeException("_createSendBuffer: " + exception);
        }
        return databuffer;
    }

    /**
     * Sends nothing without a send channel. Otherwise it sends a time-stamped epoch and, given a
     * buffer, one packet that is the epoch's only working-set member. Example: first call with
     * data gives epoch 1, packet 1, working {1}. A later null call gives epoch 2, no packet, and
     * the packet counter stays 1.
     */
    protected void _send(DataBuffer databuffer)
    {
        if(_sendChannel == null)
            return;
        Epoch epoch = new Epoch(++_epochId, _pid);
        epoch.timestamp = _sessionTimeProvider.getTime();
        EpochPacket epochpacket = null;
        if(databuffer != null) {
            epochpacket = new EpochPacket(++_pktId, _pid);
            epochpacket.payload = databuffer;
            epoch.working = new IntegerSet(new int[] {
                _pktId
            });
        }
        _sendChannel.sendEpoch(epoch);
        if(epochpacket != null)
            _sendChannel.sendPacket(epochpacket);
    }
}
