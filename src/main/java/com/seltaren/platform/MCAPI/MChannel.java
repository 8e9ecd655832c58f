package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.scheduler.CallbackTask;
import com.seltaren.foundation.scheduler.ICallbackDriver;
import com.seltaren.foundation.scheduler.Scheduler;
import com.seltaren.foundation.utils.ChannelStat;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.routingLayer.Epoch;
import com.seltaren.platform.routingLayer.EpochPacket;
import com.seltaren.platform.routingLayer.IRawEpochListener;
import com.seltaren.platform.routingLayer.IUserChannel;
import com.seltaren.platform.sessionLayer.ISessionTimeProvider;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Utility super class that implements <code>IMChannel</code>.
 * 
 */
public class MChannel implements IMChannel, IRawEpochListener, ICallbackDriver {
    /**
     * Marker stored in a packet's spi once its payload has been trimmed, so getPacket copies each
     * payload only once.
     */
    public final static int eCachedPacket = 0x100;
    
    // default stream id
    private int _streamId = 0;
    private IUserChannel _adaptor = null;
    private ISessionTimeProvider _sessionTimeProvider = null;

    private IChannelListener _listener = null;
    private Object _listenerLock = new Object();
    private boolean _enabled = false;
    private boolean _prewired = false; // channel is wired at time of creation
    // generate epoch ID
    private int _epochId = 1;
    private Scheduler _scheduler = Scheduler.getScheduler();

    // "state"data.
    private IntKeyedHashtable _epochs = null;
    /**
     * Holds the newest received epoch; on single-source channels it is the only pending epoch, so
     * older ones are overwritten.
     */
    private Epoch _lastEpoch = null;
    /**
     * Log level for skip statistics; setStatLogLevel only accepts values of 20 or below.
     */
    private int _statLogLevel = Log.DEBUG;
    private int _totalEpochs = 0;
    private int _pushedEpochs = 0;
    private int _skippedEpochs = 0;

    private PacketIdGenerator _idGen = null;

    /**
     * Final and set by the constructor; type and channel id are read from it throughout.
     */
    final protected FlowController _flowController; // initialized by PUBLIC ctor
    protected String _logPrefix;
    final public String toStr;
    
    /**
     * Shared with the session and held around the adaptor, the epoch counter and packet id
     * creation.
     */
    private Object _sessionLock;    // synchronize around receiving epoch

    // callback manager
    private CallbackTask _epochCallBack;

    /**
     * fc must not be null, since toStr reads its channel id and type at once.
     */
    public MChannel(FlowController fc, Object sessionLock) {
        _flowController = fc;
        toStr = fc.chuu.toString() + "," + fc.type;
        this.setLogTag("");
        
        this._sessionLock = sessionLock;
        _epochCallBack = new CallbackTask(this);
        // Only multi-source types get a per-stream table, so one pending epoch is kept per source
        // stream; others keep just _lastEpoch.
        if (MChannelParams.toProperties(this._flowController.type).multiSrc) {
            _epochs = new IntKeyedHashtable();
        }
    }

    void setPacketIdGenerator(PacketIdGenerator idgen) {
        _idGen = idgen;
    }

    public void setLogTag(String tag) {
        _logPrefix = tag + "MChannel[" + toStr + "]: ";
    }

    public void setSessionTimeProvider(ISessionTimeProvider provider) {
        _sessionTimeProvider = provider;
    }
    
    public boolean isEnabled() {
        return _enabled;
    }

    /**
     * A stream id of zero or below keeps the current default stream id.
     */
    public void setRoute(IUserChannel udpchn, int streamId) {
        synchronized(_sessionLock) {
            if (streamId > 0) {
                this._streamId = streamId;
            }
            // assign underlying UDP channel
            _adaptor = udpchn;
            // Registers this channel for incoming epochs; cleanup undoes it under the same lock.
            _adaptor.setListener(this);
        }
    }

    /**
     * A prewired channel stays enabled, because unsubscribe returns early for it.
     */
    public void prewire() {
        this._prewired = true;
        handleEnable();
    }

    /**
     * Idempotent: the listener's enable callback is scheduled only on the first call.
     */
    public void handleEnable() {
        if (this._enabled) {
            return;
        }
        
        this._enabled = true;
        
        _handleChannelEnable();
    }
    
    /**
     * The listener is read when the scheduled task runs, not now, so a listener set in between
     * still gets the notice.
     */
    private void _handleChannelEnable() {
        // create the final variable for enclosing method scope
        final MChannel mChannel = this;
        CallbackTask callBack = new CallbackTask(new ICallbackDriver() {
            public void driveCallback() {
                synchronized(_listenerLock) {
                    if (_listener != null) {
                        _listener.handleChannelEnable(mChannel);
                    }
                }
            }
        });
        
        this._scheduler.schedule(callBack);
    }
    
    
    public void cleanup() {
        synchronized(this._sessionLock) {
            if (_adaptor == null) {
                return;
            }
            
            _adaptor.setListener(null);
            _adaptor = null;
        }
    }

