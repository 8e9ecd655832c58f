/*
 * Sends one join-session telemetry event once the session has connected. The global measures
 * object and this object are each serialized with Gson and then parsed into JSON. This object's
 * keys are copied over the global ones, and the merged body goes to the event manager. The two
 * collaborators are transient, so Gson serializes only the two annotated fields.
 */
package com.mivilin.gotowebinar.telemetry.polaris;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.presession.ExperienceType;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinSessionPolarisEventBuilder {

    private static final String SA_PRODUCT_VARIANT = "sa_productVariant";

    @SerializedName("sa_amid")
    private String webinarId;
    @SerializedName(SA_PRODUCT_VARIANT)
    private String experienceType;

    private transient IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder;
    private transient IPolarisEventManager polarisEventManager;

    public JoinSessionPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
                                          IPolarisEventManager polarisEventManager) {
        this.polarisEventManager = polarisEventManager;
        this.globalEventMeasuresBuilder = globalEventMeasuresBuilder;
    }

    public void onSessionConnectionSuccessful(String webinarKey, ExperienceType experienceType) {
        webinarId = webinarKey;
        // experienceType must not be null, because getValue() is called on it here and again when
        // the body is built.
        this.experienceType = experienceType.getValue();
        try {
            // By default Gson leaves out null fields, so global measures that were never set do
            // not appear in the body.
            JSONObject eventBody = new JSONObject(new Gson().toJson(globalEventMeasuresBuilder));
            JSONObject joinEventJSONObject = new JSONObject(new Gson().toJson(this));
            Iterator<String> keys = joinEventJSONObject.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                // JSONObject.put replaces an existing key, so a value from this object wins over a
                // global value with the same name.
                eventBody.put(key, joinEventJSONObject.get(key));
            }
            eventBody.put(SA_PRODUCT_VARIANT, experienceType.getValue());
            polarisEventManager.sendLocalEventWithRetry(eventBody, EventName.JOIN_SESSION);
        } catch (JSONException e) {
            // If JSON conversion fails, the event is dropped and only logged.
            Log.e(this.getClass().getSimpleName(), "Exception while converting class to JSON");
        }
    }
}
