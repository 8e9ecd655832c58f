/*
 * Adds a running event index and a launch identifier to each outgoing event and hands the event to
 * the asynchronous telemetry client. The identifier is generated once per instance and reused for
 * every event this instance sends.
 */
package com.pelvaro.commoncomponents.audio.aqm;

import com.pelvaro.commoncomponents.audio.aqm.api.ITelemetryService;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is for sending input events and convenience properties to Telemetry service
 */
public class TelemetryService implements ITelemetryService {
    private AsyncTelemetryClient asyncTelemetryClient;
    private String appLaunchIdentifier;
    /**
     * Starts at 0 and increases by one per event, even when the JSON update fails, because the
     * increment happens before put runs.
     */
    private int eventIndex;

    public TelemetryService(AsyncTelemetryClient asyncTelemetryClient) {
        this.asyncTelemetryClient = asyncTelemetryClient;
        // Eight random() pieces are joined in groups of two, one, one, one and three, separated by
        // hyphens.
        appLaunchIdentifier = random()+ random()+"-"+ random()+"-"+ random()+"-"+ random()+"-"+ random()+ random()+ random();
    }

    @Override
    public void sendLocalEventWithoutRetry(JSONObject data, String eventName) {
        try {
            data.put("ev_index", eventIndex++);
            data.put("id_run", appLaunchIdentifier);
        } catch (JSONException e) {
            Log.error(getClass().getSimpleName() +": exception while incrementing eventIndex");
        } finally {
            // Placed in finally, so the event is handed on even if adding the index or run id
            // failed.
            asyncTelemetryClient.sendLocalEventWithRetry(data, eventName, System.currentTimeMillis(), "global", false);
        }
    }

    private String random() {
        // (1 + random) * 0x10000 lies in [65536, 131072). After flooring, String.valueOf keeps the
        // decimal part and substring(1) drops the leading digit, e.g. 98304.0 becomes "8304.0".
        return String.valueOf(Math.floor((1 + Math.random()) * 0x10000)).substring(1);
    }
}
