package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.Scheduler;
import com.seltaren.foundation.scheduler.TimerTask;
import com.seltaren.platform.device.IDevice;
import com.seltaren.platform.device.IDeviceFactory;

public class TransportStack implements ITransportStack, ITimerDriver
{
	/**
	 * The option group to request retransmission from server.
	 * 
	 * @see JoinOptions#getGroup(int) JoinOptions.getGroup(joinOptionGroup);
	 */
	public static final int joinOptionGroup = 1;
	
	public static final int probeDelay = 100; // in millisec
	
	private IDeviceFactory _deviceFactory = null;
	private int _deviceTimeout = 0;

	
	private RetransmitStack _retransmit = null;
	private DeviceStack _device = null;
	private Object _connId = null;
	private ConnectRequest _request = null;
	private int _serverId = 0;
	private boolean _wantStat = true; // write stat on final disconnect
	private final ISession _session;
	private final Object _sessionLock;
	private final String _logTag;
	private final String _logPrefix;
	private ChannelMux _channelMux;
	private TimerTask _probeTimer;

	
	/**
	 * Find a retransmit option from a list of join options provided by server.
	 */
	public static RetransmitOption getRetransmitOption(JoinOptions joins)
	{
		if (joins == null) return null;
		OptionGroup grp = joins.getGroup(joinOptionGroup);
		// The retransmit option sits in join group 1 under type 0; a missing group or option
		// disables retransmission.
		return grp == null ? null : (RetransmitOption)grp.get(RetransmitOption.type);
	}

	public static ParticipantTimeoutsOptions getTimeoutOption(JoinOptions joins)
	{
		if (joins == null) return null;
		// Timeouts come from group 0, entry 1; with none, idle stays 0.
		OptionGroup grp = joins.getGroup(0);
		return grp == null ? null : 
			(ParticipantTimeoutsOptions)grp.get(1);
	}
	
	/**
	 * @param upper
	 *            where messages are posted
	 * @param sessionLock
	 *            Lock for Sessions and their devices
	 * @param logTag
	 */
	public TransportStack(ISession upper, Object sessionLock, String logTag)
	{
		_session = upper;
		_sessionLock = sessionLock;
		_logTag = logTag;
		_logPrefix = _logTag + "TransportStack: ";
		_channelMux = new ChannelMux(this);
		_channelMux.setLogTag(logTag);
		_probeTimer = new TimerTask(this, probeDelay, true /*weak*/);
	}
	
	public void configDevice(IDeviceFactory devFactory, int devInitTimeout)
	{
		_deviceFactory = devFactory;
		_deviceTimeout = devInitTimeout;
	}

	public void init(ConnectRequest request)
	{
		_request = request;
		_serverId = request.serverId;
		_channelMux.setRoundRobinLimits(5, 1000);
		// The retransmit stack is made once and kept across rewiring so unacked packets survive a
		// reconnect.
		if (_retransmit == null)
		{
			RetransmitOption retrx = getRetransmitOption(_request.joinOptions);
			if (retrx == null)
			{
				Log.warn(_logPrefix+"retransmit disabled.");
			}
			else
			{
				Log.debug(_logPrefix+"retransmit " + retrx);
				_retransmit = new RetransmitStack(this);
				_retransmit.configure(retrx);
				// mux's is the bottom and helps flow control
				IStack oldBottomStack = _channelMux.getBottomStack();
				// oldBottomStack may be same as retransmit, when unwiring/wiring.
				_appendBottom(_channelMux, _retransmit);
				if (oldBottomStack != null)
				{
					_connectStacks(_retransmit, oldBottomStack);
				}
			}
		}
		if (!_wire())
		{
			// Disconnect reason 4 reports a failed wire, such as no device factory or no device.
			_session.handleDisconnect(_serverId, 4);
		}
		else
		{
			_init();
		}
	}

	/**
	 * Gives the MCP response handler to IDevice to respond to join. Must be
	 * called when any previous wire (device) is unwired.
	 */
	private void _init()
	{
		JoinHandler handler = new JoinHandler(this, _session);
		// the joinHandler is interfacing the session directly
		handler.setLock(_sessionLock);
		// the order is important because device.addFirstStack will call the 
		// stack's handleInBound with IStack.JOIN notice, and the mcp response 
		// handler must be ready by that time.
		_appendBottom(_device.getTopStack(), handler);
		// The handler goes above the device before the device is linked, so the join notice finds
		// it ready.
		_appendBottom(handler, _device);
		handler.init(_request);
		_device.init(_deviceTimeout);
	}

	private void _appendBottom(IStack stack, AbstractAtomicStack bottom)
	{
		_connectStacks(stack, bottom);
		// this should be after connectStacks call, because it redirects the 
		// stack's log buffer to bottom stack, which may be null at this moment.
		bottom.setLogTag(_logTag);
	}
	
	private void _connectStacks(IStack stack, IStack bottom)
	{
		stack.setBottomStack(bottom);
		bottom.setTopStack(stack);
	}
	