    public void getStat(ChannelStat stat) {
        stat.received = _totalEpochs;
        stat.notified = _pushedEpochs;
        stat.skipped = _skippedEpochs;
    }

    private void _logStat(int level) {
        Log.log(level, _logPrefix + "epochs" +
            " received=" + _totalEpochs + 
            " pushed=" + _pushedEpochs +
            " skipped=" + _skippedEpochs);
    }

    public String toString() {
        return toStr;
    }

    // Implementation of IMChannel interface
    public void setStatLogLevel(int level) {
        // Values above 20 are ignored and the previous level stays.
        if (level <= Log.INFO) {
            _statLogLevel = level;
        }
    }

    public void subscribe(IChannelListener listener) {
        boolean scheduleCallBackTask = false;
        
        // Subscribing the same listener again does nothing, so no second enable callback is
        // scheduled.
        if (this._listener == listener) {
            return;
        }

        if (this._listener != null) {
            Log.warn(_logPrefix + "replacing listener " + this._listener + " with " + listener);
        }
        
        synchronized(_listenerLock) {
            this._listener = listener;
            // Passing null clears the listener without touching flow control.
            if (listener == null) {
                return;
            }

            // Do not enable channel if not already enabled
            if (!this._enabled) {
                // Before enable, only queueing is switched on; the enable callback comes later
                // from handleEnable.
                _flowController.enable(true);   // turn on queueing.
                return;
            }
            
            // Epochs that arrived before a listener existed are delivered by scheduling the epoch
            // callback.
            if (this._lastEpoch != null || (this._epochs != null && !this._epochs.isEmpty())) {
                scheduleCallBackTask = true;
            }
        }
        
        _handleChannelEnable();
        
        if (scheduleCallBackTask) {
            _scheduler.schedule(this._epochCallBack);
        }
    }
    
    // Implementation of IMChannel interface
    public void unsubscribe() {
        synchronized(_listenerLock) {
            this._listener = null;
            // Prewired channels stay enabled and keep flow on even with no listener.
            if (_prewired) {
                return;
            }
            
            if (_enabled) {
                 _flowController.enable(false);
            }
            this._enabled = false;
        }
    }

    public int getType() {
        return this._flowController.type;
    }

    public int getAnchor() {
        return this._flowController.chuu.anchor;
    }
    
    public int getNumber() {
        return this._flowController.chuu.number;
    }
    
    public MPacket getPacket(MEpoch epoch, int id) {
        EpochPacket pkt = epoch.getRawPacket(id);
        if (pkt == null) {
            return null;
        }

        // Already trimmed on an earlier call, so the cached payload is wrapped as it is.
        if (pkt.spi == eCachedPacket) {
            return new MPacket(pkt); // already trimmed.
        }
        
        // Any other nonzero spi means secured data, which gets null here.
        if (pkt.spi != 0) {
            Log.error(_logPrefix + "encrypted packet unsupported.");
            return null;
        }

        // buffer needs to be trimmed to available payload.
        DataBuffer trimmed = new DataBuffer(pkt.payload.available());
        trimmed.setLength(0);
        try {
            trimmed.append(pkt.payload);
        } catch (Exception e) {
            Log.error(_logPrefix + "error removing packet header " + e);
            return null;
        }
        
        // Replaces the payload in the epoch's own packet, so later calls take the cached branch.
        pkt.payload = trimmed;
        pkt.spi = eCachedPacket;
        return new MPacket(pkt); // wrap the packet.
    }

    public int createPacketId() {
        synchronized(_sessionLock) {
            if (_idGen == null) {
                _idGen = new PacketIdGenerator();
            }
            return _idGen.generate();
        }
    }

    /**
     * Adds the new id to the epoch's working set so a later sendEpoch announces it; the buffer is
     * not copied.
     */
    public MPacket createPacket(MEpoch epoch, DataBuffer buffer) {
        // TODO add security here
        int pktId = createPacketId();
        
        if (epoch.working == null) {
            epoch.working = new IntegerSet();
        }
        epoch.working.add(pktId);
        return new MPacket(epoch.stream, pktId, buffer);
    }

    /**
     * Send an epoch with packets specified in a set.
     *
     * @param epoch describes the epoch to be sent.
     * @return If success, epochId was sent, else a negative error code.
     */
    public int sendEpoch(MEpoch epoch) {
        return _sendEpoch(_mkEpoch(epoch));
    }

