/*
 * Manages one participant's membership in a session held by a changing set of servers. It connects
 * to one server at a time, retries or fails over to other servers, and binds user channels to the
 * multicast engine and to each connected server's transport. The order of use is: setServers once,
 * then join, then the transport calls back handleConnect and handleDisconnect. Server
 * announcements arrive through handleServerDesc, and timer callbacks arrive in driveTimeout.
 * `_currentServer` (the connected slot, or -1) and `_connectingServer` (the slot being tried)
 * index `_servers`, and every path below reads or moves them. Retries run until `_joinEndTime`,
 * and at most one pending timer drives each retry.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.TimerTask;
import com.seltaren.foundation.timeUtils.TimeProvider;
import com.seltaren.foundation.timeUtils.TimedCounter;
import com.seltaren.foundation.utils.ChannelStat;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.foundation.utils.ServerDef;
import com.seltaren.foundation.utils.TextUtil;
import com.seltaren.platform.device.IDeviceFactory;
import com.seltaren.platform.routingLayer.DeliveryProperties;
import com.seltaren.platform.routingLayer.ICarryState;
import com.seltaren.platform.routingLayer.IEngineFactory;
import com.seltaren.platform.routingLayer.IMCastEngine;
import com.seltaren.platform.routingLayer.IMCastPeer;
import com.seltaren.platform.routingLayer.IRawEpochListener;
import com.seltaren.platform.routingLayer.IUserChannel;
import com.seltaren.platform.routingLayer.PeerChannelAdaptor;
import com.seltaren.platform.routingLayer.UserChannelAdaptor;
import com.seltaren.platform.transportLayer.ChannelUUId;
import com.seltaren.platform.transportLayer.ChuuMap;
import com.seltaren.platform.transportLayer.ConnectRequest;
import com.seltaren.platform.transportLayer.ConnectResponse;
import com.seltaren.platform.transportLayer.DelegationOption;
import com.seltaren.platform.transportLayer.ISession;
import com.seltaren.platform.transportLayer.ITransportFactory;
import com.seltaren.platform.transportLayer.ITransportStack;
import com.seltaren.platform.transportLayer.JoinOptions;
import com.seltaren.platform.transportLayer.OptionGroup;
import com.seltaren.platform.transportLayer.ParticipantTimeoutsOptions;
import com.seltaren.platform.transportLayer.SessionOptionGroup;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An IEPSession implementation.
 */
