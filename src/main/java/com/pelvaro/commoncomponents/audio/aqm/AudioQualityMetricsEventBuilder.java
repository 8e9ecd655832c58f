/*
 * Collects audio quality telemetry for each interval of at least one minute. Audio and network
 * statistics arrive through the synchronized callbacks, and each one goes to its IAQMStatistic
 * holder. sendIfRequired sends a single event once a whole minute has passed since the last send
 * (or since construction), provided the connection is complete and is not a control connection.
 * The event JSON is the base event's Gson output, which includes this class's mode, flag,
 * disconnect and transport fields, merged with the audio and network holders' own Gson output.
 * After each send the per-interval fields and all three holders are reset and the one-minute
 * window restarts.
 */
package com.pelvaro.commoncomponents.audio.aqm;

import android.content.Context;

import com.pelvaro.audio.stats.AudioStatistic;
import com.pelvaro.audio.stats.NetworkStatistic;
import com.pelvaro.audio.stats.StatsForDisplay;
import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.audio.aqm.api.IBaseEventBuilder;
import com.pelvaro.commoncomponents.audio.aqm.api.ITelemetryService;
import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AQM telemetry event builder, responsible for:
 * 1. Listening to all necessary audio/Network statistics to populate the event.
 * 2. Create and send AQM event once 1 min worth of stat is received.
 */
public class AudioQualityMetricsEventBuilder extends BaseEventBuilder  {

    /**
     * Serialized into sa_AuM as the single letter from toString; onAudioStatisticsReceived picks
     * the value from the connection type.
     */
    public enum AudioMode {
        VOIP("V"), PSTN("P"), NONE("N");

        private String name;

