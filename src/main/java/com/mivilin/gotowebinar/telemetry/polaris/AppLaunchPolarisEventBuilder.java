/*
 * Sends one app-launch Polaris event per builder instance. The global measures object is
 * serialized with Gson and parsed into a JSONObject, three participant and user fields are
 * removed, and the result is handed to the event manager under the name "joinEPC". Later calls on
 * the same instance do nothing.
 */
package com.mivilin.gotowebinar.telemetry.polaris;

import android.util.Log;

import com.google.gson.Gson;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLaunchPolarisEventBuilder {

    private static final String TAG = AppLaunchPolarisEventBuilder.class.getName();
    private IPolarisEventManager polarisEventManager;
    private IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder;
    private boolean sent = false;

    public AppLaunchPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
                                        IPolarisEventManager polarisEventManager) {
        this.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
        this.polarisEventManager = polarisEventManager;
    }

    public void sendAppLaunchEventIfNotYetSent() {
        if (!sent) {
            // The flag is set before building, so even when buildEventJSON returns null, later
            // calls return without trying again.
            sent = true;
            JSONObject json = buildEventJSON();
            if (json != null) {
                // fields not sent with the launch event:
                json.remove("ga_id_participant");
                json.remove("ga_tier");
                json.remove("ga_userId");

                polarisEventManager.sendLocalEventWithRetry(json, EventName.APP_LAUNCH);
            }
        }
    }

    private JSONObject buildEventJSON() {
        // Gson writes the builder's non-transient, non-null fields as a JSON string. A
        // JSONException while parsing it is logged and null is returned, which skips the send.
        JSONObject globalParamJson = null;
        try {
            Gson gson = new Gson();
            globalParamJson = new JSONObject(gson.toJson(polarisGlobalEventMeasuresBuilder));

        } catch (JSONException je) {
            Log.e(TAG, "JSON Exception", je);
        }
        return globalParamJson;
    }
}
