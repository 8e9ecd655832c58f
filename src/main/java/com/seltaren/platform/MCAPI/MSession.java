/*
 * MSession is the client side of a session. join builds a ConnectRequest from an MSessionParam and
 * creates an EPSession with its state managers. The EPSession then reports back through the
 * ISessionListener callbacks, which move an integer state: 0 before join, 1 joined, 2 connection
 * lost, 3 terminated. Channels live in _channels, keyed by ChannelUUId. A channel made before join
 * stays unrouted until join success prewires it; one made after join is routed at once and gets
 * flow control from its ACLs or from a matching advertisement. Session events are queued on the
 * scheduler, and one lock object is shared with the session, transport and channels.
 */
package com.seltaren.platform.MCAPI;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.ChannelStat;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.foundation.utils.IntegerValue;
import com.seltaren.foundation.utils.TextUtil;
import com.seltaren.platform.routingLayer.DeliveryProperties;
import com.seltaren.platform.routingLayer.EngineFactory;
import com.seltaren.platform.sessionLayer.BaseStateMgr;
import com.seltaren.platform.sessionLayer.ChannelElement;
import com.seltaren.platform.sessionLayer.ChannelStateMgr;
import com.seltaren.platform.sessionLayer.EPSession;
import com.seltaren.platform.sessionLayer.GroupStateMgr;
import com.seltaren.platform.sessionLayer.IEPSession;
import com.seltaren.platform.sessionLayer.ISessionTimeProvider;
import com.seltaren.platform.sessionLayer.ParticipantStateMgr;
import com.seltaren.platform.sessionLayer.SessionStateMgr;
import com.seltaren.platform.transportLayer.ChannelUUId;
import com.seltaren.platform.transportLayer.ChuuMap;
import com.seltaren.platform.transportLayer.ConnectRequest;
import com.seltaren.platform.transportLayer.JoinOptions;
import com.seltaren.platform.transportLayer.TransportFactory;

import java.util.Enumeration;

/**
 * Serves callers through IMSession, receives session-layer callbacks through ISessionListener, and
 * gets the forced-termination timeout through ITimerDriver.driveTimeout.
 */
public class MSession extends com.seltaren.foundation.event.EventDispatcher implements com.seltaren.platform.MCAPI.IMSession, com.seltaren.platform.sessionLayer.ISessionListener, com.seltaren.foundation.scheduler.ITimerDriver
{
	/**
	 * Every shared channel uses this anchor, as _deduceAnchor returns it for eShared, so all
	 * participants name a shared channel number under the same ChannelUUId.
	 */
	public static final int sharedAnchor = 2000000000;

	public static byte[] compress(byte[] array) throws Exception
	{
		return com.seltaren.foundation.utils.Compressor.compress(array);
	}

	/**
	 * _dispatch queues listener events on this scheduler instead of dispatching them directly.
	 */
	protected com.seltaren.foundation.scheduler.Scheduler _scheduler = com.seltaren.foundation.scheduler.Scheduler.getScheduler();
	protected String _logPrefix;
	/**
	 * The same monitor is handed to EPSession, TransportFactory and every MChannel, so API calls
	 * and session callbacks all serialise on it.
	 */
	protected Object _sessionLock = new Object();
	/**
	 * Stays 0 until the first handleJoinSuccess; _subscribe uses 0 to mean "not joined yet, create
	 * the channel without a route".
	 */
	private int _pid = 0;
	private boolean _isOrganizer = false;
	private int _firstOrganizer = 0;
	/**
	 * Used as senders and/or receivers when a caller passes a null ACL.
	 */
	public static final IntegerSet participantACL = new IntegerSet(new int[]
	{ 2 });
	/**
	 * Generated once per instance and sent as the cookie of the ConnectRequest.
	 */
	private final byte[] _cookie = new com.seltaren.foundation.crypto.SecureRandom().generateSeed(16);
	private IEPSession _session = null;
	private ISessionTimeProvider _sessionTimeProvider = null;
	private ParticipantStateMgr _participantStateMgr = null;
	private GroupStateMgr _groupStateMgr = null;
	private SessionStateMgr _sessionStateMgr = null;
	/**
	 * 0 not joined, 1 joined, 2 connection lost, 3 terminated; only _terminate sets 3, and once in
	 * 3 _terminate does nothing more.
	 */
	private int _state = 0;
	/**
	 * Once set, any later disconnect ends the session as "leftSession" instead of being treated as
	 * a lost connection.
	 */
	private boolean _leaving = false;
	/**
	 * Milliseconds that leave() waits for a disconnect before driveTimeout forces termination.
	 */
	public final int terminationDelay = 5000;
	private com.seltaren.foundation.scheduler.TimerTask _terminationTimer = null;
	/**
	 * One generator is handed to every channel of this session.
	 */
	private MChannel.PacketIdGenerator _pktIdGen = new MChannel.PacketIdGenerator();
	/**
	 * _channels holds every MChannel, _advertised holds the type of each channel seen in an
	 * advertisement, and _speculated holds the type asked for on a channel not yet advertised.
	 */
	private final ChuuMap _channels = new ChuuMap();
	private final ChuuMap _advertised = new ChuuMap();
	private final ChuuMap _speculated = new ChuuMap();
	/**
	 * Maps a channel number to its current anchor for anchor-tracked channels; _dispose sets it to
	 * null.
	 */
	private IntKeyedHashtable _anchors = new IntKeyedHashtable();
	/**
	 * Filled by subscribeOnJoin and join, and referenced by the ConnectRequest, so everything
	 * added before the request is sent goes out with it.
	 */
	private final JoinOptions _joinOptions = new JoinOptions();
	/**
	 * Collects participant updates until handleParticipantState receives the null end-of-batch
	 * marker.
	 */
	private ParticipantEvent _participantEvent = null;
    private final IntKeyedHashtable _participants = new IntKeyedHashtable();