public class EPSession
        implements IEPSession, ISession, ITimerDriver, ISessionStateListener {

    /**
     * The value is applied even below 2, which only adds an error log. `_reconnectLimit` is built
     * from `_maxReconnect` when an instance is constructed, so a change affects only sessions
     * created afterwards.
     */
    public static void setMaxReconnect(int n) {
        Log.warn("Setting maximum reconnect to " + n);
        if (n < 2) {
            Log.error("Reconnect disabled!");
        }
        _maxReconnect = n;
    }

    public static void setLoadBalanceCPV(int v) {
        // Values of 17 or lower are ignored, so the threshold never drops below its starting value
        // of 18.
        if (v > 17) {
            Log.warn("Setting minimum CPV for Active Load Balancing to " + v);
            _loadBalanceCPV = v;
        }
    }

    /**
     * Reads entry 1 of option group 0 as the participant timeouts and returns its gone field, or 0
     * when the options, group or entry are absent. handleDisconnect multiplies the result by 1000,
     * so a gone value of 45 gives a 45000 ms reconnect window.
     */
    public static int getSessionTimeout(JoinOptions join) {
        if (join == null)
            return 0;
        SessionOptionGroup session = (SessionOptionGroup) join.getGroup(0);
        if (session == null)
            return 0;
        ParticipantTimeoutsOptions opt = (ParticipantTimeoutsOptions) session.get(1);
        return opt != null ? opt.gone : 0;
    }

    /**
     * Reads entry 2 of option group 0 as a delegation option and returns 0 when anything is
     * missing. _handleConnect adds the id to the sync filter only when it is positive.
     */
    public static int getDelegator(JoinOptions join) {
        if (join == null)
            return 0;
        OptionGroup opt = join.getGroup(0);
        if (opt == null)
            return 0;
        DelegationOption del = (DelegationOption) opt.get(2);
        return del != null ? del.participantId : 0;
    }

    public EPSession(
            IEngineFactory engineFactory,
            ITransportFactory transportFactory,
            int deviceTimeout,
            Object sessionLock,
            String logTag) {
        // The device factory comes from the transport factory and is shared by every server slot;
        // _join and driveTimeout point it at each server's URLs before connecting.
        _deviceFactory = transportFactory.createDeviceFactory();
        _transportFactory = transportFactory;
        _engineFactory = engineFactory;
        _deviceTimeout = deviceTimeout;
        _sessionLock = sessionLock;
        _logTag = logTag;
        _logPrefix = logTag + "EPSession: ";
        _engine = engineFactory.createEngine();
        _p2pcc = new P2PChannelController(2000000000);
        _p2pcc.setLogTag(logTag);
        // State managers run in installation order for preWire, setListener, init, handleConnect
        // and shutdown. `_heartbeatMgr` is kept separately because it also serves as the session
        // time provider and receives the join time.
        installStateManager(new MCSStateMgr(this));
        installStateManager(_heartbeatMgr = new HeartbeatMgr(_sessionLock));
    }

    public boolean reconnectPending() {
        // Reports a reconnect as pending only while a timer object exists and isSchedulable
        // returns false. `_initReconnect` does not create the timer until a retry is scheduled.
        return _reconnectTimer != null && !_reconnectTimer.isSchedulable();
    }

    public void getChannelStat(ChannelStat stat, ChannelUUId chuu) {
        // `_pca` holds the adaptor most recently wired for this channel, so with several servers
        // the stats come from the last one wired. When none is wired, stat is left untouched.
        PeerChannelAdaptor pca = (PeerChannelAdaptor) _pca.getItem(chuu);
        if (pca != null)
            pca.getStat(stat);
    }

    public void installStateManager(BaseStateMgr stateMgr) {
        stateMgr.setLogTag(_logTag);
        _stateManagers.addElement(stateMgr);
    }

    //
    // ISession implementation
    //

    public void setServers(ServerDef[] serverDefs) {
        // The ServerInfo array is indexed by `_currentServer` and `_connectingServer`, so
        // replacing it after join would invalidate those indices.
        if (_request != null)
            throw new IllegalStateException("server list cannot be changed after join");
        ServerDef[] organized = ServerDef.organize(serverDefs);
        _servers = new ServerInfo[organized.length];
        for (int i = 0; i < organized.length; ++i) {
            _servers[i] = new ServerInfo();
            _servers[i].server = organized[i];
            // Every server starts at state 2, the same value handleServerDesc counts into
            // activeCount. `_connectingServer` starts at 0, so the first entry after organizing is
            // tried first.
            _servers[i].server.state = 2;
        }
    }

    @Override
    public int getParticipantId() {
        // This is the id from the request until a join response replaces it in _handleConnect; it
        // stays 0 until then if the request carried none.
        return _request == null ? 0 : _request.partId;
    }

    @Override
    public byte[] getJoinSignature() {
        return _request == null ? null : _request.joinSignature;
    }

    @Override
    public ISessionTimeProvider getSessionTimeProvider() {
        return _heartbeatMgr;
    }

    @Override
    public void setListener(ISessionListener listener) {
        // After shutdown `_stateManagers` is null, so later calls are ignored.
        if (_stateManagers == null)
            return;
        // The listener is also captured by AnchorTrackingAdaptor instances created later in
        // _wireChannel, and it is pushed to the state managers again on each join or rejoin.
        _listener = listener;
        for (int i = 0; i < _stateManagers.size(); ++i)
            ((BaseStateMgr) _stateManagers.elementAt(i)).setListener(listener);
        _p2pcc.setListener(listener);
    }

    @Override
    public void join(ConnectRequest request, int timeout) {
        if (_servers == null)
            throw new IllegalStateException("server undefined");
        if (_request != null)
            throw new IllegalStateException("already joined");
        _request = request;
        // Zero or a negative timeout falls back to joinTimeout, so the join is retried for 30000
        // ms.
        if (timeout <= 0)
            timeout = joinTimeout;
        Log.info(_logPrefix + "max join retry " + timeout + " ms");
        // `_probeNextServer` compares against this deadline. It stays set until a connect
        // succeeds.
        _joinEndTime = TimeProvider.getTime() + timeout;
        for (int i = 0; i < _stateManagers.size(); ++i)
            ((BaseStateMgr) _stateManagers.elementAt(i)).preWire(_request);
        _join();
    }

    @Override
    public void setConnectionMethod(int method) {
        // The initial value is -1, so the first call with any other method always applies it.
        if (method == _connectMethod)
            return;
        _connectMethod = method;
        _deviceFactory.setMethod(_connectMethod);
        // killConnection acts on the transport of the server being connected, so the new method
        // takes effect on the next connection attempt.
        killConnection();
    }

    @Override
    public void shutdown() {
        // A null `_stateManagers` marks a session already shut down, so a second call is ignored.
        if (_stateManagers == null)
            return;
        Log.info(_logPrefix + "shutting down");
        // The timer is cancelled before the server list is dropped. driveTimeout also returns
        // early once `_servers` is null, so a tick already in progress does nothing.
        if (_reconnectTimer != null)
            _reconnectTimer.cancel();
        _reconnectTimer = null;
        _p2pcc.shutdown();
        _p2pcc = null;
        for (int i = 0; i < _stateManagers.size(); ++i)
            ((BaseStateMgr) _stateManagers.elementAt(i)).shutdown();
        _stateManagers = null;
        if (_servers == null)
            return;
        for (int i = 0; i < _servers.length; ++i) {
            ITransportStack transport = _servers[i].transportStack;
            if (transport != null) {
                transport.close();
            }
        }
        _servers = null;
    }

    //
    // IEPSession implementation
    //

    @Override
    public boolean wireAnchorlessPCA(ChannelUUId chuu) {
        // Returns false when no server is connected, when the current server has no anchorless
        // adaptor for this channel number, or when its peer has no carry state for the full
        // channel id.
        if (_currentServer < 0)
            return false;
        ServerInfo curServer = _servers[_currentServer];
        PeerChannelAdaptor pca = (PeerChannelAdaptor) curServer.anchorlessPCA.get(chuu.number);
        if (pca == null)
            return false;
        ICarryState carry = curServer.networkPeer.getCarryState(chuu);
        if (carry == null)
            return false;
        // The adaptor wired earlier for anchor 0 under the same number is bound to the carry state
        // of this anchored channel, so no new adaptor is created.
        pca.setCarry(carry);
        return true;
    }

    @Override
    public IUserChannel createChannel(
            ChannelUUId chuu,
            DeliveryProperties dp,
            IRawEpochListener rel,
            boolean reliable) {
        UserChannelAdaptor uca = (UserChannelAdaptor) _channels.getItem(chuu);
        // Repeated creation of the same channel only swaps the listener; the engine channel and
        // carry state are kept.
        if (uca != null) {
            uca.setListener(rel);
            return uca;
        }
        _engine.addChannel(_engineFactory.createChannel(chuu, dp));
        // `_userPeer` exists only after a join response (type 1) has been handled, so channels
        // must be created after a successful join.
        ICarryState carry = _userPeer.getCarryState(chuu);
        uca = new UserChannelAdaptor(carry, _logTag);
        uca.setListener(rel);
        _channels.put(chuu, uca);
        if (wireAnchorlessPCA(chuu))
            return uca;
        // Each server slot is wired, but _wireChannel skips servers whose network peer has not
        // been created by a connect.
        for (int i = 0; i < _servers.length; ++i)
            _wireChannel(_servers[i], chuu, reliable);
        return uca;
    }

    private void _wireChannel(ServerInfo serverInfo, ChannelUUId chuu, boolean reliable) {
        // A server without a network peer has never completed a join or rejoin, so there is no
        // carry state to attach yet.
        if (serverInfo.networkPeer == null)
            return;
        ICarryState carry = serverInfo.networkPeer.getCarryState(chuu);
        carry.allowPull(reliable);
        ITransportStack transport = serverInfo.transportStack;
        PeerChannelAdaptor pca = new PeerChannelAdaptor(chuu, transport);
        pca.setLogTag(_logTag);
        pca.setCarry(carry);
        // Keyed by the full channel id, so wiring the same channel on a later server replaces the
        // entry used by getChannelStat.
        _pca.put(chuu, pca);
        transport.registerChannel(chuu, pca);
        // Anchor tracking
        if (chuu.anchor == 0) {
            // Anchor 0 channels are remembered by number. Rejoin replication then skips anchored
            // channels with that number, and wireAnchorlessPCA can later bind the adaptor stored
            // here.
            _anchorTrackedChannels.add(chuu.number);
            serverInfo.anchorlessPCA.put(chuu.number, pca);
            pca.setFilter(new AnchorTrackingAdaptor(_listener));
        }
    }

    @Override
    public void initFlowControl(
            ChannelUUId chuu,
            DeliveryProperties dp,
            IntegerSet sourceSet,
            IntegerSet destSet) {
        Log.debug(_logPrefix + "init flow control for channel " + chuu);
        // Always passes true as the third argument; the source and destination sets are handed
        // over unchanged.
        _p2pcc.initFlowControl(chuu, dp, true, sourceSet, destSet);
    }

    @Override
    public void setFlow(ChannelUUId chuu, boolean enable) {
        Log.debug(_logPrefix + (enable ? "enable" : "disable") + " flow for channel " + chuu);
        // After shutdown `_p2pcc` is null, so the flow change is dropped.
        if (_p2pcc != null) {
            _p2pcc.setFlow(chuu, enable);
        }
    }

    @Override
    public void handleServerDesc(MCSElement announce) {
        boolean serverLost = false;
        boolean newServer = false;
        // This reads the current slot directly, so announcements are expected only while a server
        // is connected.
        int curSvrId = _servers[_currentServer].server.id;
        // Current server removed?
        if (announce.serverId == curSvrId && announce.state > 2) {
            Log.info(_logPrefix + "current server (" + curSvrId + ") is leaving.");
            ITransportStack transport = _servers[_currentServer].transportStack;
            // A state above 2 for the current server closes its transport at once and reports
            // disconnect code 4 before the list is merged.
            transport.close();
            if (_listener != null) {
                _listener.handleDisconnect(4);
            }
            serverLost = true;
        }
        // Find the old server state
        int annouceOldState = 0;
        // An unknown server leaves the old state at 0, so a newly announced server counts as
        // changed in the activation test below.
        for (int i = 0; i < _servers.length; ++i) {
            if (_servers[i].server.id == announce.serverId) {
                annouceOldState = _servers[i].server.state;
                break;
            }
        }
        // Act only on effective addition/removal
        ServerInfo[] tempList = ServerDefConverter.merge(
                _servers,
                _currentServer,
                announce,
                _logTag);
        // The same array reference comes back when the merge changed nothing, and then no indices
        // are recomputed.
        if (tempList == _servers)
            return;
        _servers = tempList;
        // An empty result from the merge leaves nothing to reconnect to, so the listener receives
        // session state 4.
        if (_servers == null) {
            Log.error(_logPrefix + "no server left, leaving session. . .");
            if (_listener != null) {
                _listener.handleSessionState(4);
            }
            return;
        }
        // Locate the current server again in the merged list
        _currentServer = -1;
        // New server in list?
        int activeCount = 0;
        int activateSvrIdx = -1;
        for (int i = 0; i < _servers.length; ++i) {
            int id = _servers[i].server.id;
            Log.info(_logPrefix + "server[" + i + "], id=" + id);
            if (id == curSvrId)
                _currentServer = i;
            if (_servers[i].server.state == 2) {
                ++activeCount;
            }

            // The announced server is marked for activation only if it was not already at state 2
            // before the merge.
            if (id == announce.serverId
                    && annouceOldState != 2) {
                activateSvrIdx = i;
            }
        }
        if (serverLost) {
            // Failover targets the slot after the current server's new index. Example: current at
            // 1 of 3 gives 2. If the current server was removed, the index is -1 and the next slot
            // is 0.
            _connectingServer = (_currentServer + 1) % _servers.length;
            // Reset current server to invalid
            _currentServer = -1;
        }
        if (activateSvrIdx >= 0) {
            Log.info(_logPrefix + "server[" + activateSvrIdx + "] activated, id=" + announce.serverId);
            // Only the participants whose id divides evenly by the active count move. Example:
            // with 3 active servers, participant 6 switches to the new server and participant 7
            // stays.
            if (_request.protoVersion >= _loadBalanceCPV && (_request.partId % activeCount) == 0) {
                Log.info(_logPrefix + "balancing load on " + activeCount + " servers");
                _connectingServer = activateSvrIdx;
                newServer = true;
            }
        }
        Log.info(_logPrefix + "server list updated, current=" + _currentServer + " total=" + _servers.length);
        if (serverLost || newServer) {
            _initReconnect();
        }
    }

    @Override
    public void handleConnect(ConnectRequest req, ConnectResponse ack) {
        String result = req.getTypeDesc() + " server[" + _connectingServer + "]";
        // Any response, success or failure, restarts the reconnect budget.
        _reconnectLimit.reset();
        if (_handleConnect(req, ack)) {
            // A deadline of 0 tells handleDisconnect to open a fresh reconnect window on the next
            // drop.
            _joinEndTime = 0;
            _disconnectHandled = false;
            Log.info(_logPrefix + "completed " + result);
            if (_listener != null) {
                _listener.handleJoinSuccess();
            }
        } else {
            // Shutdown current transport stack
            _servers[_connectingServer].transportStack.unwire();
            // If a different server became current while this attempt was pending, the failure is
            // dropped without retrying or reporting.
            if (_currentServer >= 0 && _currentServer != _connectingServer) {
                // If another call came and succeeded
                Log.info(_logPrefix + "abort " + result);
            } else if ((ack.resultCode == ConnectResponse.eNoAccess
                    || ack.resultCode == ConnectResponse.eNotFound)
                    && _probeNextServer()) {
                Log.info(_logPrefix + "retry on " + ack.resultCode + " from " + result);
                _p2pcc.pause();
                _initReconnect();
            } else if (_listener != null) {
                _listener.handleJoinFailure(ack.resultCode);
            }
        }
    }

    private void _initReconnect() {
        // At most one timer exists at a time. driveTimeout clears the reference, which allows the
        // next schedule.
        if (_reconnectTimer != null)
            return;
        // The session is the timer driver, so driveTimeout runs after reconnectDelay (500 ms).
        _reconnectTimer = new TimerTask(this, reconnectDelay, true);
        _reconnectTimer.start();
    }

    private boolean _handleConnect(ConnectRequest req, ConnectResponse ack) {
        Log.info(_logPrefix + "connected, server=" + req.serverId
                + " result=" + ack.resultCode + " participantID=" + ack.partId + " channel=" + ack.chuu);

        // Only eNoError counts as success.
        switch (ack.resultCode) {
            default:
                return false;

            case ConnectResponse.eNoError:
                break;
        }

        // The checks run in order, and each returns false before any state is changed.
        if (req.type != ack.type) {
            Log.error(_logPrefix + "request type " + req.type + " response type " + ack.type);
            return false;
        }
        if (req.serverId != ack.serverId) {
            Log.error(_logPrefix + "unexpected server id " + ack.serverId);
            return false;
        }
        // The participant id check accepts req 0 with ack 42, or req 42 with ack 0. It rejects req
        // 42 with ack 43, and it rejects both ids being 0.
        if (req.partId != 0 && ack.partId != 0 && req.partId != ack.partId) {
            Log.error(_logPrefix + "unexpected participant id " + ack.partId);
            return false;
        } else if (req.partId == 0 && ack.partId == 0) {
            Log.error(_logPrefix + "missing participant id");
            return false;
        }

        // The response is applied to the slot being connected, which may differ from the current
        // one.
        ServerInfo curServerInfo = _servers[_connectingServer];

        int curSvrId = curServerInfo.server.id;
        if (curSvrId != ack.serverId) {
            Log.error(_logPrefix + "current server is " + curSvrId);
            return false;
        }

        // The channel id from the first successful response of a slot is kept for later connects
        // to that slot.
        if (curServerInfo.channel == null)
            curServerInfo.channel = ack.chuu;
        ITransportStack transport = curServerInfo.transportStack;

        // Both the user peer and the network peer are created with this filter, which covers the
        // participant id and, when positive, the delegator id.
        IntegerSet filter = new IntegerSet(new int[] { ack.partId });
        int delegatorId = getDelegator(_request.joinOptions);
        if (delegatorId > 0)
            filter.add(delegatorId);
        Log.info(_logPrefix + "SetSync filter=" + filter);

        switch (req.type) {
            case 1: // join
                // Storing the id makes _join choose rejoin or reconnect on later attempts rather
                // than a fresh join.
                _request.partId = ack.partId;
                _request.joinSignature = ack.joinSignature;
                _heartbeatMgr.setJoinTime(ack.serverTime);
                _userPeer = _engineFactory.createPeer(ack.partId, false, filter);
                _engine.addPeer(_userPeer);

                // Fall-through is intended
            case 2: // rejoin
            // Types other than 1, 2 and 3 take this same rejoin path.
            default:
                if (ack.cookie != null && ack.cookie.length > 0)
                    curServerInfo.peerCookie = ack.cookie;
                else
                    Log.warn(_logPrefix + "missing cookie in response from " + curSvrId);

                // Cleanup existing connection before open a new one.
                if (_currentServer >= 0 && _currentServer != _connectingServer) {
                    Log.info(_logPrefix + "disconnecting server[" + _currentServer + "]");
                    _servers[_currentServer].transportStack.unwire();
                }
                // This is the point where the connecting slot becomes current for join and rejoin.
                _currentServer = _connectingServer;

                Log.debug(_logPrefix + "creating MCast peer for " + curSvrId);
                // Each join or rejoin creates and adds a new network peer, even if the slot had
                // one before.
                curServerInfo.networkPeer = _engineFactory.createPeer(curSvrId, true, filter);
                _engine.addPeer(curServerInfo.networkPeer);

                transport.setConnectionId(ack.getConnectionId(req.sessionId));

                // Rejoin copies the existing channels to the new server, but only those not
                // excluded by the anchor rules below.
                if (req.type == 2) {
                    Log.debug(_logPrefix + "replicating channels to the new server");
                    for (Enumeration e = _channels.keys(); e.hasMoreElements(); ) {
                        ChannelUUId chuu = (ChannelUUId) e.nextElement();
                        // Anchors from 1 to 99999 are skipped; anchored channels whose number is
                        // tracked are skipped because they reach the server through its anchorless
                        // adaptor.
                        if (chuu.anchor > 0 && chuu.anchor < 100000) {
                            Log.debug(_logPrefix + "skip system channel " + chuu);
                            continue;
                        } else if (chuu.anchor > 0 && _anchorTrackedChannels.contains(chuu.number)) {
                            Log.debug(_logPrefix + "skip anchor-tracked channel " + chuu);
                            continue;
                        }
                        Log.debug(_logPrefix + "attaching channel " + chuu);
                        _wireChannel(curServerInfo, chuu, true);
                    }
                }
                break;

            case 3: // reconnect
                // A reconnect keeps the existing peer and channels, so it is accepted only when
                // the stored and returned cookies both exist and match.
                if (curServerInfo.peerCookie == null
                        || ack.cookie == null) {
                    Log.error(_logPrefix + "missing cookie " + curServerInfo.peerCookie + " vs " + ack.cookie);
                    return false;
                }
                if (!TextUtil.compare(curServerInfo.peerCookie, ack.cookie)) {
                    Log.error(_logPrefix + "cookie verification failed");
                    return false;
                }
                _currentServer = _connectingServer;
                break;
        }

        for (int i = 0; i < _stateManagers.size(); ++i) {
            BaseStateMgr smgr = (BaseStateMgr) _stateManagers.elementAt(i);
            // Join and rejoin fully initialise every manager with the protocol version and server.
            // A reconnect only notifies each manager of the server id.
            if (req.type != 3) {
                smgr.setListener(_listener);
                smgr.init(req.protoVersion, ack.serverId, this);
            } else {
                smgr.handleConnect(curSvrId);
            }
        }

        // The last argument is false only for a reconnect.
        _p2pcc.connect(this, curServerInfo.networkPeer, req.protoVersion, curServerInfo.channel, req.type != 3);

        return true;
    }

    @Override
    public void handleDisconnect(int deadServer, int reason) {
        String result = _logPrefix + "disconnected, serverId=" + deadServer + ", reason=" + reason;
        // Either array being null means shutdown has happened, and the event is only logged.
        if (_stateManagers == null || _servers == null) {
            Log.info(result + " while inactive.");
            return;
        }
        // While a server is current, a drop from any other server is ignored; with none current,
        // every drop is handled.
        if (_currentServer >= 0 && deadServer != _servers[_currentServer].server.id) {
            Log.info(result + ". Inactive server.");
            return;
        }

        // The reconnect window opens only once a participant id exists and no deadline is pending.
        // The session timeout is in seconds, and 0 falls back to idleTimeout, 600000 ms.
        if (_request.partId > 0 && _joinEndTime == 0) {
            long tmo = getSessionTimeout(_request.joinOptions) * 1000L;
            if (tmo < 1)
                tmo = idleTimeout;
            Log.info(_logPrefix + "reconnect for " + tmo + " ms.");
            _joinEndTime = TimeProvider.getTime() + tmo;
        }

        // Also clears `_currentServer`, so a later disconnect from any server is handled.
        boolean probe = _probeNextServer();
        if (probe) {
            Log.info(result + ", retry.");
            _initReconnect();
            // During a retry streak only the first disconnect reaches the listener; later ones
            // only schedule retries.
            if (_disconnectHandled)
                return;
        }

        _disconnectHandled = true;
        Log.info(result + ", reporting.");
        _p2pcc.pause();

        // Before any participant id exists, a drop that is still being retried is never reported.
        // After the deadline every drop is reported.
        if (probe && _request.partId == 0) {
            Log.debug(_logPrefix + "no report on join disconnect.");
        } else if (_listener != null) {
            _listener.handleDisconnect(reason);
        }
    }

    private boolean _probeNextServer() {
        // The deadline check is side-effect free, but the clear on the line above always happens,
        // even when the deadline has passed or is 0 (then false).
        _currentServer = -1;
        return TimeProvider.getTime() < _joinEndTime;
    }

    //
    // ITimerDriver implementation
    //

    @Override
    public void driveTimeout() {
        // Timer callbacks take the same lock as the rest of the session.
        synchronized (_sessionLock) {
            // Cleared first so that handlers invoked from here can schedule another retry.
            _reconnectTimer = null;
            if (_servers == null) {
                // We've been shut down, just bail
                return;
            }
            ServerInfo info = _servers[_connectingServer];
            // A slot that already has a peer is reconnected on its existing transport, but only
            // while the limit counter accepts the attempt and the server state is below 3;
            // otherwise a full join or rejoin follows.
            if (info.networkPeer != null && _reconnectLimit.increment() && info.server.state < 3) {
                _logConnect("reconnect");
                _request.serverId = info.server.id;
                _deviceFactory.setServer(info.server.urlList);
                _request.type = 3;
                _initTransportStack(info.transportStack);
            } else {
                // The slot advances only if none is current or the failing slot is the current
                // one. Example: with 3 servers, slot 2 wraps to 0.
                if (_currentServer < 0 || _connectingServer == _currentServer) {
                    _connectingServer = ++_connectingServer % _servers.length;
                }
                _join();
            }
        }
    }

    //
    // Misc methods
    //

    public void killConnection() {
        if (_servers == null) {
            // We've been shut down, just bail
            return;
        }

        // Acts on the slot being connected, not on the current one.
        ServerInfo info = _servers[_connectingServer];
        ITransportStack transport = info.transportStack;

        if (transport != null) {
            // Outbound event 4 is sent to the transport, and a slot without a transport is
            // skipped.
            transport.handleOutBound(4);
        }
    }

    private void _initTransportStack(ITransportStack transport) {
        transport.init(_request);
    }

    private void _join() {
        ServerInfo curServerInfo = _servers[_connectingServer];
        _request.serverId = curServerInfo.server.id;
        _deviceFactory.setServer(curServerInfo.server.urlList);
        // Each slot builds its transport once and reuses it on later attempts.
        if (curServerInfo.transportStack == null) {
            curServerInfo.transportStack = _transportFactory.createTransport(this);
            curServerInfo.transportStack.configDevice(_deviceFactory, _deviceTimeout);
        }
        // Type is 1 (join) with no participant id yet, 2 (rejoin) for a slot never peered, and 3
        // (reconnect) otherwise.
        if (_request.partId == 0)
            _request.type = 1;
        else if (curServerInfo.networkPeer == null)
            _request.type = 2;
        else
            _request.type = 3;
        _logConnect(_request.getTypeDesc());
        _initTransportStack(curServerInfo.transportStack);
    }

    private void _logConnect(String result) {
        Log.info(_logPrefix + "connect (" + result + ") server[" + _connectingServer
                + "] id=" + _servers[_connectingServer].server.id);
    }

    /**
     * These three strings equal the opening text of log messages written in _handleConnect.
     */
    public static final String connectLB = "connected, server=";
    public static final String completeLB = "disconnecting server[";
    public static final String initLB = "balancing load on ";
    public static final int idleTimeout = 1000 * 60 * 10; // 10 minutes
    public static final int reconnectDelay = 500; // 0.5 sec
    public static final int joinTimeout = 1000 * 30; // 30 sec
    private static int _loadBalanceCPV = 18;
    private static int _maxReconnect = 3;

    private TimerTask _reconnectTimer = null;
    /**
     * The counter is sized from `_maxReconnect` at construction over a 90000 ms window; it is
     * reset on every connect response.
     */
    private TimedCounter _reconnectLimit = new TimedCounter(_maxReconnect, 90 * 1000L); // 90 sec
    private ServerInfo[] _servers = null;
    /**
     * -1 means no server is connected.
     */
    private int _currentServer = -1;
    private int _connectingServer = 0;
    private ConnectRequest _request = null;
    /**
     * 0 means no retry deadline is running; handleConnect resets it after a successful connect.
     */
    private long _joinEndTime = 0;
    private int _connectMethod = -1;
    private int _deviceTimeout = 0;
    private ISessionListener _listener = null;
    /**
     * Set once a disconnect has been reported, and cleared on the next successful connect.
     */
    private boolean _disconnectHandled = false;

    private IMCastEngine _engine = null;
    private IMCastPeer _userPeer = null;
    private ChuuMap _channels = new ChuuMap();
    /**
     * Holds the numbers of channels wired with anchor 0.
     */
    private IntegerSet _anchorTrackedChannels = new IntegerSet();
    private ChuuMap _pca = new ChuuMap();
    private Vector _stateManagers = new Vector();
    private HeartbeatMgr _heartbeatMgr = null;
    private P2PChannelController _p2pcc = null;

    private final IDeviceFactory _deviceFactory;
    private final ITransportFactory _transportFactory;
    private final IEngineFactory _engineFactory;
    private final Object _sessionLock;
    private final String _logTag;
    private final String _logPrefix;
}
