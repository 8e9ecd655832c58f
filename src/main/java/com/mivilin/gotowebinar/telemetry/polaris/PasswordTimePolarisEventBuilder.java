/*
 * Tracks time spent in password dialogs during a join and reports it as one event. Each
 * visible/dismissed pair adds its duration to a running total kept in JoinTimeProperties. That
 * object also keeps the first dialog's start time and the last dialog's end time.
 * verifyAndSendPasswordWebinarJoined copies these three values into the annotated fields and sends
 * them merged onto the global measures, but only when both timestamps exist.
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

public class PasswordTimePolarisEventBuilder {

    private static final String TAG = PasswordTimePolarisEventBuilder.class.getName();
    private transient IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder;
    private transient IPolarisEventManager polarisEventManager;
    /**
     * Both timestamps are reset to zero after each pair, so each dismissal measures only its own
     * dialog.
     */
    private long passwordDialogVisibleTimestamp;
    private long passwordDialogDismissedTimestamp;
    private JoinTimeProperties joinTimeProperties;

    @SerializedName("sa_startTs")
    private String firstPasswordDialogStartTimeStamp;

    @SerializedName("sa_endTs")
    private String lastPasswordDialogEndTimeStamp;

    @SerializedName("sa_time")
    private Long passwordElapsedTime;


    public PasswordTimePolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder, IPolarisEventManager polarisEventManager, JoinTimeProperties joinTimeProperties) {
        this.polarisEventManager = polarisEventManager;
        this.globalEventMeasuresBuilder = globalEventMeasuresBuilder;
        this.joinTimeProperties = joinTimeProperties;
    }

    public void onPasswordDialogVisible() {
        saveStartTimeOfFirstPasswordDialog();
        passwordDialogVisibleTimestamp = Instant.now().getMillis();
    }

    public void onPasswordDialogDismissed() {
        passwordDialogDismissedTimestamp = Instant.now().getMillis();
        // The dismissal time must be stamped before the running total is updated, since the
        // duration is computed from both timestamps.
        addElapsedTimeToRunningTotal();
        saveEndTimeOfFinalPasswordDialog();
    }

    private void addElapsedTimeToRunningTotal() {
        // Example: a dialog visible at 10000 and dismissed at 13500 adds 3500 to the total. A
        // second dialog of 2000 brings the total to 5500.
        long passwordDialogElapsedTime = passwordDialogDismissedTimestamp - passwordDialogVisibleTimestamp;
        long previousElapsedTime = joinTimeProperties.getPasswordElapsedTime();
        joinTimeProperties.setPasswordElapsedTime(previousElapsedTime + passwordDialogElapsedTime);
        passwordDialogDismissedTimestamp = 0;
        passwordDialogVisibleTimestamp = 0;
    }

    private void saveStartTimeOfFirstPasswordDialog() {
        // Only the first dialog sets the start time; later dialogs leave it unchanged.
        if (joinTimeProperties.getFirstPasswordDialogStartTimeStamp() == null) {
            joinTimeProperties.setFirstPasswordDialogStartTimeStamp(String.valueOf(Instant.now()));
        }
    }

    private void saveEndTimeOfFinalPasswordDialog() {
        // Every dismissal overwrites this value, so the final one wins.
        joinTimeProperties.setLastPasswordDialogEndTimeStamp(String.valueOf(Instant.now()));
    }

    public void verifyAndSendPasswordWebinarJoined() {
        firstPasswordDialogStartTimeStamp = joinTimeProperties.getFirstPasswordDialogStartTimeStamp();
        lastPasswordDialogEndTimeStamp = joinTimeProperties.getLastPasswordDialogEndTimeStamp();

        // No event is sent if no dialog was ever shown (null start) or if a dialog was shown but
        // never dismissed (null end).
        if (firstPasswordDialogStartTimeStamp != null && lastPasswordDialogEndTimeStamp != null) {
            passwordElapsedTime = joinTimeProperties.getPasswordElapsedTime();
            sendPasswordEvent();
        }
    }

    private void sendPasswordEvent() {
        JSONObject eventBody = buildEventJSON();
        // The body is null only when the first Gson-to-JSON step fails. A failure while adding the
        // three fields still returns a partly filled body, and that body is sent.
        if (eventBody != null) {
            polarisEventManager.sendLocalEventWithRetry(eventBody, EventName.PASSWORD_TIME);
        }
    }

    private JSONObject buildEventJSON() {
        Gson gson = new Gson();
        JSONObject eventBody = null;
        try {
            eventBody = new JSONObject(gson.toJson(globalEventMeasuresBuilder));
            JSONObject webinarEndedProperties = new JSONObject();
            // These keys match the @SerializedName values on the fields, but they are written by
            // hand rather than through Gson.
            webinarEndedProperties.put("sa_startTs", firstPasswordDialogStartTimeStamp);
            webinarEndedProperties.put("sa_endTs", lastPasswordDialogEndTimeStamp);
            webinarEndedProperties.put("sa_time", passwordElapsedTime);
            Iterator<String> keys = webinarEndedProperties.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                eventBody.put(key, webinarEndedProperties.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "buildEventJSON JSONException", e);
        }
        return eventBody;
    }
}