    public static com.seltaren.foundation.utils.SystemLogTarget logTarget = null;
    public static com.seltaren.foundation.basicLogger.BufferedTarget bufferedTarget = null;	
	
	
	public MSession()
	{
		com.seltaren.foundation.basicLogger.Log.info("CommLibs V2.8.353 from 4269165add4 at 2019-01-31 14:21:10");
		// Makes _logPrefix non-null before any logging happens.
		this.setLogTag("");
	}
	
	public void setLogTag(String logTag)
	{
		// The session, transport and channels copy _logTag when they are created, so a new tag
		// only reaches objects created afterwards.
		_logTag = logTag;
		_logPrefix = _logTag + "MSession: ";
	}
	private String _logTag;
	
	@Override	public int getState()
	{
		synchronized (_sessionLock)
		{
			return _state;
		}
	}
		@Override public int getParticipantId()
	{
		return _pid;
	}
	@Override	public byte[] getJoinSignature()
	{
		// Reads the field once, so the null check and the call use the same reference even if
		// _dispose clears it in between.
		final IEPSession session = _session;
		return session == null ? null : session.getJoinSignature();
	}
	@Override	public ParticipantState getParticipant(int epId)
	{
		// An epId of 0 means the local participant.
		return (ParticipantState)_participants.get( epId == 0 ? _pid : epId );
	}
	@Override	public boolean isOrganizer(int epId)
	{
		if( epId == 0 || epId == _pid )
			return _isOrganizer;
		final ParticipantState state = (ParticipantState)_participants.get(epId);
		return state != null && (state.role == ParticipantState.eRoleSuperuser);
	}
	@Override public int getFirstOrganizer()
	{
		return _firstOrganizer;
	}
	@Override public int getChannelType(int anchor, int number)
	{
		// Returns 0 for a channel that has not been advertised.
		final IntegerValue v = (IntegerValue)_advertised.getItem(new ChannelUUId(anchor, number));
		return v == null ? 0 : v.value;
	}
	@Override public long getTime()
	{
		final ISessionTimeProvider provider = _sessionTimeProvider;
		return provider == null ? 0 : provider.getTime();
	}
	@Override public long getJoinTime()
	{
		final ISessionTimeProvider provider = _sessionTimeProvider;
		return provider == null ? 0 : provider.getJoinTime();
	}
	@Override	public com.seltaren.foundation.utils.ChannelStat getChannelStat(final int anchor, final int number)
	{
		// _createEPSession is protected and may return another IEPSession; transport statistics
		// come only from EPSession, so any other session yields null.
		if( !(_session instanceof EPSession) )
			return null;

		// An anchor of 0 or less stands for the local pid: with pid 17, getChannelStat(0, 3) looks
		// up (17, 3).
		final ChannelUUId chuu = new ChannelUUId(anchor <= 0 ? _pid : anchor, number);
		final MChannel channel = (MChannel)_channels.getItem(chuu);
		if( channel == null )
			return null;

		final ChannelStat stat = new ChannelStat();
		// The channel fills in its own counters first, then the session adds its transport
		// counters for the same chuu into the same object.
		channel.getStat(stat);
		((EPSession)_session).getChannelStat(stat, chuu);
		return stat;
	}

