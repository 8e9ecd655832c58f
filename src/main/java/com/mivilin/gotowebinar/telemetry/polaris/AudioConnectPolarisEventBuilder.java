/*
 * Turns audio bridge connects and disconnects into "audioConnect" Polaris events. This object's
 * own non-transient fields (status, audio type and connect time) are serialized by Gson and merged
 * over the global measures, so each send reports whatever those fields hold at that moment.
 * previousSentEvent enforces the order: a start is sent unless the last sent event was a start,
 * and a stop is sent only after a start, carrying the time measured between the two.
 */
package com.mivilin.gotowebinar.telemetry.polaris;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import java.util.Iterator;

import org.joda.time.Instant;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioConnectPolarisEventBuilder {

    private static final String TAG = AudioConnectPolarisEventBuilder.class.getName();

    // transient attributes: won't be serialized to the JSON object:
    private transient IPolarisEventManager polarisEventManager;
    private transient IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder;

    /**
     * Null until the first start, and kept in step with what was last sent, so starts and stops
     * alternate.
     */
    private transient ConnectStatus previousSentEvent = null;
    private transient Instant audioConnectionStartedTimeStamp;
    private transient Instant audioConnectionCompletedTimeStamp;

    public AudioConnectPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
                                           IPolarisEventManager polarisEventManager) {
        this.polarisEventManager = polarisEventManager;
        this.globalEventMeasuresBuilder = globalEventMeasuresBuilder;
    }

    @SerializedName("sa_status")
    private String status;

    @SerializedName("sa_type")
    private String audioType;

    @SerializedName("sa_connectTime")
    private Long timeInAudio;

    public void onBridgeConnectionDisconnected() {

        // A disconnect before any connect, or a second disconnect in a row, sends nothing.
        if (previousSentEvent != null && previousSentEvent != ConnectStatus.STOP) {
            status = ConnectStatus.STOP.toString();
            audioConnectionCompletedTimeStamp = Instant.now();
            //Instant is based on millis since epoch, so their difference is in millis since they both have the same base
            timeInAudio = (audioConnectionCompletedTimeStamp.getMillis() - audioConnectionStartedTimeStamp.getMillis());
            sendAudioConnectEvent();

            previousSentEvent = ConnectStatus.STOP;
            // Clearing timeInAudio makes Gson leave "sa_connectTime" out of the next start event,
            // because null fields are skipped by default; status and audioType keep their values.
            audioConnectionCompletedTimeStamp = null;
            timeInAudio = null;
        }
    }

    public void onBridgeConnectionEstablished(AudioType audioType) {
        // Repeated connects while started are ignored, so the start time stays at the first
        // connect; a connect after a stop sets a new start time.
        if (previousSentEvent != ConnectStatus.START) {
            this.audioType = audioType.toString();
            audioConnectionStartedTimeStamp = Instant.now();
            status = ConnectStatus.START.toString();
            sendAudioConnectEvent();

            previousSentEvent = ConnectStatus.START;
        }
    }

    private void sendAudioConnectEvent() {
        JSONObject json = buildEventJSON();
        if (json != null) {
            polarisEventManager.sendLocalEventWithRetry(json, EventName.AUDIO_CONNECT);
        }
    }

    private JSONObject buildEventJSON() {
        JSONObject globalParamJson = null;
        try {
            Gson gson = new Gson();
            // Transient fields are skipped by Gson, so the managers, timestamps and previous state
            // never reach the JSON.
            globalParamJson = new JSONObject(gson.toJson(globalEventMeasuresBuilder));
            JSONObject currentJson = new JSONObject(gson.toJson(this));
            for (Iterator iterator = currentJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                // Local keys are put after the global ones, so a local key overrides a global key
                // with the same name.
                globalParamJson.put(key, currentJson.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "buildEventJSON JSONException", e);
        }
        return globalParamJson;
    }

    public enum ConnectStatus {

        START("start"),
        STOP("stop"),

        ;

        private String name;

        ConnectStatus(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    public enum AudioType {

        VOIP("voip"),
        PSTN("pstn"),
        CUSTOM("custom"),
        NONE("none"),

        ;

        private String name;

        AudioType(String name) {
            // The text is lowercased, and the given names are already lowercase, so the sent
            // values match them as written.
            this.name = name.toLowerCase();
        }

        public String toString() {
            return name;
        }
    }
}
