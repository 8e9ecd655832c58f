package com.seltaren.sharedlib.sharedspaces;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.foundation.utils.IntegerValue;
import com.seltaren.platform.MCAPI.IChannelListener;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.platform.MCAPI.MEpoch;
import com.seltaren.platform.MCAPI.MPacket;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class SharedSpace implements ISharedSpace, IChannelListener
{
	/**
	 * A one-element set holding 3, used as the organizer read/write restriction.
	 */
	public static final IntegerSet organizerACL = new IntegerSet( new int[] { 3 } );
	private static HashSet _unhandled = new HashSet();
	
	private String _logPrefix;
	private String _objLogPrefix;
	private int _altChannelNum = 0;
	
	private IMChannel _altChannel = null;

	private IMChannel _sendChannel = null;
	private IMChannel _channel = null;
	private Hashtable _listeners = new Hashtable();
	private IntKeyedHashtable _particpants = new IntKeyedHashtable();
	private IntegerSet _workingSet = new IntegerSet();
	private Hashtable _mySlots = new Hashtable();
	private int _nextSlotId = 1;
	
	private IMSession _session;
	private final int _channelNum;
	private final IntegerSet _rACL;
	private final IntegerSet _wACL;

	/**
	 * @param session
	 * @param channelNum
	 * @param rACL The acess control list, only Participants with an ID in this list will be allowed to "Read"
	 * @param wACL The acess control list, only Participants with an ID in this list will be allowed to "Write"
	 */
	public SharedSpace(IMSession session, int channelNum, IntegerSet rACL, IntegerSet wACL) {
		_session = session;
		_channelNum = channelNum;
		_rACL = rACL;
		_wACL = wACL;
		if (channelNum <= 0)  {
			throw new IllegalArgumentException("invalid channel for SharedSpace");
		}
		setLogTag("");
	}

	/**
	 * @param session
	 * @param channelNum functions as the channel, this is required
	 * @param altChannelNum functions as an additional Data Transport Channel to be used by the MCAPI
	 * @param rACL The acess control list, only Participants with an ID in this list will be allowed to "Read"
	 */
	public SharedSpace(IMSession session, int altChannelNum, int channelNum, IntegerSet rACL) {
		// The alternate channel is used for sending only when this side is organizer.
		this(session, channelNum, rACL, null);
		_altChannelNum = altChannelNum;
	}
	
	public void setLogTag(String logTag) {
		_logPrefix = logTag + "SharedSpace: ";
		_objLogPrefix = logTag + "SharedObject: ";
	}
	
	public void dispose()
	{
		// Makes dispose idempotent.
		if (_session == null) return;
		SharedObject.logStat(_objLogPrefix);
		_session = null;
		if (_channel != null)
			_channel.unsubscribe();
		if (_altChannel != null)
			_altChannel.unsubscribe();
		_sendChannel = null;
		_altChannel = null;
		_channel = null;
		_listeners = null;
	}
	
	/**
	 * Register an object to receive events about specific packet data.
	 * 
	 * @param name the name of the packet to listen for
	 * @param listener the listener to add to the specific packet data.
	 */
	public void registerListener(String name, ISharedSpaceListener listener)
	{
		if (listener == null) {
			return;
		}
		Vector l = (Vector) _listeners.get(name);
		if (l == null) {
			l = new Vector();
			_listeners.put(name, l);
		} else if (l.contains(listener)) {
			return;
		}
		l.addElement(listener);
		_makeChannel();
	}
	
    /**
     * Unregister an object from receiving packet specific events.
     * 
     * @param name name of the packet to remove from the listener.
     * @param listener the listener to remove
     */
	public void unregisterListener(String name, ISharedSpaceListener listener)
	{
		if (listener == null)
			return;
		Vector l = (Vector) _listeners.get(name);
		if (l != null) {
			l.removeElement(listener);
		}
	}
	
	public IMSession getSession() {
		return _session;
	}
	
	/**
	 * Sends, replaces or removes a named shared object.
	 * @param name name of the object to set/update.
	 * @param membersHash data to place in the packet, or null to remove the object.
	 * @param packetId identifier used for the packet.
	 * @return packet ID after write on success, 0 if no packet was sent, -1 on impossible-to-enqueue error
	 * @throws Exception if the packet cannot be built or sent.
	 */
	public int setSharedObject(String name, ECContainer membersHash, int packetId)
		throws Exception
	{
		MPacket msg;
		MEpoch epoch;
		boolean updated = false;

		// Channels are created on demand; before the session is ready nothing can be sent and -1
		// is returned.
		_makeChannel();
		if (_sendChannel == null) {
			return -1;
		}

		// Removing the old id from the working set lets the next epoch retire the previous
		// version.
		if ((packetId > 0) && _workingSet.remove(packetId)) {
			updated = true;
		}

		epoch = new MEpoch(0,0);
		epoch.working = _workingSet;

		msg = null;
		if (membersHash == null) {
			// A removal with an unknown old id sends nothing.
			if ((!updated) && (packetId > 0)) {
				Log.info(_logPrefix + "not adding or removing " + name);
				return 0;
			}
		} else {
			msg = _sendChannel.createPacket(epoch,
				SharedObject.getPacketData(name, _getSlotId(name), _session.getTime(), membersHash));
		}
		Log.info(_logPrefix + "sending " + name + " on " + _sendChannel);
		// The epoch goes out before the packet, even for removals where the epoch alone drops the
		// object.
		_sendChannel.sendEpoch(epoch);
		if (msg == null)
			return 0;
		_sendChannel.sendPacket(msg);	
		// Local listeners get our own update directly, since handleEpoch only reports others'
		// added packets.
		_notify(_session.getParticipantId(), name, membersHash);
		return msg.id;

	}

	private void _notify(int from, String msgType, ECContainer msg) 
	{
		Vector l = (Vector)_listeners.get(msgType);
		
		if (l == null) {
			if (Log.isLevelActive(Log.DEBUG) && _unhandled.add(msgType))
				Log.debug(_logPrefix + "no listener for " + msgType);
			return;
		}		
		// Listener errors are logged so one failure does not stop later listeners.
		for (int r = 0; r < l.size(); ++r) {
			ISharedSpaceListener recipient = (ISharedSpaceListener)l.elementAt(r);
			try {	
				recipient.handleObjectUpdate(msgType, from, msg);
			} catch (Exception e) {
				Log.error(_logPrefix + "error reporting object[" + msgType 
					+ "] from " + from + ": " + e);
			}
		}
	}
	
	/**
	 * Handles the dispersal of data between participants.
	 * @param channel channel transporting the data.
	 * @param epoch epoch listing the sender's working packets.
	 * @see com.seltaren.platform.MCAPI.IChannelListener#handleEpoch(com.seltaren.platform.MCAPI.IMChannel, com.seltaren.platform.MCAPI.MEpoch)
	 */
	public void handleEpoch(IMChannel channel, MEpoch epoch) 
	{
		IntegerSet old;
		IntegerSet added;
		IntegerSet.Iterator iter;
		int d;
		
		Log.debug(_logPrefix + "handle Epoch on " + channel);
		if (epoch == null)
			return;
		// The sender's previous working set is replaced; only packet ids new since then are
		// fetched.
		old = (IntegerSet) _particpants.put(epoch.stream, epoch.working);
		if ((epoch.working == null) || epoch.working.empty()) {
			return;
		}		
		added = new IntegerSet(epoch.working);
		added.removeAll(old);
		iter = added.getIterator();
		
		while (iter.hasNext()) {
			d = iter.next();
			MPacket msg = channel.getPacket(epoch, d);
			if (msg == null) {
				Log.warn(_logPrefix + "missing packet " + d + " from " + epoch.stream
					+ " on " + channel);
				continue;
			}
			int size = msg.data.available();
			SharedObject sharedObj = SharedObject.parse(msg.data, _objLogPrefix);
			if (sharedObj == null) {
				Log.error(_logPrefix + "error converting packet[" 
						+ d + "] (" + size + " bytes)" 
						+ " from " + epoch.stream + "@" + channel);
				continue;
			}
			_notify(epoch.stream, sharedObj.name, sharedObj.container);
		}
	}
	
	/**
	 * Get a unique slot ID for a packet name to insert packet data into.
	 * @param name packet name
	 * @return slot ID
	 */
	private int _getSlotId(String name) 
	{
		Object idx = _mySlots.get(name);
		int ret;
		
		if (idx != null) {
			return ((IntegerValue)idx).value;
		}
		// Slot ids start at 1 and stay fixed per name for this space.
		ret = _nextSlotId++;
		_mySlots.put(name, new IntegerValue(ret));
		return ret;
	}
	
	private void _makeChannel() 
	{
		boolean amLead;
		
		if (_channel != null)
			return;
		if (_session.getState() == 0) {
			return;
		}	
		// Organizers activate the channel with the ACLs; others subscribe to it.
		amLead = _session.isOrganizer(0);
		Log.info(_logPrefix + (amLead ? "activating" : "subscribing") + " channel " + _channelNum);
		if (amLead) {
			_channel = _session.activateShared(_channelNum, _rACL, _wACL);
		} else {
			_channel = _session.subscribe(0, _channelNum, 3);
		}
		_channel.subscribe(this);
		_sendChannel = _channel;
		if (_altChannelNum < 1)
			return;
		Log.info(_logPrefix + (amLead ? "activating" : "subscribing") + " channel " + _altChannelNum);
		if (amLead) {
			_altChannel = _session.activateShared(_altChannelNum, null, organizerACL);
		} else {
			_altChannel = _session.subscribe(0, _altChannelNum, 3);
		}
		_altChannel.subscribe(this);
		if (amLead) {
			_sendChannel = _altChannel;
		}
	}
	
	public void handleChannelEnable(IMChannel channel)
	{
	}	
}