	@Override	public void join(final MSessionParam param)
	{
		Log.info(_logPrefix + "join session=" + param.sessionID + " CPV=" + param.commProtoVersion
				+ " method=" + param.connSpec + " TLS=" + param.useTLS
				+ " servers: " + TextUtil.arrayToString(param.serverList));
		// Validation comes before the state check, and both failures throw rather than dispatch an
		// event.
		final String err = param.validate();
		if (err != null)
			throw new IllegalArgumentException("invalid session parameters: " + err);
		if (_state != 0)
			throw new IllegalStateException("cannot join in state " + _state);

		final ConnectRequest connectRequest = new ConnectRequest();
		connectRequest.joinOptions = _joinOptions;
		connectRequest.protoVersion = param.commProtoVersion;
		connectRequest.entity = 5;
		connectRequest.cookie = _cookie;

		connectRequest.sessionId = param.sessionID;
		connectRequest.role = param.role;
		_isOrganizer = connectRequest.role == ConnectRequest.eSuperuser;
		// Token choice: an organizer with an organizerToken sends it; an agent with a
		// delegationToken sends that; every other case sends roleToken. For example, an agent
		// whose delegationToken is null sends roleToken.
		connectRequest.roleToken = _isOrganizer && param.organizerToken != null
				? param.organizerToken
				: (param.role == ConnectRequest.eAgent && param.delegationToken != null
						? param.delegationToken
						: param.roleToken);

		String logmsg = "joining with role " + connectRequest.role;
		if (connectRequest.roleToken != null)
			logmsg += " and token";
		Log.debug(_logPrefix + logmsg);

		// The option group comes from _joinOptions, so the options added below travel in the
		// ConnectRequest that already references it.
		final com.seltaren.platform.transportLayer.SessionOptionGroup sopts = BaseStateMgr.getSessionOptions(_joinOptions);
		// Delegation is sent only when all three hold: the role is agent, delegatorId is positive
		// and a signature is present.
		if (connectRequest.role == ConnectRequest.eAgent && param.delegatorId > 0 && param.delegatorSig != null)
		{
			Log.info(_logPrefix + "impersonating " + param.delegatorId);
			final com.seltaren.platform.transportLayer.DelegationOption opt = new com.seltaren.platform.transportLayer.DelegationOption();
			opt.participantId = param.delegatorId;
			opt.signature = param.delegatorSig;
			sopts.add(opt);
		}

		// A timeout of 0 or less adds no participant-timeout option.
		if (param.sessionTimeout > 0)
		{
			Log.info(_logPrefix + "session timeout " + param.sessionTimeout + " second");
			final com.seltaren.platform.transportLayer.ParticipantTimeoutsOptions popt = new com.seltaren.platform.transportLayer.ParticipantTimeoutsOptions();
			popt.gone = param.sessionTimeout;
			sopts.add(popt);
		}

		// option group 1 carries the retransmit settings
		final com.seltaren.platform.transportLayer.OptionGroup transportOpts = new com.seltaren.platform.transportLayer.OptionGroup(1);
		_joinOptions.addGroup(transportOpts);
		transportOpts.add(new com.seltaren.platform.transportLayer.RetransmitOption(param.retransmitLimit, param.retransmitBatch));

		// The session must exist before its time provider can be read; the retry duration is in
		// seconds and is passed as milliseconds, so 30 becomes 30000.
		this._session = this._createEPSession(param);
		this._sessionTimeProvider = this._session.getSessionTimeProvider();
		this._session.join(connectRequest, param.joinRetryDuration * 1000);
	}

	@Override	public void setConnectionSpec(com.seltaren.platform.MCAPI.ConnectionSpec connSpec)
	{
		final int connMethod = connSpec.method;
		// Before join there is no session, so only the log line runs; join itself applies
		// param.connSpec.
		synchronized (_sessionLock)
		{
			Log.info(_logPrefix + "set connection method " + connMethod);
			if (_session != null)
				_session.setConnectionMethod(connMethod);
		}
	}

