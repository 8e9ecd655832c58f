/*
 * Publishes and receives one named setting through a shared space, wrapping each value with a
 * timestamp and, in the update-id format, a counter, so that stale copies can be dropped. The two
 * update methods build a message container and pass it to setSharedObject along with the packet id
 * kept from the previous write. Incoming objects reach handleObjectUpdate, which tries the global
 * form first and then the per-participant entries, and hands accepted values to the single
 * registered listener. Any message that matches neither form is passed through unchanged.
 * _participantVersions and _globalTimestamp are shared by the send and receive paths, and a
 * participant entry is ignored unless it is newer than the last accepted global.
 */
package com.seltaren.sharedlib.sharedsettings;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedspaces.ISharedSpace;
import com.seltaren.sharedlib.sharedspaces.ISharedSpaceListener;
import com.seltaren.sharedlib.sharedspaces.SharedObject;

import java.util.Enumeration;

public class SharedSettings implements ISharedSpaceListener {
	
	public static final String 	globalTimestamp = "~GlobalTimestamp";
	public static final String  updateIDPrefix = "~";
	public static final String  globalUpdateId = "~GlobalUpdateId";

	public static final int fmtSimple = 0;
	public static final int fmtUpdateId = 1;
	/**
	 * format indexes the two-entry arrays timestampPrefix and globalValueMember, so it is expected
	 * to be fmtSimple or fmtUpdateId.
	 */
	public static final int fmtBits = 15;
	
	/**
	 * Time of the last accepted global setting, capped at local time; participant entries not
	 * newer than this are skipped.
	 */
	private long _globalTimestamp = 0;
	private int _globalUpdateId = 0;
	/**
	 * Packet id of the last global write, handed back to setSharedObject so the shared space can
	 * drop the earlier packet from its working set.
	 */
	private int _globalPktId = 0;
	/**
	 * SettingVersion per participant id, used both for local writes and for staleness checks on
	 * received entries.
	 */
	private IntKeyedHashtable _participantVersions = new IntKeyedHashtable();

	public static final String[] globalValueMember = { "~Global", "~GlobalValue" };
	/**
	 * The two-character prefix in fmtUpdateId keeps the timestamp key apart from the update-id
	 * key: for participant 7 these are "~~7" and "~7", while fmtSimple stores the timestamp under
	 * "~7".
	 */
	public static final String[] timestampPrefix = { "~", "~~" };
	
	public final String 		name;
	public final String 		logPrefix;
	public final int 			format;

	private ISharedSettingsListener _listener = null;
	private ISharedSpace 		_sharedSpace;
	private IMSession			_session;
	
	/**
	 * Registering under nm may activate or subscribe the channel; the session is taken from the
	 * space, not passed in.
	 */
	public SharedSettings(String nm, ISharedSpace shspace, int flags, String logTag) {
		format = flags & fmtBits;
		name = nm;
		_sharedSpace = shspace;
		_session = _sharedSpace.getSession();
		_sharedSpace.registerListener(nm, this);
		logPrefix = logTag + "Setting[" + nm + "]: ";
	}
	
	/**
	 * After this, both update methods throw IllegalStateException because _sharedSpace is null.
	 */
	public void dispose() {
		_sharedSpace.unregisterListener(name, this);
		_sharedSpace = null;
		_session = null;
		_listener = null;
	}
	
	public void registerListener(ISharedSettingsListener l) {
		_listener = l;
	}
	
	public void updateSetting(int who, ECContainer membersHash) throws Exception 
	{
		if (_sharedSpace == null)
			throw new IllegalStateException("SharedSetting shutdown");
		SettingVersion vers = _getParticipantVersion(who);
		// A negative id or null hash sends membersHash unwrapped; with null, setSharedObject
		// removes the previously sent packet. The version entry is created before this check, so
		// negative ids get one too.
		if ((who < 0) || (membersHash == null)) {
			vers.packetId = _sharedSpace.setSharedObject(name, membersHash, vers.packetId);
			return;
		}
		ECContainer msg = new ECContainer();
		vers.time = _session.getTime();
		// fmtUpdateId falls through to also write the timestamp; for participant 4's third update
		// the message becomes {"~4":3, "~~4":time, "4":membersHash}.
		switch (format) {
		case fmtUpdateId:
			msg.setInt(updateIDPrefix + who, ++vers.updateId); // fall thru
		default:
		case fmtSimple:
			msg.setInt64(timestampPrefix[format] + who, vers.time);
			break;
		}
		// The id is stored as a decimal key because the receiving side finds entries by parsing
		// keys with Integer.parseInt.
		msg.setContainer(Integer.toString(who), membersHash);
		vers.packetId = _sharedSpace.setSharedObject(name, msg, vers.packetId);
	}
	
	private SettingVersion _getParticipantVersion(int who) 
	{
		SettingVersion ret = (SettingVersion) _participantVersions.get(who);
		if (ret != null) 
			return ret;
		ret = new SettingVersion();
		_participantVersions.put(who, ret);
		return ret;
	}
	
	public void updateGlobalSetting(ECContainer sh) throws Exception { 
		if (_sharedSpace == null)
			throw new IllegalStateException("SharedSetting shutdown");
		ECContainer msg = new ECContainer();
		msg.setInt64(globalTimestamp, _session.getTime());
		msg.setContainer(globalValueMember[format], sh);
		// The update id is only incremented here; receiving a higher id raises it in
		// _handleGlobalSetting.
		if (format == fmtUpdateId) 
			msg.setInt(globalUpdateId, ++_globalUpdateId);
		_globalPktId = _sharedSpace.setSharedObject(name, msg, _globalPktId);
	}

