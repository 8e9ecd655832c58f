/*
 * Publishes this device's capabilities, reads those of other participants, and subscribes to
 * capability events through IEventSubscriber.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.capabilities.CapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.IMyCapabilities;
import java.util.concurrent.ConcurrentHashMap;

public interface ICapabilities extends IEventSubscriber {
    void publish() throws ApiException;

    IMyCapabilities getMyCapabilities();

    void setMyCapabilities(IMyCapabilities capabilities);

    /**
     * The ConcurrentHashMap type lets callers iterate while other threads update the map.
     */
    ConcurrentHashMap<Integer, CapabilitiesData> getAllCapabilities();

    /**
     * Looks up one participant's capabilities by private endpoint id.
     */
    ICapabilitiesData getCapabilitiesForParticipant(int privateEndpointId);
}