        AudioMode(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * toString gives the value stored in sa_AuC; UNKNOWN is used both at construction and after a
     * disconnect.
     */
    public enum TransportType {
        UNKNOWN("DIS"), TCP("TCP"), UDP("UDP");

        private String name;

        TransportType(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * Letters are concatenated into sa_AuF; only PLAYING, SENDING and MUTED are ever set in this
     * class, e.g. "PSM" while muted.
     */
    private enum AudioFlag {
        PLAYING("P"), SENDING("S"), RECORDING("R"), MUTED("M"), HOLD("H");

        private String name;

        AudioFlag(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

	/**
	 * Like the other transient fields, Gson leaves it out of the event body; it is passed as the
	 * event name on each send.
	 */
	private final transient String EVENT_NAME = "RT";
    /**
     * Start of the current one-minute window; it is set at construction and only moved forward by
     * resetStatistics after a send.
     */
    private transient long previousEventTimeInMillis;

    @SerializedName("sa_AuM")
    private String audioMode;

    @SerializedName("sa_AuF")
    private String audioFlags;

    /**
     * Count of onAudioDisconnect calls since the last sent event; reset to 0 after each send.
     */
    @SerializedName("sa_AuDis")
    private long audioDisconnects;

    /**
     * Not cleared by resetStatistics, so the last known transport carries into every later event
     * until a disconnect or a transport change.
     */
    @SerializedName("sa_AuC")
    private String audioTransportType;

    private transient ITelemetryService telemetryEventManager;
	/**
	 * The audio and network holders are merged into the event; statsForDisplayObj is only read by
	 * getStatistics and is reset alongside them.
	 */
	private transient IAQMStatistic audioStatisticObj;
	private transient IAQMStatistic networkStatisticObj;
	private transient IAQMStatistic statsForDisplayObj;

    public AudioQualityMetricsEventBuilder(Context context, ISession session, IAudioInfo.Product product,
                                           String softwareBuild, TelemetryEnvironment environment, IBaseEventBuilder.Role role, String sessionId, String meetingId, int participantId) {
        super(context, session, product, softwareBuild, "android", role, sessionId, meetingId, participantId);
        audioTransportType = TransportType.UNKNOWN.toString();
        // Each builder owns its own client and TelemetryService, so event indices count only this
        // builder's events.
        AsyncTelemetryClient telemetryClient = new AsyncTelemetryClient(environment.url, null);
        telemetryEventManager = new TelemetryService(telemetryClient);

		audioStatisticObj = new AQMAudioStatistic();
        networkStatisticObj = new AQMNetworkStatistic();

        statsForDisplayObj = new AudioStatisticsDialogData();
        previousEventTimeInMillis = System.currentTimeMillis();
    }

    /**
     * 1. Populate audio statistics along engine related information in AQM statistics & populate AQM statistics JSON object.
     * 2. If specified period(1 min) completes, send an AQM event.
     * @param engineStatistics {@link AudioStatistic}
     * @param connectionType {@link com.pelvaro.commoncomponents.api.IAudio.ConnectionType}
     * @param muteState {@link com.pelvaro.commoncomponents.api.IAudio.MuteState}
     */
    public synchronized void onAudioStatisticsReceived(AudioStatistic engineStatistics, IAudio.ConnectionType connectionType, IAudio.MuteState muteState) {

        // PSTN maps to "P", NONE to "N" and any other connection type to "V"; the mode is
        // overwritten on every audio statistic, so the event carries the latest one.
        switch (connectionType) {
            case PSTN:
                audioMode = AudioMode.PSTN.toString();
                break;
            case NONE:
                audioMode = AudioMode.NONE.toString();
                break;
            default:
                audioMode = AudioMode.VOIP.toString();
        }

        // using playing and sending default as true
        audioFlags = AudioFlag.PLAYING.toString() +
                AudioFlag.SENDING.toString() +
                ((muteState == IAudio.MuteState.SELF_MUTED
                || muteState == IAudio.MuteState.ORGANIZER_MUTED) ?
                        AudioFlag.MUTED.toString() : "");

        audioStatisticObj.onStatisticsReceived(engineStatistics);

        // Network statistics can also trigger the send, so whichever callback arrives first after
        // the minute elapses sends the event.
        sendIfRequired();
    }

    /**
     * Populate network statistics in AQM statistics & populate AQM statistics JSON object.
     * If specified period(1 min) completes, send an AQM event.
     * @param networkStatistic {@link NetworkStatistic}
     */
    public synchronized void onNetworkStatisticsReceived(NetworkStatistic networkStatistic) {
         networkStatisticObj.onStatisticsReceived(networkStatistic);
		 sendIfRequired();
    }


    /**
     * Stores statistics to be shown in the statistics dialog.
     * @param networkStatistic {@link StatsForDisplay}
     */
    public synchronized void onStatsForDisplayReceived(StatsForDisplay networkStatistic) {
        // Display data never triggers a send and never goes into the event JSON.
        statsForDisplayObj.onStatisticsReceived(networkStatistic);
    }

	private void sendIfRequired() {
		// When the check fails, the holders and the window are left untouched so the next
		// statistic checks again.
		if (shouldSendEvent()) {
            sendAudioQualityMetricsEvent();
            resetStatistics();
        }
	}

    /**
     * It will decide if we need to send AQM event.
     * @return flag indicating if event should be sent or not.
     */
    private boolean shouldSendEvent() {
    	// Integer division by 60000 ms: 59,999 ms elapsed gives 0 and blocks the send, while
    	// 60,000 to 119,999 give 1. The window only restarts after a send, so if it spent a long
    	// time incomplete or on a control connection, the event goes out at the first statistic
    	// after that condition clears.
    	int timeInMinutes = (int)((System.currentTimeMillis()-previousEventTimeInMillis)/(60*1000));
        return (isComplete() && !isControlConnection() && timeInMinutes>=1);
    }

    /**
     * Send AQM event.
     */
    private void sendAudioQualityMetricsEvent() {

        // Derived values are computed before serialization so that Gson picks them up in
        // buildEventJSON.
        audioStatisticObj.calculateData();
        networkStatisticObj.calculateData();

        JSONObject json = buildEventJSON();
        // A null JSON comes from a serialization failure in the base class; the event is then
        // dropped, but sendIfRequired still resets the statistics.
        if (json != null) {
            Log.debug("AQM: " + json.toString());
            telemetryEventManager.sendLocalEventWithoutRetry(json, EVENT_NAME);
        }
    }

    /**
     * Copies every key of json2 into json1, overwriting any key json1 already holds with the same
     * name.
     */
    private void mergeJSONObjects(JSONObject json1, JSONObject json2) throws JSONException{
        JSONArray array = json2.names();
        for(int i=0; i < array.length(); i++){
            String key = array.getString(i);
            json1.put(key, json2.get(key));
        }
    }

    /**
     * A holder without data contributes nothing, so the event then carries only the base and
     * builder fields; otherwise Gson serializes the holder's own non-transient fields.
     */
    private void addToJSONObject(JSONObject json, IAQMStatistic dataObject) throws JSONException {
        if(dataObject.isDataAvailable()){
            Gson gson = new Gson();
            mergeJSONObjects(json, new JSONObject(gson.toJson(dataObject)));
        }
    }
    @Override
    protected JSONObject buildEventJSON() {
        // The base JSON already holds this subclass's fields because Gson serializes the runtime
        // class; fields left null, such as audioMode after a reset, are omitted under Gson's
        // default settings.
        JSONObject json = super.buildEventJSON();
        if(json != null){
            try {
                // Audio statistic additional
                addToJSONObject(json, audioStatisticObj);
                addToJSONObject(json, networkStatisticObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    private void resetStatistics() {
        // Restarting the window here means the next event needs another full minute counted from
        // this send.
        previousEventTimeInMillis = System.currentTimeMillis();

        audioMode = null;
        audioFlags = null;
        audioDisconnects = 0;
        audioStatisticObj.reset();
        networkStatisticObj.reset();
        statsForDisplayObj.reset();
    }

    /**
     * Clearing the connection id and conference UUID makes isComplete false, which holds back
     * further events until both are supplied again.
     */
    public void onAudioDisconnect() {
        audioDisconnects++;
        resetConnectionId();
        resetConferenceUuid();
        audioTransportType = TransportType.UNKNOWN.toString();
    }

    /**
     * Unlike a disconnect, this keeps the conference UUID, the disconnect count and the transport
     * type unchanged.
     */
    public void onAudioDrop() {
        resetConnectionId();
    }

    public void onTransportTypeChanged(Integer transportType) {
        // 1 maps to TCP, 2 to UDP and any other value to UNKNOWN.
        audioTransportType = transportType == 1 ? TransportType.TCP.toString() : transportType == 2 ? TransportType.UDP.toString() : TransportType.UNKNOWN.toString();
    }


    /**
     * Returns the display holder's processing and transport text joined by a semicolon.
     */
    public String getStatistics() {
        return statsForDisplayObj.getStatistics();
    }
}