	/**
	 * Returns true if at least one numeric key held a container, whether or not it was accepted.
	 */
	private boolean _handleParticipantSettings(int who, ECContainer sh) 
	{
		// An organizer may write anyone's entry; other senders only their own.
		boolean allowed = _session.isOrganizer(who);
		ECContainer individual;
		
		boolean handled = false;
		// Keys that are not integers, such as timestamp and update-id keys, are skipped.
		for (Enumeration e = sh.getMembers().keys(); e.hasMoreElements(); ) {
			String key = (String) e.nextElement();
			int whom;
			try {
				whom = Integer.parseInt(key);
			} catch (Exception ex) {
				continue;
			}
			individual = sh.getContainer(key);
			
			if (individual == null)
				continue;
			
			// a participant entry counts as handled even when it is rejected or stale
			handled = true;
			if (allowed || (who == whom)) {
				long timestamp = sh.getInt64(timestampPrefix[format] + key, 0);
				int updateId = 0;
				// Own echoes skip the checks: setSharedObject notifies local listeners with the
				// same message, and updateSetting already stored that timestamp, so the strict
				// comparison would reject it.
				if (who != _session.getParticipantId()) {
					SettingVersion version = _getParticipantVersion(whom);
					
					if (timestamp == 0) {
						Log.warn(logPrefix + "missing timestamp from " + who);
						continue;
					}
					// Accept only if strictly newer than both the last global and this
					// participant's last entry; with a global at 100, an entry stamped 90 is
					// dropped.
					if ((timestamp <= _globalTimestamp)
						|| (timestamp <= version.time)) {
						continue;
					}
					// The time is stored before the update-id check, so an entry rejected for its
					// id still advances the participant's timestamp.
					version.time = timestamp;
					if (format == fmtUpdateId) {
						updateId = sh.getInt(updateIDPrefix + key, 0);
						if (updateId == 0) { 
							Log.warn(logPrefix + "missing version info from " + who);
							continue;
						}
						if (updateId <= version.updateId) {
							continue;
						}
						version.updateId = updateId;
					}
				}
				Log.debug(logPrefix + "update for " + whom);
				individual.setString(SharedObject.labelName, name);
				individual.setInt64(SharedObject.labelTimestamp, timestamp);
				// Listener exceptions are logged so the remaining entries are still delivered;
				// _listener is non-null because handleObjectUpdate checks it.
				try { 
					_listener.handleSetting(name, whom, individual);
				} catch (Exception ex) {
					Log.error(logPrefix + "error handling individual from " + who + ": " + ex);
				}
			} else {
				Log.warn(logPrefix + who + " disallowed to alter " + whom);
			}
		}
		return handled;
	}
	
	/**
	 * Returns false when the message is not in the global form (no timestamp, update id or value
	 * container), and true when it is, even if it is stale.
	 */
	private boolean _handleGlobalSetting(int who, ECContainer sh)
	{	
		long timestamp = sh.getInt64(globalTimestamp, -1);
		if (timestamp < 0)
			return false;
		if (timestamp <= _globalTimestamp) 
			return true;
		ECContainer global;
		if (format == fmtUpdateId) {
			int updateId = sh.getInt(globalUpdateId, -1);
			if (updateId < 0) 
				return false;
			// Uses < rather than <=, so an equal update id with a newer timestamp is still
			// accepted.
			if (updateId < _globalUpdateId) 
				return true;
			_globalUpdateId = updateId;
		}
		global = sh.getContainer(globalValueMember[format]);
		if (global == null) 
			return false;
		_globalTimestamp = timestamp;
		long localTime = _session.getTime();
		// A sender clock ahead of ours would otherwise block later participant entries; with an
		// incoming 5000 and local 4200, the stored value is 4200 while the listener still sees
		// 5000.
		if (_globalTimestamp > localTime) {
			_globalTimestamp = localTime;
		}
		global.setString(SharedObject.labelName, name);
		global.setInt64(SharedObject.labelTimestamp, timestamp);
		try { 
			_listener.handleGlobalSetting(name, global, who);
		} catch (Exception ex) {
			Log.error(logPrefix + "error handling global from " + who + ": " + ex);
		}
		return true;
	}
	
	public void handleObjectUpdate(String setting, int who, ECContainer sh) 
	{
		if (_listener == null)
			return;
		// Both handlers run on every message, so one message may carry a global value and
		// participant entries.
		boolean GlobalHandled = _handleGlobalSetting(who, sh);
		boolean handled = _handleParticipantSettings(who, sh);
		
		// Only messages matching neither form are passed through, with the original setting key
		// and sender.
		if (!GlobalHandled && !handled) {
			Log.debug(logPrefix + "pass-through from " + who);
			try {
				_listener.handleSetting(setting, who, sh);
			} catch (Exception ex) {
				Log.error(logPrefix + "error handling pass-through from " + who + ": " + ex);
			}
		}
	}
	
	/**
	 * time and updateId hold the last value sent or accepted; packetId holds the last id returned
	 * by setSharedObject.
	 */
	public static class SettingVersion {
		public long time = 0;
		public int updateId = 0;
		public int packetId = 0;
	}
}