	/**
	 * Creates device and appends it to the bottom stack, which must be either
	 * channel mux or retransmit (which should be the last bottom stack)
	 * @return false if failed
	 */
	private boolean _wire()
	{
		if (_device != null)
		{
			// Without retransmit there is no way to unwire, so a second wire is refused.
			if (_retransmit == null)
			{
				return false; // can't be called twice
			}
			// unwire from top
			unwire();
		}
		if (_deviceFactory == null)
		{
			return false;
		}

		IDevice work = _deviceFactory.createDevice();
		if (work == null) return false;
		_device = new DeviceStack(work, this);
		// DeviceStack does not have upper stack and upper stack may not
		// exist while this object exists (at this moment).
		_device.setLock(_sessionLock);
		if (_connId != null)
		{
			_device.setConnectionId(_connId);
		}
		ParticipantTimeoutsOptions putOpt = getTimeoutOption(_request.joinOptions);
		int idleToKill = putOpt == null ? 0 : putOpt.idle;
		KeepAliveStack aliveStack = new KeepAliveStack(this, idleToKill);
		aliveStack.setLock(_sessionLock);
		FramingStack framingStack = new FramingStack(this);
		// The device chain hangs below retransmit when present, otherwise directly below the mux.
		_appendBottom(_retransmit == null ? _channelMux : _retransmit, aliveStack);
		_appendBottom(aliveStack, framingStack);
		_appendBottom(framingStack, _device);
		return true;
	}
	
	public void unwire()
	{
		if (_retransmit == null)
		{
			Log.error(_logPrefix+"cannot unwire: retransmit is disabled.");
		}
		else
		{
			_unwire();
		}
	}
	
	private void _unwire()
	{
		IStack stack = _retransmit == null ? _channelMux : _retransmit;
		stack = stack.getBottomStack();
		while (stack != null)
		{
			// Each stack gets event 4 before its links are cut, while it can still reach its
			// neighbours.
			stack.handleInBound(4);
			IStack bottom = stack.getBottomStack();
			// break link prevents out-bound service request traffic
			stack.setBottomStack(null);
			stack.setTopStack(null);
			stack = bottom;
		}
		_device = null;
	}

	public void close()
	{
		_request = null;
		_probeTimer.stop();
		_notifyAllStacks(4);
	}

	public void registerChannel(ChannelUUId endId, IStack bottom)
	{
		Log.debug(_logPrefix+"register channel " + endId);
		_channelMux.setTopStackUsingId(bottom, endId);
		bottom.setBottomStack(_channelMux);
	}

	public void setConnectionId(Object i)
	{
		_connId = i;
		// The id is kept so a device made by a later rewire gets it too.
		_device.setConnectionId(i);
	}

	// requests or events originate from upper stack (channel multiplexer)
	// unless otherwise noted
	public void handleOutBound(int event)
	{
		if (_device == null)
		{
			// device is gone, cannot handle any event.
			return;
		}
		
		switch (event)
		{
		case 1:
			// a new device presumably succeeded (calling us thru joinHandler)
			_request = null; // continuing will raise exception
			_notifyAllStacks(event);
			_wantStat = true;
			_device.drivePull(); // this pushes down the join packets
			break;
			
		case 2:
			_device.drivePull(); // service restart firing
			break;
			
		case 3:
			// init timeout
			_device.handleInBound(event);
			break;

		case 4:
		case 5:
		case 6:
		case 7:
			// serious connection problem: shut down everything.
			_channelMux.handleInBound(4); // does not use method wrapper
			_unwire();
			// Requests of type 3 are never retried; others rewire and probe the next address after
			// the delay.
			if (_request != null && _request.type != 3
				&& _wire()) // it's better to call wire after the event.
			{
				Log.info(_logPrefix+"schedule to try the next address.");
				_probeTimer.start(); // delay for a bit and then try rewire 
				break;
			}
			_session.handleDisconnect(_serverId, event);
			if (_wantStat)
			{
				// Stats are logged once per successful join, and wantStat resets only when the
				// next join succeeds.
				Scheduler.getScheduler().logStat(Log.INFO);
			}
			_wantStat = false;
			break;
		
		default:
			Log.warn(_logPrefix+"ignoring unexpected out-bound event");
		}
	}

	// XXX this is always the top-level connection to participants.
	// conference data channels are below it and they don't get event
	// notifications (but they'll get join's). But we can add a multicast
	// to subscriptions later on for this method.
	private void _notifyAllStacks(int event)
	{
		IStack iter = _channelMux;
		while (iter != null)
		{
			iter.handleInBound(event);
			iter = iter.getBottomStack();
		}
	}

	/**
	 * Called by probeTimer to retry next address from the top.
	 */
	public void driveTimeout()
	{
		// a cleared request means the retry was stopped; give up.
		if (_request != null)
			_init(); // using the original request (again)
	}
	
	// XXX not implemented because there is no bottom
	public void setBottomStack(IStack b) {}
	public void setTopStack(IStack t) {}

	public void push(PacketList pl) {}
	public void pull(PacketList empty) {}
	public void handleInBound(int eventCode) {}
	public IStack getBottomStack(){return null;}
	public IStack getTopStack(){return null;}
}
