package com.pelvaro.commoncomponents.audio.aqm.api;

import org.json.JSONObject;

/**
 * Sends one event with no retry; the event source names the sending application.
 */
public interface ITelemetryService {
    /**
     *
     * @param event - info which is to be sent to AQM server
     */
    public void sendLocalEventWithoutRetry(JSONObject event, String eventSource);
}