	@Override	public void leave()
	{
		synchronized (_sessionLock)
		{
			Log.info(_logPrefix + "leaving session, current state " + _state);

			// Set first, so a disconnect that arrives during the leave ends the session as
			// "leftSession".
			_leaving = true;

			// When joined, a leave request goes to the participant manager and the disconnect is
			// awaited, with a one-shot timer as the fallback; a second leave() while the timer
			// runs does nothing more. In any other state the session ends at once.
			if (_state == 1)
			{
				if (_participantStateMgr != null)
					_participantStateMgr.leave();

				if (_terminationTimer != null)
					return;

				_terminationTimer = new com.seltaren.foundation.scheduler.TimerTask(this, terminationDelay, true);
				_terminationTimer.start();
			}
			else
				_terminateSession("leftSession");
		}
	}

	@Override	public void dismissParticipant(final int pid)
	{
		// The manager exists only after join has created the session, so before that this call
		// does nothing.
		if (_participantStateMgr == null)
			return;
		synchronized (_sessionLock)
		{
			_participantStateMgr.dismiss(pid);
		}
	}

	@Override	public void promoteParticipant(final int pid, final int role)
	{
		if (_participantStateMgr == null)
			return;
		synchronized (_sessionLock)
		{
			_participantStateMgr.promote(pid, role);
		}
	}

	@Override	public void setGroup(final int gid, final IntegerSet pids)
	{
		synchronized (_sessionLock)
		{
			// setMembers returns false for an unknown group id, and that case is only logged.
			if (!_groupStateMgr.setMembers(gid, pids))
				Log.error(_logPrefix + "group does not exist.");
		}
	}

	@Override	public void endSession()
	{
		synchronized (_sessionLock)
		{
			_sessionStateMgr.endSession();
		}
	}

	@Override	public IMChannel activateShared(final int number, IntegerSet senders, IntegerSet recvrs)
	{
		synchronized (_sessionLock)
		{
			if (!_channelPermitted())
				return null;
			// A null ACL becomes the default participantACL on both sides.
			final IntegerSet senders_ = (senders == null ? participantACL : senders);
			final IntegerSet recvrs_  = (recvrs  == null ? participantACL : recvrs);
			return _subscribe(new ChannelUUId(sharedAnchor, number), MChannelParams.eShared, senders_, recvrs_);
		}
	}

	@Override	public IMChannel activate(final int number, final int channelType, IntegerSet participantACL)
	{
		synchronized (_sessionLock)
		{
			if (!_channelPermitted())
				return null;

			// For non-shared types the anchor is the local participant id, which is set once the
			// session has joined.
			final int anchor = _deduceAnchor(channelType, _session.getParticipantId());
			final ChannelUUId chuu = new ChannelUUId(anchor, number);
			participantACL = participantACL == null ? MSession.participantACL : participantACL;

			// The ACL goes on the senders side for anchored and push channels, on the receivers
			// side for fan-in channels, and on both sides for shared channels; any other type
			// returns null.
			switch (channelType)
			{
			case MChannelParams.eAnchored:
				return _subscribe(chuu, channelType, participantACL, null);
			case MChannelParams.eFanIn:
				return _subscribe(chuu, channelType, null, participantACL);
			case MChannelParams.eShared:
				return _subscribe(chuu, channelType, participantACL, participantACL);
			case MChannelParams.ePushOldest:
			case MChannelParams.ePushNewest:
				return _subscribe(chuu, channelType, participantACL, null);
			default:
				Log.error(_logPrefix + "activate unsupported channel type " + channelType);
				return null;
			}
		}
	}

	@Override	public IMChannel activate(final int number, final int channelType)
	{
		synchronized (_sessionLock)
		{
			// Re-entering _sessionLock from the same thread is allowed, since Java monitors are
			// reentrant.
			return activate(number, channelType, null);
		}
	}

	@Override	public IMChannel subscribe(final int pid, final int number, final int channelType)
	{
		// Only a positive pid equal to our own is rejected; a pid of 0 or less with a non-shared
		// type makes _deduceAnchor throw.
		if (pid > 0 && pid == _pid)
		{
			Log.error(_logPrefix + "subscribe to own channel " + number);
			return null;
		}
		synchronized (_sessionLock)
		{
			if (!_channelPermitted())
				return null;
			// No ACLs are passed, so _subscribe either starts flow control from a matching
			// advertisement or records the channel as speculated.
			return _subscribe(new ChannelUUId(_deduceAnchor(channelType, pid), number), channelType, null, null);
		}
	}

