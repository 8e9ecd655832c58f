/*
 * Measures how long joining a session took and sends it once as a join-time event. The MCS join
 * time and the join-attempt time are read from JoinTimeProperties at construction.
 * onSessionScreenShown stamps the end, computes the total join time, and subtracts any hallway
 * time to get a short join time. It then sends all three durations merged onto the global
 * measures. The eventSent flag lets later calls update joinTime but blocks a second send.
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

public class JoinTimePolarisEventBuilder {

    private static final String ENDPOINT_JOIN_TIME_IN_MILLIS = "sa_endpointJoinTime";
    private static final String ENDPOINT_SHORT_JOIN_TIME_IN_MILLIS = "sa_epShortJoinTime";
    private static final String MCS_JOIN_TIME_IN_MILLIS = "sa_mcsJoinTime";

    private transient IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder;
    /**
     * Zero until the session screen is first shown; only that first showing records it, so
     * calculateShortJoinTime always sees a real value.
     */
    private transient long hallwayLeftTimeStamp;
    private transient long joinAttemptedTimeStamp;
    private transient IPolarisEventManager polarisEventManager;
    private transient boolean eventSent;
    private JoinTimeProperties joinTimeProperties;
    private transient String panelShownTimeStamp;

    @SerializedName(ENDPOINT_JOIN_TIME_IN_MILLIS)
    private long joinTime;
    @SerializedName(ENDPOINT_SHORT_JOIN_TIME_IN_MILLIS)
    private long shortJoinTime;
    @SerializedName(MCS_JOIN_TIME_IN_MILLIS)
    private long mcsJoinTime;

    public JoinTimePolarisEventBuilder(IPolarisEventManager polarisEventManager,
                                       IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
                                       JoinTimeProperties joinTimeProperties) {
        this.polarisEventManager = polarisEventManager;
        this.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
        this.joinTimeProperties = joinTimeProperties;
        init();
    }

    private void init() {
        // These two values are copied once here, so later changes to them in joinTimeProperties
        // are not seen. The hallway start, in contrast, is read fresh each time it is used.
        mcsJoinTime = joinTimeProperties.getMcsJoinTime();
        joinAttemptedTimeStamp = joinTimeProperties.getJoinAttemptedTimeStamp();

        // A non-zero hallway start means a panel was already shown when this builder was created,
        // so the panel timestamp is taken now.
        if (joinTimeProperties.getHallwayInitiatedTime() != 0) {
            onPanelShown();
        }
    }

    public void onSessionScreenShown() {
        onPanelShown();

        if (hallwayLeftTimeStamp == 0) {
            hallwayLeftTimeStamp = Instant.now().getMillis();
        }

        // Example: a join attempted at 1000 and a screen shown at 6000 gives a joinTime of 5000.
        // This value is recomputed on every call, even after the event has been sent.
        joinTime = System.currentTimeMillis() - joinAttemptedTimeStamp;
        sendJoinTimeEvent();
    }

    private void onPanelShown() {
        if (panelShownTimeStamp == null) {
            panelShownTimeStamp = String.valueOf(Instant.now());
        }
    }

    private void calculateShortJoinTime() {
        // Example: hallway from 2000 to 4500 gives 2500, so a joinTime of 5000 yields
        // shortJoinTime 2500. With no hallway start (0) no hallway time is subtracted.
        long hallwayInitiatedTime = joinTimeProperties.getHallwayInitiatedTime();
        long elapsedHallwayDuration = hallwayInitiatedTime == 0 ? 0 : hallwayLeftTimeStamp - hallwayInitiatedTime;
        shortJoinTime = joinTime - elapsedHallwayDuration;
    }

    private void sendJoinTimeEvent() {
        // eventSent becomes true only after the send call returns. A JSON failure therefore leaves
        // it false, and the next onSessionScreenShown tries again.
        if (!eventSent) {
            calculateShortJoinTime();

            try {
                Gson gson = new Gson();
                JSONObject eventBody = new JSONObject(gson.toJson(polarisGlobalEventMeasuresBuilder));
                // The three durations are put here by hand rather than by serializing this object
                // with Gson.
                JSONObject joinTimeEvent = new JSONObject();
                joinTimeEvent.put(ENDPOINT_JOIN_TIME_IN_MILLIS, joinTime);
                joinTimeEvent.put(ENDPOINT_SHORT_JOIN_TIME_IN_MILLIS, shortJoinTime);
                joinTimeEvent.put(MCS_JOIN_TIME_IN_MILLIS, mcsJoinTime);
                Iterator<String> keys = joinTimeEvent.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    eventBody.put(key, joinTimeEvent.get(key));
                }
                polarisEventManager.sendLocalEventWithRetry(eventBody, EventName.JOIN_TIME);
                eventSent = true;
            } catch (JSONException e) {
                Log.e(this.getClass().getSimpleName(), "Exception while converting class to JSON");
            }
        }
    }
}
