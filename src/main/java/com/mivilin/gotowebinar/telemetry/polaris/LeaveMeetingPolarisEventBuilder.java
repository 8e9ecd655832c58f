/*
 * Sends a leave-meeting event whose body is only the serialized global measures, with no fields of
 * its own.
 */
package com.mivilin.gotowebinar.telemetry.polaris;

import android.util.Log;

import com.google.gson.Gson;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveMeetingPolarisEventBuilder {

    private static final String TAG = LeaveMeetingPolarisEventBuilder.class.getName();
    private IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder;
    private IPolarisEventManager polarisEventManager;

    public LeaveMeetingPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
                                           IPolarisEventManager polarisEventManager) {
        this.globalEventMeasuresBuilder = globalEventMeasuresBuilder;
        this.polarisEventManager = polarisEventManager;
    }

    public void onLeftSession() {
        Gson gson = new Gson();
        try {
            // The body reflects whatever session values the global builder holds at this moment.
            JSONObject leaveGroup = new JSONObject(gson.toJson(globalEventMeasuresBuilder));
            polarisEventManager.sendLocalEventWithRetry(leaveGroup, EventName.LEAVE_MEETING);
        } catch (JSONException e) {
            // If conversion fails, the exception is logged with its stack trace and no event is
            // sent.
            Log.e(TAG, "onLeftSession JSONException", e);
        }
    }
}