	private boolean _channelPermitted()
	{
		// Channels may still be created in state 2, while the connection is lost.
		if (_state == 1 || _state == 2)
			return true;
		else
		{
			Log.error(_logPrefix + "create channel in state " + _state);
			return false;
		}
	}

	@Override	public IMChannel subscribeOnJoin(final int number, final int channelType, final int borderOption)
	{
		synchronized (_sessionLock)
		{
			if (_state != 0)
			{
				Log.error(_logPrefix + "subscribeOnJoin in state " + _state);
				return null;
			}
			if (!_verifySubscribeParams(number, channelType, borderOption))
			{
				Log.error(_logPrefix + "invalid subscribeOnJoin parameter");
				return null;
			}

			// Border option 4 makes an anchor-tracked channel under anchor 0 and registers its
			// number with anchor 0; option 1 allows only shared channels, which get sharedAnchor.
			// _pid is still 0, so _subscribe returns an unrouted channel that handleJoinSuccess
			// later prewires.
			int anchor = 0;
			if (borderOption == 4)
				_anchors.put(number, new IntegerValue(0));
			else if (borderOption == 1)
				anchor = _deduceAnchor(channelType, 0);

			final ChannelUUId chuu = new ChannelUUId(anchor, number);
			final MChannel channel = _subscribe(chuu, channelType, null, null);

			// Adds the channel id to the join options group for this border option, so the request
			// that join sends carries it.
			final com.seltaren.platform.transportLayer.ChannelOptions copts = BaseStateMgr.getChannelOptions(_joinOptions, borderOption);
			copts.addChannel(chuu);

			return channel;
		}
	}

	/**
	 * For example, eShared gives 2000000000, anchored with pid 42 gives 42, and any non-shared
	 * type with pid 0 throws.
	 */
	private int _deduceAnchor(final int channelType, final int pid)
	{
		if (channelType == MChannelParams.eShared)
			return sharedAnchor;
		if (pid > 0)
			return pid;

		throw new IllegalArgumentException("unsupported channel type");
	}

	@Override	public void handleJoinSuccess()
	{
		synchronized (_sessionLock)
		{
			switch (_state)
			{
			case 0:
				// Channels made by subscribeOnJoin may predate the time provider, so it is set on
				// each of them again before they are prewired.
				_pid = _session.getParticipantId();
				Log.info(_logPrefix + "joined, id=" + _pid);
				for (Enumeration cen = _channels.elements(); cen.hasMoreElements(); )
				{
					final MChannel channel = (MChannel)cen.nextElement();
					channel.setSessionTimeProvider(_sessionTimeProvider);
					_enablePreWiredChannel(channel);
				}
				_reportJoined();
				break;

			case 1:
				Log.info(_logPrefix + "already joined");
				break;

			case 2:
				Log.info(_logPrefix + "reconnected");
				// A reconnect only restores state 1; the existing channels are neither re-created
				// nor re-prewired.
				_state = 1;
				_dispatch(new MSessionEvent(this, "reconnected"));
				break;

			default:
				Log.warn(_logPrefix + "unexpected join success in state " + _state);
				break;
			}
		}
	}

	protected void _reportJoined()
	{
		// Sets state 1 before the "joined" event is queued.
		_state = 1;
		_dispatch(new MSessionEvent(this, "joined"));
	}

	@Override	public void handleJoinFailure(final int reason)
	{
		Log.error(_logPrefix + "join failed, reason=" + reason);
		synchronized (_sessionLock)
		{
			// JoinFailureEvent is passed as the terminating event, so a failed join ends in state
			// 3.
			_terminate(new JoinFailureEvent(this, reason));
		}
	}

	@Override	public void handleDisconnect(final int reason)
	{
		synchronized (_sessionLock)
		{
			Log.warn(_logPrefix + "disconnected, reason=" + reason + " state=" + _state + " leaving=" + _leaving);
			// The checks run in order: leaving wins over any reason, then reasons 6 and 7 end the
			// session as "error" and "securityError".
			if (_leaving)
			{
				_terminateSession("leftSession");
				return;
			}
			else if (reason == 6)
			{
				_terminateSession("error");
				return;
			}
			else if (reason == 7)
			{
				_terminateSession("securityError");
				return;
			}

			switch (_state)
			{
			// Before join a disconnect only dispatches a join failure, with code 2024 for reason 5
			// and 4002 otherwise; the state stays 0 and nothing is disposed.
			case 0:
				_dispatch(new JoinFailureEvent(this, reason == 5
						? 2024 : 4002));
				break;

			case 1:
			case 2:
				// Each further disconnect while in state 2 dispatches "connectionLost" again.
				_state = 2;
				_dispatch(new MSessionEvent(this, "connectionLost"));
				break;

			default:
				Log.error(_logPrefix + "handle disconnect with invalid state/event");
				break;
			}
		}
	}

