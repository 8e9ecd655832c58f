/*
 * Facade over a CapabilitiesManager for reading and publishing participant capabilities. It
 * forwards each call and shares the manager's emitter for events.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.capabilities.CapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.CapabilitiesManager;
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.IMyCapabilities;

import java.util.concurrent.ConcurrentHashMap;

public class Capabilities extends EventSubscriber implements ICapabilities {
    private CapabilitiesManager _capabilitiesMgr;

    public Capabilities(CapabilitiesManager capabilitiesMgr) {
        _capabilitiesMgr = capabilitiesMgr;
        // Reads the manager's emitter field directly rather than through a getter, so this class
        // depends on that field being accessible from this package.
        _emitter = capabilitiesMgr._emitter;
    }

    @Override
    public void publish() throws ApiException {
        // An ApiException from the manager propagates unchanged to the caller.
        _capabilitiesMgr.publish();
    }

    @Override
    public IMyCapabilities getMyCapabilities() {
        return _capabilitiesMgr.getMyCapabilities();
    }

    @Override
    public void setMyCapabilities(IMyCapabilities capabilities) {
        _capabilitiesMgr.setMyCapabilities(capabilities);
    }

    @Override
    public ConcurrentHashMap<Integer, CapabilitiesData> getAllCapabilities() {
        // Returns whatever map the manager hands back, keyed by an integer.
        return _capabilitiesMgr.getAllCapabilities();
    }

    @Override
    public ICapabilitiesData getCapabilitiesForParticipant(int privateEndpointId) {
        // The lookup key is the participant's private endpoint id.
        return _capabilitiesMgr.getCapabilitiesForParticipant(privateEndpointId);
    }
}