    /**
     * Builds the raw epoch to be sent, assigning the next epoch id.
     *
     * @param epoch to be constructed
     * @return a raw Epoch that can be used to send.
     */
    protected Epoch _mkEpoch(MEpoch epoch) {
        synchronized(_sessionLock) {
            // Raises the counter to an epoch id the caller supplied so ids never go backward; ids
            // below the counter are ignored.
            if (_epochId < epoch.id) { // just in case external epoch ids provided.
                _epochId = epoch.id; 
            }

            // TODO: support secure epoch here.
            int sid = epoch.stream > 0 ? epoch.stream : this._streamId;
            Epoch e2 = new Epoch(_epochId++, sid);
            // _sessionTimeProvider must be set before the first send, or this throws.
            e2.timestamp = _sessionTimeProvider.getTime();
            // Sets are copied so the caller may reuse its MEpoch after sending.
            e2.working = MEpoch.dupSet(epoch.working);
            e2.alive = MEpoch.dupSet(epoch.alive);
            return e2;
        }
    }
    
    /**
     * Overridable send of actual epoch.
     * internal errors: -1 - send Epoch on inactive channel. -2 - error sending Epoch message
     */
    protected int _sendEpoch(Epoch e2) {
        // -1 when there is no route yet or after cleanup.
        if (this._adaptor == null) {
            Log.error(_logPrefix + "send Epoch on inactive channel.");
            return -1;
        }

        try {
            synchronized(_sessionLock) {
                _adaptor.sendEpoch(e2);
            }
        } catch (Exception e) {
            Log.error(_logPrefix + "error sending Epoch: " + e);
            return -2;
        }
        // Returns the id that _mkEpoch assigned.
        return e2.getID();
    }

    // send data packet
    public boolean sendPacket(MPacket data) {
        return _sendPacket(_mkPacket(data));
    }

    protected EpochPacket _mkPacket(MPacket data) {
        // A packet stream of zero or below falls back to the channel's default stream.
        int sid = data.stream > 0 ? data.stream : this._streamId;
        EpochPacket pkt = new EpochPacket(data.id, sid);
        pkt.payload = data.data;
        return pkt;
    }

    protected boolean _sendPacket(EpochPacket pkt) {
        if (this._adaptor == null) {
            Log.error(_logPrefix + "send packet on inactive channel.");
            return false;
        }

        try {
            synchronized(_sessionLock) {
                _adaptor.sendPacket(pkt);
            }
        } catch (Exception e) {
            Log.error(_logPrefix + "error sending packet: " + e);
            return false;
        }
        return true;
    }
    
    /**
     * Send an epoch with one packet per buffer, followed by the packets.
     * 
     * @param bufs List of DataBuffers
     * @return If success, epochId was sent, else a negative error code.
     */
    public int sendEpochAtomic(Vector bufs) {
        // create the empty epoch
        MEpoch epoch = new MEpoch(this._streamId, 0);
        // payload please !
        Vector pktList = new Vector();

        // Each packet id enters the epoch's working set before the epoch is sent, so the peer
        // knows which packets to expect.
        if (bufs != null && bufs.size() > 0) {
            for (Enumeration e = bufs.elements(); e.hasMoreElements();) {
                DataBuffer data = (DataBuffer)e.nextElement();
                MPacket pkt = createPacket(epoch, data);
                if (pkt == null) {
                    return -3;
                }
                pktList.addElement(pkt);
            }
        }
        
        // The epoch goes out before its packets; if it fails, no packets are sent.
        int eid = sendEpoch(epoch);
        if (eid < 0) {
            return eid;
        }
        
        // now send the packets
        for (Enumeration e = pktList.elements(); e.hasMoreElements();) {
            MPacket pkt = (MPacket)e.nextElement();
            if (!sendPacket(pkt)) {
                // problem in this epoch.
                eid = -4;
                break;
            }
        }
        
        return eid;
    }
    
    /**
     * Implementation of IMChannel interface
     * Sends an epoch holding one packet with the given DataBuffer. If the
     * buffer is null or empty, an empty epoch is sent to mark time.
     * @param data packet payload
     */
    public int sendData(DataBuffer data) {
        // create the empty epoch
        MEpoch epoch = new MEpoch(this._streamId, 0);
        // A null or empty buffer still sends an epoch with no packets, which advances the epoch
        // id.
        if(data == null || data.available() == 0) {
            return sendEpoch(epoch);
        }
        else {
            MPacket pkt = createPacket(epoch, data);
            int eid = sendEpoch(epoch);
            if (eid < 0) {
                return eid;
            }
            if(sendPacket(pkt)) {
                return eid;
            }
            else {
                // problem in this epoch
                return -4;
            }
        }
    }