	@Override	public void handleAnchorChange(final int newAnchor, final int number)
	{
		synchronized (_sessionLock)
		{
			Log.info(_logPrefix + "channel " + number + " changed anchor to " + newAnchor);

			final IntegerValue oldAnchor = (IntegerValue)_anchors.get(number);
			// Only numbers registered by subscribeOnJoin with border option 4 are tracked.
			if (oldAnchor == null)
			{
				Log.error(_logPrefix + "channel " + number + " NOT registered for anchor-tracking.");
				return;
			}

			final ChannelUUId newChuu = new ChannelUUId(newAnchor, number);
			MChannel channel = (MChannel)_channels.getItem(newChuu);
			// With no channel yet under the new anchor, a new prewired channel is built using the
			// type of the anchorless (0, number) channel; otherwise the existing channel is
			// rewired to the new route.
			if (channel == null)
			{
				channel = (MChannel)_channels.getItem(new ChannelUUId(0, number));
				_enablePreWiredChannel(_mkChannel(channel.getType(), newChuu));
			}
			else if (!_session.wireAnchorlessPCA(newChuu))
			{
				Log.error(_logPrefix + "error switching anchor " + newChuu);
				return;
			}
			else
			{
				channel.setRoute(_session.createChannel(newChuu, null, null, false), 0); // 0 to follow anchor
			}

			// The routing work above runs even when the anchor is unchanged; only the stored value
			// and the event depend on a real change.
			if (oldAnchor.value == newAnchor)
				return;

			_anchors.put(number, new IntegerValue(newAnchor));
			_dispatch(new AnchorChangeEvent(this, newAnchor, number));
		}
	}

	@Override	public void handleChannelActivation(final ChannelUUId chuu)
	{
		synchronized (_sessionLock)
		{
			Log.debug(_logPrefix + "channel enabled: " + chuu);

			MChannel channel = (MChannel)_channels.getItem(chuu);
			if (channel != null && !channel.isEnabled())
				channel.handleEnable();
		}
	}

	@Override	public void handleAdvertisedChannel(final ChannelElement channelInfo)
	{
		synchronized (_sessionLock)
		{
			final int type = MChannelParams.fromProperties(channelInfo.prop);
			final ChannelUUId chuu = channelInfo.chuu;
			if (Log.isLevelActive(Log.DEBUG))
				Log.debug(_logPrefix + "channel advertised: " + chuu + "," + type);

			// Properties that map to no known type are ignored and not recorded as advertised.
			if (type == MChannelParams.eInvalid)
				return;

			_advertised.put(chuu, new IntegerValue(type));

			// A speculated subscription is removed as soon as its channel is advertised, and it
			// gets flow control only if the advertised type matches the requested one.
			final IntegerValue spechk = (IntegerValue)_speculated.getItem(chuu);
			if (spechk != null)
			{
				Log.debug(_logPrefix + "enable flow on speculated channel " + chuu);

				_speculated.remove(chuu);
				if (spechk.value == type)
					_session.initFlowControl(chuu, channelInfo.prop, null, null);
				else
					Log.error(_logPrefix + "attempt to subscribe to channel " + chuu + "," + type + " as " + spechk);
			}

			// The event is not built or queued when no listener is registered.
			if (!hasEventListener("channelAdvertised"))
				return;

			_dispatch(new ChannelAdvertiseEvent(this, channelInfo));
		}
	}

	@Override	public void handleSessionState(final int state)
	{
		// All four of these session states end the session as "sessionShutdown"; _terminate takes
		// the lock itself.
		if (state == 4
			|| state == 5
			|| state == 6
			|| state == 7)
		{
			_leaving = true;
			_terminateSession("sessionShutdown");
		}
	}

	@Override	public void handleGroupState(final int gid, final IntegerSet pids)
	{
		if (gid == 6
			&& !pids.empty())
		{
			// The first organizer is whichever member any() returns from group 6.
			_firstOrganizer = pids.any();
			Log.debug(_logPrefix + "first organizer: " + _firstOrganizer);
		}

		if (!hasEventListener("groupMembers"))
			return;

		_dispatch(new GroupEvent(this, gid, pids));
	}

