package com.pelvaro.commoncomponents.capabilities;

import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;

/**
 * Represents the devices capabilities. Each individual capability as specified by the enum
 * Capability can be set or queried using the setSupports and doesSupport methods. This object is also
 * used in a map to store the capabilities set on all devices in a given session.
 */
public class CapabilitiesData implements ICapabilitiesData, IMyCapabilities {

    /**
     * Holds each capability as a boolean member keyed by its MachineSupports name.
     */
    protected ECContainer _capabilities;
    public EventEmitter _emitter = new EventEmitter();

    /**
     * Default capabilities are applied only here, not when wrapping a received container.
     */
    protected CapabilitiesData() {
        _capabilities = new ECContainer();
        setDefaultCapabilities();
    }

    public CapabilitiesData(ECContainer capabilities) {
        _capabilities = capabilities;
    }

    private void setDefaultCapabilities() {

        /* Default presenter support */
        set(ICapabilitiesData.Capability.ORGANIZER, true);
        set(ICapabilitiesData.Capability.PRESENTER, true);
        set(ICapabilitiesData.Capability.CHAT, true);
        set(ICapabilitiesData.Capability.TALK, true);
        set(ICapabilitiesData.Capability.POLL, true);
        set(ICapabilitiesData.Capability.RAISEDHAND, true);
        set(ICapabilitiesData.Capability.VIEWATTENDEELIST, true);
        set(ICapabilitiesData.Capability.QANDA, true);
        set(ICapabilitiesData.Capability.PRESENTERANNOTATION, true);

        /* Default attendee support */
        set(ICapabilitiesData.Capability.ATTENDEEANNOTATION, true);

	    /* Default Output Support */
        set(ICapabilitiesData.Capability.APPROVAL, true);
        set(ICapabilitiesData.Capability.ATTENTIVENESS, true);
        set(ICapabilitiesData.Capability.SCREENEPOCH, true);
        set(ICapabilitiesData.Capability.REPORTING, true);
        set(ICapabilitiesData.Capability.MOUSEKEYBOARDCONTROL, true);
    }

    public ECContainer getCapabilities() {
        return _capabilities;
    }

    private synchronized boolean get(Capability capability) {
        boolean capable = false;
        try {
            // A member that is missing or not boolean counts as unsupported; only an explicit
            // boolean can switch a capability on. An exception reports false.
            if ("boolean".equals(_capabilities.getMemberType(capability.toString()))) {
                return _capabilities.getBool(capability.toString());
            }

        } catch (Exception e) {
            Log.error("Exception while fetching capabilities", e);

        }
        return capable;
    }

    private synchronized void set(Capability capability, boolean capable) {
        _capabilities.setBool(capability.toString(), capable);
    }

    @Override
    public void setSupports(Capability capability, boolean capable) {
        set(capability, capable);
    }

    @Override
    public boolean doesSupport(Capability capability) {
        return get(capability);
    }
}
