/*
 * Reports the time spent in the hallway before a session as one "hallwayTime" Polaris event. The
 * start time is read as an ISO string from the shared JoinTimeProperties. The first leave, by
 * cancel or session connect, stamps the end, computes the gap in milliseconds and sends start, end
 * and duration merged over the global measures. A cancel sends at any duration, while a session
 * connect sends only at ten seconds or more. Either way the end stamp stays set, so later leaves
 * on the same instance send nothing.
 */
package com.mivilin.gotowebinar.telemetry.polaris;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import java.util.Iterator;

import org.joda.time.Instant;
import org.json.JSONException;
import org.json.JSONObject;

public class HallwayPolarisEventBuilder {

    private static final String TAG = HallwayPolarisEventBuilder.class.getName();

    // on session connect, hallway time is only sent if the user spent at least 10 sec in it
    private static final int HALLWAY_MIN_TIME_MILLIS = 10 * 1000;

    // transient attributes: won't be serialized to the JSON object:
    private transient IPolarisEventManager polarisEventManager;
    private transient IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder;
    /**
     * This field is not transient, but buildEventJSON builds the local JSON by hand instead of
     * serializing this object, so it is not sent.
     */
    private JoinTimeProperties joinTimeProperties;

    public HallwayPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
                                      IPolarisEventManager polarisEventManager,
                                      JoinTimeProperties joinTimeProperties) {
        this.polarisEventManager = polarisEventManager;
        this.globalEventMeasuresBuilder = globalEventMeasuresBuilder;
        this.joinTimeProperties = joinTimeProperties;
    }

    /**
     * buildEventJSON does not use these annotations; it writes the same key names by hand.
     */
    @SerializedName("sa_startTs")
    private String hallwayStartedTimeStamp;

    @SerializedName("sa_endTs")
    private String hallwayLeftTimeStamp;

    @SerializedName("sa_time")
    private Integer hallwayElapsedTime;

    public void onHallwayCancelled() {
        onHallwayLeft(false);
    }

    public void onSessionConnected() {
        onHallwayLeft(true);
    }

    private void onHallwayLeft(boolean isSessionConnected) {
        // The start time is read again on every call; if it is null, nothing is stamped or sent.
        hallwayStartedTimeStamp = joinTimeProperties.getHallwayInitiatedTimeStamp();

        if (hallwayLeftTimeStamp == null && hallwayStartedTimeStamp != null) {
            // Instant's string form is ISO-8601, which Instant.parse reads back just below.
            hallwayLeftTimeStamp = String.valueOf(Instant.now());
            // calculate how much time the user spent in hallway in milliseconds:
            hallwayElapsedTime = Integer.parseInt(
                    String.valueOf(Instant.parse(hallwayLeftTimeStamp).getMillis() - Instant.parse(hallwayStartedTimeStamp).getMillis()));

            // On a session connect, 12,500 ms is sent and 4,000 ms is not; on a cancel, both would
            // be sent.
            if (!isSessionConnected || (hallwayElapsedTime >= HALLWAY_MIN_TIME_MILLIS)) {
                sendHallwayEvent();
            }
        }
    }

    private void sendHallwayEvent() {
        JSONObject json = buildEventJSON();
        if (json != null) {
            polarisEventManager.sendLocalEventWithRetry(json, EventName.HALLWAY_TIME);
        }
    }

    private JSONObject buildEventJSON() {
        JSONObject globalParamJson = null;
        try {
            Gson gson = new Gson();
            globalParamJson = new JSONObject(gson.toJson(globalEventMeasuresBuilder));
            // The local keys are put after the global ones below, so they override any global keys
            // with the same names.
            JSONObject currentJson = new JSONObject();

            // insert local params:
            currentJson.put("sa_startTs", hallwayStartedTimeStamp);
            currentJson.put("sa_endTs", hallwayLeftTimeStamp);
            currentJson.put("sa_time", hallwayElapsedTime);

            for (Iterator iterator = currentJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                globalParamJson.put(key, currentJson.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "buildEventJSON JSONException", e);
        }
        return globalParamJson;
    }
}