	@Override	public void handleParticipantState(final com.seltaren.platform.sessionLayer.ParticipantElement event)
	{
		if( event == null )
		{
			// A null element ends a batch. With no listener, the pending event is kept, so the
			// next batch adds to it.
			if( hasEventListener("participantUpdate") )
			{
				_dispatch(_participantEvent);
				_participantEvent = null;
			}
			return;
		}

		if( _participantEvent == null )
			_participantEvent = new ParticipantEvent(this);

		ParticipantState state = (ParticipantState)_participants.get(event.pid);
		if( state == null )
		{
			state = new ParticipantState(event);
			_participants.put(event.pid, state);
		}
		else
		{
			state.update(event);
		}

		// This can only set the organizer flag; no update here ever clears it.
		if( state.id == _pid && state.role == ParticipantState.eRoleSuperuser )
			_isOrganizer = true;
		// The event holds the same ParticipantState object as _participants, so later updates to
		// that participant show through it.
		_participantEvent.participants.put(event.pid, state);
	}

	public void killConnection()
	{
		Log.error(_logPrefix + "killing connection on user request.");
		((EPSession)_session).killConnection();
	}

	protected IEPSession _createEPSession(final MSessionParam param)
	{
		final EPSession session
				= new EPSession(new EngineFactory(_logTag), _createTransportFactory(param.useTLS),
								param.deviceTimeout * 1000, _sessionLock, _logTag);

		session.setConnectionMethod(param.connSpec.method);
		session.setServers(param.serverList);
		session.setListener(this);

		// The state managers are kept in fields so that the API methods can reach them; the
		// session also receives the shared lock and this listener.
		session.installStateManager(_participantStateMgr = new ParticipantStateMgr());
		session.installStateManager(_groupStateMgr = new GroupStateMgr());
		session.installStateManager(_sessionStateMgr = new SessionStateMgr());
		session.installStateManager(new ChannelStateMgr());

		return session;
	}
	protected com.seltaren.platform.transportLayer.ITransportFactory _createTransportFactory(final boolean useTLS)
	{
		return new TransportFactory(useTLS, _sessionLock, _logTag);
	}
	/**
	 * Protected factory hooks; MChannel wraps the FlowController built for the same chuu and type.
	 */
	protected FlowController _createFlowController(final int type, final ChannelUUId chuu)
	{
		return new FlowController(_session, chuu, type);
	}
	protected MChannel _createChannel(final int type, final ChannelUUId chuu)
	{
		return new MChannel(_createFlowController(type, chuu), _sessionLock);
	}
	private MChannel _mkChannel(final int type, final ChannelUUId chuu)
	{
		Log.debug(_logPrefix + "creating channel " + chuu + "," + type);

		final MChannel channel = _createChannel(type, chuu);
		channel.setLogTag(_logTag);

		channel.setPacketIdGenerator(_pktIdGen);
		channel.setSessionTimeProvider(_sessionTimeProvider);
		// Registration only; the caller decides whether and how to route the channel.
		this._channels.put(chuu, channel);
		return channel;
	}

	private void _terminateSession(final String type)
	{
		_terminate(new MSessionEvent(this, type));
	}

	private void _terminate(final MSessionEvent event)
	{
		synchronized (_sessionLock)
		{
			// Makes termination idempotent: only the first call disposes the session and
			// dispatches an event.
			if (_state == 3)
			{
				Log.info(_logPrefix + "terminate while already terminated");
				return;
			}

			Log.info(_logPrefix + "terminating, reason " + event.type);

			// Resources are released before the state becomes 3 and the terminal event is queued.
			_dispose();
			_state = 3;
			_dispatch(event);
		}
	}

	private void _dispose()
	{
		if (_session == null)
			return;

		Log.info(_logPrefix + "disposing");
		// Each channel's combined statistics are logged before its cleanup.
		for (Enumeration cen = _channels.elements(); cen.hasMoreElements(); )
		{
			final MChannel channel = (MChannel)cen.nextElement();
			final ChannelStat stat = new ChannelStat();
			channel.getStat(stat);
			final ChannelUUId chuu = new ChannelUUId(channel.getAnchor(), channel.getNumber());
			((EPSession)_session).getChannelStat(stat, chuu);
			Log.info(_logPrefix + "channel[" + chuu + "]: " + stat);
			channel.cleanup();
		}

		_session.setListener(null);
		_session.shutdown();
		_session = null;
		_anchors = null;

		// Cancelling stops a pending leave timer from calling driveTimeout after the session has
		// already ended.
		if (_terminationTimer != null)
			_terminationTimer.cancel();
		_terminationTimer = null;
	}

