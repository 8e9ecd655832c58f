/*
 * Sends the join-start telemetry event. It first writes the webinar id and role into the global
 * measures builder object itself, so they stay on that object for later events too. It then merges
 * the builder's JSON with this object's single "sa_method" field. Finally it strips four
 * participant-level keys and hands the result to the event manager.
 */
package com.mivilin.gotowebinar.telemetry.polaris;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinStartPolarisEventBuilder {

    @SerializedName("sa_method")
    private String joinMethod;

    private transient IPolarisEventManager polarisEventManager;
    private transient IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder;

    public JoinStartPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
                                        IPolarisEventManager polarisEventManager) {
        this.polarisEventManager = polarisEventManager;
        this.globalEventMeasuresBuilder = globalEventMeasuresBuilder;
    }

    public void sendJoinStartEvent(String webinarID, JoinModule.Role role) {
        globalEventMeasuresBuilder.setWebinarId(webinarID);
        // Any role other than ATTENDEE, null included, is reported as panelist.
        globalEventMeasuresBuilder.setRole(role == JoinModule.Role.ATTENDEE ? IPolarisGlobalEventMeasuresBuilder.Role.attendee :
                IPolarisGlobalEventMeasuresBuilder.Role.panelist);
        // The method string is filled in only on the first call; later calls keep whatever the
        // field already holds.
        if (joinMethod == null) {
            joinMethod = "GetGo.GoToWebinar.Android";
        }
        try {
            Gson gson = new Gson();
            JSONObject eventBody = new JSONObject(gson.toJson(globalEventMeasuresBuilder));
            JSONObject joinEventJSONObject = new JSONObject(gson.toJson(this));
            Iterator<String> keys = joinEventJSONObject.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                // Merged keys overwrite global ones with the same name. The removals below run
                // after the merge, so they drop those keys whichever side supplied them, and
                // removing an absent key does nothing.
                eventBody.put(key, joinEventJSONObject.get(key));
            }
            // These parameters are left out of the join-start event.
            eventBody.remove("ga_id_participant");
            eventBody.remove("ga_role");
            eventBody.remove("ga_tier");
            eventBody.remove("ga_userId");
            polarisEventManager.sendLocalEventWithRetry(eventBody, EventName.JOIN_START);
        } catch (JSONException e) {
            // On a JSON failure nothing is sent, but the webinar id and role written above remain
            // on the global builder.
            Log.e(this.getClass().getSimpleName(), "Exception while converting class to JSON");
        }
    }
}
