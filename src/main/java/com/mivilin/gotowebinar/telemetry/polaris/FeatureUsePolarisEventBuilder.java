/*
 * Sends "featureUse" Polaris events, each naming a feature (webcam, chat, screen share or audio
 * change) and a state such as start, stop or an audio kind. The builder has no serializable
 * fields, so each event's JSON is the global measures plus the "sa_type" and "sa_state" passed to
 * that call. Nothing is kept between calls, and any type may be paired with any state.
 */
package com.mivilin.gotowebinar.telemetry.polaris;

import android.util.Log;

import com.google.gson.Gson;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureUsePolarisEventBuilder {

    private static final String TAG = FeatureUsePolarisEventBuilder.class.getName();

    // transient attributes: won't be serialized to the JSON object:
    private transient IPolarisEventManager polarisEventManager;
    private transient IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder;

    public FeatureUsePolarisEventBuilder(IPolarisEventManager polarisEventManager,
                                         IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder) {
        this.polarisEventManager = polarisEventManager;
        this.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
    }

    public void sendFeatureUseEvent(EventType eventType, EventState eventState) {
        // Both arguments must be non-null, because toString is called on each before the JSON is
        // built.
        JSONObject json = buildEventJSON(eventType.toString(), eventState.toString());
        if (json != null) {
            polarisEventManager.sendLocalEventWithRetry(json, EventName.FEATURE_USE);
        }
    }

    private JSONObject buildEventJSON(String eventType, String eventState) {
        JSONObject globalParamJson = null;
        try {
            Gson gson = new Gson();
            globalParamJson = new JSONObject(gson.toJson(polarisGlobalEventMeasuresBuilder));
            // Every instance field is transient and TAG is static, so Gson yields "{}" here and
            // currentJson holds only the two keys put below.
            JSONObject currentJson = new JSONObject(gson.toJson(this));

            currentJson.put("sa_type", eventType);
            currentJson.put("sa_state", eventState);

            // The local keys are put last, so "sa_type" and "sa_state" override global keys with
            // the same names.
            for (Iterator iterator = currentJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                globalParamJson.put(key, currentJson.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "buildEventJSON JSONException", e);
        }
        return globalParamJson;
    }

    /**
     * SCREEN_SHARE sent with START gives sa_type "screenShare" and sa_state "start".
     */
    public enum EventType {
        WEBCAM("webcam"),
        CHAT("chat"),
        SCREEN_SHARE("screenShare"),
        AUDIO_CHANGE("audioChange");

        private String eventName;

        EventType(String eventName) {
            this.eventName = eventName;
        }

        public String toString() {
            return eventName;
        }
    }

    /**
     * The audio values of this enum use the same strings as AudioType in the audio builder:
     * "voip", "pstn", "custom" and "none".
     */
    public enum EventState {
        START("start"),
        STOP("stop"),
        PAUSE("pause"),
        SEND("send"),
        VOIP("voip"),
        CUSTOM("custom"),
        PSTN("pstn"),
        NONE("none");

        private String eventState;

        EventState(String eventState) {
            this.eventState = eventState;
        }

        public String toString() {
            return eventState;
        }
    }
}