	protected MChannel _subscribe(final ChannelUUId chuu, final int type, final IntegerSet senders, final IntegerSet recvrs)
	{
		final MChannel channel = (MChannel)_channels.getItem(chuu);
		if (channel != null)
		{
			Log.info(_logPrefix + "channel exists: " + channel);
			// A chuu already in use is returned only when its type matches; a different type gives
			// null.
			return channel.getType() != type ? null : channel;
		}

		final DeliveryProperties prop = MChannelParams.toProperties(type);
		if (prop == null)
		{
			Log.warn(_logPrefix + "creating unsupported channel " + chuu + "," + type);
			return null;
		}

		final MChannel mChannel = _mkChannel(type, chuu);
		// Before join the channel is only registered; handleJoinSuccess routes it later.
		if (_pid == 0)
			return mChannel;

		Log.debug(_logPrefix + "enable channel " + chuu);
		mChannel.setRoute(_session.createChannel(chuu, prop, mChannel, false), _session.getParticipantId());
		// With explicit ACLs, flow control starts at once without waiting for an advertisement.
		if (senders != null || recvrs != null)
		{
			_session.initFlowControl(chuu, prop, senders, recvrs);
			return mChannel;
		}

		final IntegerValue anchor = (IntegerValue)_anchors.get(chuu.number);
		if (anchor != null)
		{
			// A tracked channel under its current anchor needs no flow control here; a mismatch is
			// only logged and then goes on as an ordinary subscription.
			if (anchor.value == chuu.anchor)
				return mChannel;
			else
				Log.warn(_logPrefix + "subscribing to anchor-tracked channel " + chuu);
		}

		final IntegerValue adv = (IntegerValue)_advertised.getItem(chuu);
		// Unadvertised channels are recorded as speculated, and handleAdvertisedChannel starts
		// their flow control later.
		if (adv == null)
		{
			Log.debug(_logPrefix + "subscribe to speculated channel " + chuu + "," + type);
			_speculated.put(chuu, new IntegerValue(type));
		}
		else
		{
			if (adv.value != type)
			{
				Log.error(_logPrefix + "attempt to subscribe to channel " + chuu + "," + adv.value + " as type " + type);
				return null;
			}

			_session.initFlowControl(chuu, prop, null, null);
		}
		return mChannel;
	}
	private void _enablePreWiredChannel(final MChannel channel)
	{
		Log.debug(_logPrefix + "enable channel " + channel);
		final ChannelUUId chuu = new ChannelUUId(channel.getAnchor(), channel.getNumber());
		final DeliveryProperties prop = MChannelParams.toProperties(channel.getType());
		// Unlike _subscribe, this passes true to createChannel and then calls prewire on the
		// channel.
		channel.setRoute(_session.createChannel(chuu, prop, channel, true), _session.getParticipantId());
		channel.prewire();
	}

	protected void _dispatch(final MSessionEvent event)
	{
		final MSession dispatcher = this;
		// The event is captured by the callback and dispatched when the scheduler drives the task,
		// not during this call.
		final com.seltaren.foundation.scheduler.CallbackTask task
			= new com.seltaren.foundation.scheduler.CallbackTask(new com.seltaren.foundation.scheduler.ICallbackDriver()
				{
					@Override	public void driveCallback()
					{
						((com.seltaren.foundation.event.EventDispatcher)dispatcher).dispatch(event);
					}
				});
		_scheduler.schedule(task);
	}

	@Override	public void driveTimeout()
	{
		// Clears the field first, so _dispose does not cancel the task that is now running.
		_terminationTimer = null;
		Log.error(_logPrefix + "disconnection timeout, forcing termination.");
		_terminateSession("leftSession");
	}

	private boolean _verifySubscribeParams(int number, int type, int borderOption)
	{
		switch (borderOption)
		{
		// The number argument plays no part; only the pairing of border option and type is
		// checked.
		case 1:
			// Before join there is no participant id, so only a shared channel has an anchor.
			return type == MChannelParams.eShared;
		case 4:
			// Border option 4 accepts only type value 1; any other border option is rejected.
			return (type == 1) ? true : false;
		}
		return false;
	}
}
