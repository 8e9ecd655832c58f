package com.seltaren.sharedlib.sharedsettings;

import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedspaces.ISharedSpace;
import com.seltaren.sharedlib.sharedspaces.SharedSpace;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * SharedSettings Manager is a layer on top of SharedSpaces. It implements the ISharedSettingsMgr.
 * Where SharedSpaces is the transport mechanism, SharedSettings is the 
 * management system. 
 *
 */
public class SharedSettingsMgr implements ISharedSettingsMgr
{

	
	/**
	 * Keyed by session, then by channel number, so each channel gets one manager per session.
	 */
	private static Hashtable _managerGroups = new Hashtable();
	private ISharedSpace _sharedSpace;
	private SharedSpace _ownSpace = null;
	private final int _style;
	private String _logTag = "";
	private Hashtable _settingsMap = new Hashtable();

	private SharedSettingsMgr(IMSession session, int channelNum, int aclFlags, int style) {
		_style = style;
		// Bit 1 limits reading and bit 2 limits writing to organizerACL; other bits are ignored.
		_sharedSpace = _ownSpace = new SharedSpace(session, channelNum, 
			((aclFlags & 1) > 0
			 ? SharedSpace.organizerACL
			 : null),
			((aclFlags & 2) > 0
			 ? SharedSpace.organizerACL
			 : null));
		setLogTag("");
	}
	
	/**
	 * Uses a space owned by the caller; dispose leaves it open.
	 */
	public SharedSettingsMgr(ISharedSpace sharedSpace, int style) {
		_style = style;
		_sharedSpace = sharedSpace;
	}
	
	/**
	 * Returns an ISharedSettingMgr for the IMChannel in the given IMSession.
	 * If one already previously exists, it will be returned instead.
	 * 
	 * @param session The MCAPI session to use.
	 * @param channelNum An MCAPI channel from the IMSession.
	 * @return An ISharedSettingsMgr
	 */
	public static SharedSettingsMgr getSettingsManager(IMSession session, int channelNum) {
		return getSettingsManager(session, channelNum, 0, 0);
	}
	
	/**
	 * Returns an ISharedSettingsMgr for the IMChannel in the given IMSession. 
	 * If a ISharedSettingsMgr has already previously been defined for that SharedSpace,
	 * the existing ISharedSetting manager is returned with the below parameters is ignored.
	 * If the manager does exist, but not for the given style, null is returned.
	 * 
	 * @param session The MCAPI Session 
	 * @param channelNum The SharedSettings channel number.
	 * @param aclFlags Access Control.
	 * @param style Settings format (fmtSimple or fmtUpdateId).
	 * @return An ISharedSettingsMgr for the newly created/existing SharedSettingsMgr
	 */
	public static SharedSettingsMgr getSettingsManager(IMSession session, int channelNum, int aclFlags, int style) {
		Hashtable m = (Hashtable) _managerGroups.get(session);
		if (m == null) { 
			m = new Hashtable();
			_managerGroups.put(session, m);
		}
		
		Integer chan = Integer.valueOf(channelNum);
		SharedSettingsMgr ret = (SharedSettingsMgr) m.get(chan);
		
		if (ret != null) {
			// An existing manager with another style yields null rather than a second manager on
			// the channel.
			if (ret._style != style)
				return null;
			return ret;
		}
		ret = new SharedSettingsMgr(session, channelNum, aclFlags, style);
		m.put(chan, ret);
		
		return ret;
	}

	public void setLogTag(String logTag) {
		_logTag = logTag;
		if (_ownSpace != null)
			_ownSpace.setLogTag(logTag);
	}
	
	public void dispose()
	{
		for (Enumeration e = _settingsMap.elements(); 
			e.hasMoreElements();) {
				((SharedSettings) e.nextElement()).dispose();
		}
		// The manager cannot be used after dispose; later calls hit a null map.
		_settingsMap = null;
		if (_ownSpace != null)
			_ownSpace.dispose();
		_ownSpace = null;
		_sharedSpace = null;
		for (Enumeration g = _managerGroups.elements(); g.hasMoreElements();)
			((Hashtable) g.nextElement()).values().remove(this);
	}
	
	/**
	 * @see com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr#addListener(java.lang.String, com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener)
	 */
	public void addListener(String member, ISharedSettingsListener listener) {
		_getSetting(member).registerListener(listener);
	}
	
	/**
	 * Created lazily, so updating a setting also subscribes it to the shared space.
	 */
	private SharedSettings _getSetting(String member) {
		SharedSettings ret = (SharedSettings) _settingsMap.get(member);
		if (ret != null) 
			return ret;
		ret = new SharedSettings(member, _sharedSpace, _style, _logTag);
		_settingsMap.put(member, ret);
		return ret;
	}
	
	/**
	 * @see com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr#removeListener(java.lang.String)
	 */
	public void removeListener(String member) {
		SharedSettings setting = (SharedSettings) _settingsMap.get(member);
		if (setting == null)
			return;
		// The setting stays registered; with no listener its incoming updates are dropped.
		setting.registerListener(null);
	}
	
	/**
	 * @see com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr#updateSetting(java.lang.String, int, ECContainer)
	 */
	public void updateSetting(String member, int participantId, ECContainer membersHash) throws Exception {
		_getSetting(member).updateSetting(participantId, membersHash);
	}
	
	/**
	 * @see com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr#updateGlobalSetting(java.lang.String, ECContainer)
	 */
	public void updateGlobalSetting(String member, ECContainer sh) throws Exception {
		_getSetting(member).updateGlobalSetting(sh);
	}
}