    /**
     * called by user channel on "incoming" epoch.
     */
    public void handleEpoch(Epoch epoch) {
        // Runs on the receiving side; packets are fetched before queueing so the listener sees
        // complete epochs.
        int streamId;

        // Counted even when the channel has no adaptor and the epoch is dropped.
        _totalEpochs++;
        if (Log.isLevelActive(Log.VERBOSE)) {
            Log.verbose(_logPrefix + "recv epoch " + epoch.getID());
        }
        
        if (_adaptor == null) return;
        
        streamId = epoch.getStreamId();

        // explode packets.
        if(epoch.working != null) {
            if(epoch.packets == null) {
                epoch.packets = new IntKeyedHashtable();
            }

            IntegerSet.Iterator iter = epoch.working.getIterator();
            while(iter.hasNext()) {
                int pid = iter.next();
                // Packets already present in the epoch are not fetched again.
                if(epoch.packets.get(pid) != null) {
                    continue;
                }
                EpochPacket pkt = this._adaptor.getPacket(streamId, pid);
                // A missing packet is logged and left out; the epoch is still delivered.
                if (pkt == null) {
                    Log.error(_logPrefix + "packet["+ streamId + "," + pid + "] missing in peer.");
                    continue;
                }
                epoch.packets.put(pid, pkt);
            }
        }
        
        // Guards _epochs and _lastEpoch against driveCallback, which locks the same object.
        synchronized(_epochCallBack) {
            Object old;
            if (_epochs == null) {
                // just keep it here.
                old = _lastEpoch;
            } else {
                // enqueue the epoch.
                old = _epochs.put(streamId, epoch);
            }
            
            // save the last epoch.
            _lastEpoch = epoch;
            
            // Without a listener the epoch stays stored; subscribe schedules its delivery later.
            if (this._listener == null) {
                // cannot do callback yet.
                return;
            }
            
            
            // A replaced epoch was never delivered, so it is counted as skipped.
            if (old != null) {
                _skippedEpochs++;
                if (Log.isLevelActive(_statLogLevel)) {
                    _logStat(_statLogLevel);
                    _scheduler.logStat(_statLogLevel);
                }
            }
        }

        // schedule driveCallback
        if (!_scheduler.schedule(_epochCallBack)) {
            Log.warn(_logPrefix + "callback already running.");
        }
    }

    /**
     * Delivers only the newest epoch per stream; older ones were dropped in handleEpoch.
     */
    public void driveCallback() {
        if (this._listener == null) {
            // unsubscribed.
            return;
        }
        
        // use scheduler to do the callback
        if (_epochs == null) {
            // non-multicast channel
            MEpoch epoch;
            synchronized(_epochCallBack) {
                if (_lastEpoch == null) return;
                epoch = _convertEpoch(_lastEpoch);
                // Clearing it means a second scheduled run finds nothing and returns.
                _lastEpoch = null;
            }

            // notify handler.
            synchronized(_listenerLock) {
                if (this._listener != null) {
                    ++_pushedEpochs;
                    this._listener.handleEpoch(this, epoch);
                }
            }
            return;
        }
        
        // multicast channel.
        MEpoch[] epochList;
        int ecount = 0;
        
        // Takes the epochs and empties the table under the lock, so epochs arriving during
        // delivery wait for the next run.
        synchronized(_epochCallBack) {
            epochList = new MEpoch[_epochs.size()];
            for (Enumeration en = _epochs.elements();
                     en.hasMoreElements();) {
                Epoch epoch = (Epoch)en.nextElement();
                MEpoch epoch2 = _convertEpoch(epoch);
                // Secured epochs convert to null and are dropped here.
                if (epoch2 != null) {
                    epochList[ecount++] = epoch2;
                }
            }
            // clear out flushed epochs.
            _epochs.clear();
        }
        
        // notify the epochs.
        for (int x = 0; x < ecount; x++) {
            // notify handler as needed.
            synchronized(_listenerLock) {
                if (this._listener != null) {
                    ++_pushedEpochs;
                    this._listener.handleEpoch(this, epochList[x]);
                }
            }
        }
    }

    /**
     * Only epochs with security 0 become an MEpoch; others give null.
     */
    protected MEpoch _convertEpoch(Epoch epoch) {
        // TODO insert security decoding here.
        if (epoch.security == 0) {
            // NOT secured.
            return new MEpoch(epoch);
        }
        Log.error(_logPrefix + "secured Epoch unsupported.");
        return null;
    }

    /**
     * Packet ids start above 0x40000000 and wrap back to 0x40000001 after Integer.MAX_VALUE, so
     * the first id is 0x40000001.
     */
    static class PacketIdGenerator {
        private int _pktId = 0x40000000;
        private int generate() {
            if (_pktId == Integer.MAX_VALUE) {
                _pktId = 0x40000000;
            }
            return ++_pktId;
        }
    }
    // End of class MChannel
}
// End of file MChannel.java
