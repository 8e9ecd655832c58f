package com.pelvaro.commoncomponents.capabilities;

/** The capabilities this device advertises to the session. */
public interface IMyCapabilities extends ICapabilitiesData {
    /**
     * Changes one Capability flag per call, read back through the inherited ICapabilitiesData.
     */
    void setSupports(Capability capability, boolean capable);
}
