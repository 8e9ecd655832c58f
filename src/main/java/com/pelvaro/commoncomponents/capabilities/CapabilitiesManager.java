/*
 * Keeps each participant's capability set in a concurrent map keyed by participant id and syncs it
 * through the shared settings manager under the MachineSupports setting. The constructor registers
 * this object as the listener for that setting. Each incoming update replaces the entry for the id
 * passed as action and fires a capabilitiesUpdated event. The local participant's entry must be
 * stored through setMyCapabilities before publish can send it, and dispose removes the listener.
 */
package com.pelvaro.commoncomponents.capabilities;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

import java.util.concurrent.ConcurrentHashMap;

/**
 * This class represents all data regarding capabilities of devices in the current session.
 * That data can be queried and set through this object.
 */
public class CapabilitiesManager implements ISharedSettingsListener {

    /**
     * Fires capabilitiesUpdated with the participant id and that participant's capability
     * container.
     */
    public EventEmitter _emitter = new EventEmitter();
    public static final String SUPPORTS = "MachineSupports";
    private IMSession _session;
    private ISharedSettingsMgr _sharedSettingsManager;

    private ConcurrentHashMap<Integer,CapabilitiesData> _capabilitiesMap;

    /**
     * Listener registration happens here, so a failure makes construction throw a
     * RuntimeException.
     */
    public CapabilitiesManager(IMSession session, ISharedSettingsMgr sharedSettingsMgr) {
        _session = session;
        _sharedSettingsManager = sharedSettingsMgr;
        _capabilitiesMap = new ConcurrentHashMap<Integer, CapabilitiesData>();
        addListener();
    }

    public CapabilitiesManager(IMSession session, ISharedSettingsMgr sharedSettingsMgr,
                               ConcurrentHashMap<Integer, CapabilitiesData> capabilitiesMap) {
        // Registers the listener first, then replaces the newly created map with the caller's map.
        this (session, sharedSettingsMgr);
        _capabilitiesMap = capabilitiesMap;
    }

    private void addListener()  {
        try {
            _sharedSettingsManager.addListener(SUPPORTS, this);
        }   catch (Exception e) {
            Log.error("Capabilities: failed to add SharedSettings Listener");
            throw new RuntimeException(e);
        }
    }

    /**
     * Needs an entry for the own participant id; without one the lookup gives null. That failure,
     * like any other, becomes an ApiException with the same message.
     */
    public void publish() throws ApiException {
        try {
            int participantId = _session.getParticipantId();
            synchronized (this) {
                _sharedSettingsManager.updateSetting(SUPPORTS, participantId,
                        _capabilitiesMap.get(participantId).getCapabilities());
            }
        } catch (Exception e) {
            Log.error("Error: Capabilities could not be published", e);
            throw new ApiException("Cannot publish capabilities outside of a session" + e);
        }
    }

    public void emitEvent (int participantId) {
        _emitter.trigger("capabilitiesUpdated", participantId, _capabilitiesMap.get(participantId).getCapabilities());
    }

    /**
     * The action argument is used as the participant id, and each update replaces that
     * participant's whole entry.
     */
    @Override
    public void handleSetting(String name, int action, com.seltaren.foundation.utils.ECContainer data) {
        _capabilitiesMap.put(action, new CapabilitiesData(data));
        emitEvent(action);
    }

    @Override
    public void handleGlobalSetting(String name,
                                    com.seltaren.foundation.utils.ECContainer data, int action) {

    }

    /**
     * Accessor for my own capabilities.
     * @return IMyCapabilities
     */
    public IMyCapabilities getMyCapabilities() {
        // With no stored entry, this returns fresh defaults that are not put in the map, so
        // changes to them stay local until passed to setMyCapabilities.
        int participantId = _session.getParticipantId();
        if (_capabilitiesMap.containsKey(participantId))
            return _capabilitiesMap.get(participantId);
        return new CapabilitiesData();
    }

    /**
     * Set the current devices capabilities
     * @param capabilities
     */
    public void setMyCapabilities(IMyCapabilities capabilities) {
        int participantId = _session.getParticipantId();
        // Must be a CapabilitiesData, or the cast throws ClassCastException. Nothing is published
        // here; call publish afterwards.
        CapabilitiesData capabilityImpl = (CapabilitiesData)capabilities;
        _capabilitiesMap.put(participantId, capabilityImpl);
    }

    /**
     * Queries the capabilities of device with Id participantId.
     * @param participantId Id of the device being queried
     * @return Capability interface for querying device
     */
    public ICapabilitiesData getCapabilitiesForParticipant(int participantId) {
        // Returns null for an unknown participant id.
        return (_capabilitiesMap.containsKey(participantId)) ? _capabilitiesMap.get(participantId) : null;
    }

    /**
     * Returns the live map, so changes made by callers affect this manager.
     */
    public synchronized ConcurrentHashMap<Integer,CapabilitiesData> getAllCapabilities() {
        return _capabilitiesMap;
    }

    public void dispose() {
        try {
            // Removes the listener that was added under SUPPORTS.
            _sharedSettingsManager.removeListener(SUPPORTS);
        } catch(Exception e) {
            Log.error("Failed to dispose CapabilitiesManager" + e);
        }
    }
}
