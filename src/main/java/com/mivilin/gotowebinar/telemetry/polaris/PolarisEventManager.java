/*
 * Forwards telemetry events to the async client after stamping each one with a running index and a
 * run identifier. The identifier is built once in the constructor. The index counts up with every
 * send and returns to zero on onLeftSession.
 */
package com.mivilin.gotowebinar.telemetry.polaris;

import android.util.Log;

import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class PolarisEventManager implements IPolarisEventManager {

    private final AsyncTelemetryClient asyncTelemetryClient;

    private SecureRandom secureRandom = new SecureRandom();

    @SuppressWarnings("WeakerAccess")
    int eventIndex;
    private String appLaunchIdentifier;

    public PolarisEventManager(AsyncTelemetryClient asyncTelemetryClient) {
        this.asyncTelemetryClient = asyncTelemetryClient;
        // The identifier joins eight random() pieces into a hyphen-separated string and stays the
        // same for the life of this instance.
        appLaunchIdentifier = random()
                + random() + "-"
                + random() + "-"
                + random() + "-"
                + random() + "-"
                + random() + random() + random();
    }

    @Override
    public void sendLocalEventWithRetry(JSONObject polarisEventBody, EventName eventName) {
        try {
            polarisEventBody.put("ev_index", eventIndex);
            // The index is incremented only if the ev_index put succeeds.
            eventIndex++;
            polarisEventBody.put("id_run", appLaunchIdentifier);
        } catch (JSONException e) {
            Log.e(this.getClass().getSimpleName(), "exception while incrementing eventIndex: " + e);
        } finally {
            // Because this runs in finally, the event is still sent even if adding either field
            // fails.
            asyncTelemetryClient.sendLocalEventWithRetry(polarisEventBody, eventName.toString(),
                    System.currentTimeMillis(), "global", false);
        }
    }

    @Override
    public void onLeftSession() {
        eventIndex = 0;
    }

    @SuppressWarnings("WeakerAccess")
    final String random() {
        // Example: nextDouble 0.5 gives 1.5 * 65536 = 98304.0, which becomes the string "98304.0",
        // and dropping the first character leaves "8304.0".
        return String.valueOf(Math.floor((secureRandom.nextDouble() + 1) * 0x10000)).substring(1);
    }
}
