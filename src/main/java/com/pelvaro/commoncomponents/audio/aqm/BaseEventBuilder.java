/*
 * Gathers the properties shared by every telemetry event and turns the builder into JSON. Device,
 * OS, network and session fields are captured once in the constructor. The connection id,
 * connection UUID and conference UUID arrive later through setConnectionId, addConnectionInfo and
 * setConferenceUuid, and isComplete reports when all three are present. Connection UUIDs are
 * looked up by id in connectionInfoMap, so the info may arrive before or after the id it belongs
 * to. buildEventJSON serializes the whole object with Gson under the SerializedName keys, skipping
 * transient fields, so subclass fields land in the same JSON.
 */
package com.pelvaro.commoncomponents.audio.aqm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.audio.aqm.api.IBaseEventBuilder;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.utils.Log;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.Instant;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base telemetry event builder holding the common event properties.
 */
public class BaseEventBuilder implements IBaseEventBuilder {

	private static final String EVENT_SOURCE = "ev_source", PRODUCT_NAME = "sw_prod_name",
			PLATFORM = "sw_plat", PRODUCT_VERSION = "sw_prod_ver", ID_DEV = "id_dev", RUN_ID = "id_run",
			SOFTWARE_BUILD = "sw_build";
	private static final String OS_TYPE = "os_type", OS_VERSION = "os_ver", OS_ARCHITECTURE = "os_arch",
            OS_LOCALE = "os_locale",DEFAULT_BROWSER_NAME = "ga_browserName", NETWORK_TYPE = "hw_net",
            HARDWARE_MODEL_NAME = "hw_model_name", HARDWARE_MODEL_ID = "hw_model_id",
            OS_TIMEZONE = "os_tz";
	private static final String ROLE = "ga_role", MCS_SESSION_ID = "ga_id_session_mcs",
			PARTICIPANT_ID = "ga_id_participant",MCS_SESSION_TIME = "sa_mcsTimeTs",
			SESSION_TRACKING_ID = "ga_id_sessiontracking",MEETING_ID = "ga_meetingId",
            USER_ID = "ga_userId";
	private static final String TIER = "ga_tier", CONFERENCE_UUID = "ga_audioConferenceUuid", CONNECTION_UUID = "ga_audioConnectionUuid" ;
    private static final String ISO_8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private final transient Context context;
    private transient Integer connectionId;
	private transient ISession session;
	/**
	 * Maps a connection id to its UUID (hyphens removed) and its connection type; cleared by
	 * resetConnectionId.
	 */
	private transient HashMap<Integer,Map.Entry<String,String>> connectionInfoMap = new HashMap<>();

    @SerializedName("ev_source")
    private String eventSource;

    @SerializedName("sw_prod_name")
    private String productName;

    @SerializedName("sw_plat")
    private String platform;

    @SerializedName("sw_build")
    private String build;

    @SerializedName("sw_prod_ver")
    private String productVersion;

    @SerializedName("id_dev")
    private String deviceId;

    @SerializedName("ga_meetingId")
    private String meetingId;

    @SerializedName("os_type")
    private String osType;

    @SerializedName("os_ver")
    private String osVersion;

    @SerializedName("os_arch")
    private String osArchitecture;

    @SerializedName("os_locale")
    private String osLocale;

    @SerializedName("os_tz")
    private String osTimeZone;

    @SerializedName("ga_browserName")
    private String defaultBrowser;

    @SerializedName("hw_model_name")
    private String hardwareModelName;

    @SerializedName("hw_model_id")
    private String hardwareModelId;

    @SerializedName("hw_net")
    private String networkType;

    @SerializedName("ga_role")
    private String role;

	@SerializedName("ga_id_session_mcs")
	private String mcsSessionID;

    @SerializedName("ga_id_participant")
    private int participantID;

    @SerializedName("ga_id_sessiontracking")
	private String sessionTrackingId;

    @SerializedName("ga_audioConnectionUuid")
	protected String connectionUuid;

    @SerializedName("ga_audioConferenceUuid")
	protected String conferenceUuid;

    @SerializedName("ga_userId")
    private String userId;

    @SerializedName("ga_tier")
    private int tier;

    /**
     * Refreshed only when the session reports a non-zero time; otherwise the last value is sent
     * again.
     */
    @SerializedName("sa_mcsTimeTs")
    private String mcsSessionTime;

    /**
     * Derived from the stored connection type of the current id; subclasses skip or alter events
     * when it is true.
     */
    private transient boolean isControlConnection = false;


    public BaseEventBuilder(Context context, ISession session, IAudioInfo.Product product,String softwareBuild,
                            String platform, IBaseEventBuilder.Role role, String sessionId, String meetingId, int participantId) {
        this.context = context;
        this.session = session;
        // Two products are checked explicitly; any other value, including null, gets the third
        // name and event source.
        if (product == IAudioInfo.Product.G2W) {
            this.productName = "GoToWebinar";
            this.eventSource = "GetGo.GoToWebinar.Android";
        } else if (product == IAudioInfo.Product.G2T) {
            this.productName = "GoToTraining";
            this.eventSource = "GetGo.GoToTraining.Android";
        } else {
            this.productName = "GoToMeeting";
            this.eventSource = "GetGo.GoToMeeting.Android";
        }
        this.platform = platform;
        this.build = softwareBuild;
        this.meetingId = meetingId;
        setDefaultProperties();
        // role must be non-null because its toString is stored directly.
        setPropertiesAvailableOnSessionConnected(role, sessionId, participantId);
    }

	private void setDefaultProperties() {
        // initialize all the common fields
        osType = platform;
        osVersion = Build.VERSION.RELEASE;
		osArchitecture = Build.CPU_ABI;
		osLocale = String.valueOf(Locale.getDefault());
		hardwareModelName = Build.MODEL;
        hardwareModelId = Build.HARDWARE;
        productVersion = build;
		// The time zone and network type are captured at construction only, so later changes do
		// not reach events.
		osTimeZone = String.valueOf(getCurrentTimezoneOffset());
		networkType = isWifiConnected() ? IBaseEventBuilder.NetworkConnectionState.WIFI.toString() : IBaseEventBuilder.NetworkConnectionState.CELLULAR.toString();
        // Resolving a plain http view intent finds the default browser's package; when no activity
        // resolves, the field stays null and Gson omits it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo != null)
			defaultBrowser = resolveInfo.activityInfo.packageName;
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		resetSessionTrackingId();
    }

    private void setPropertiesAvailableOnSessionConnected(IBaseEventBuilder.Role role, String sessionId, int participantId) {
        this.role = role.toString();
        this.mcsSessionID = sessionId;
        this.participantID = participantId;
    }

    /**
     * Sets new id as: sessiontracking id = build Id + current instant
     */
	private void resetSessionTrackingId(){
		// Instant.toString gives the ISO-8601 UTC instant, so the id is the build ID immediately
		// followed by that timestamp.
		this.sessionTrackingId = Build.ID + Instant.now();
	}

	/**
     * Checks whether device is connected to a wifi network
     * @return flag indicating whether wifi is connected or not.
     */
	private boolean isWifiConnected(){
    	ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Returns false when no Wi-Fi info is available, so any non-Wi-Fi state, including no
		// network at all, is reported as cellular.
		return (wifiInfo != null && wifiInfo.isConnected());
    }

    /**
     * method will return signed timezone offset, eg. +5:30, -5:30
     * @return signed offset as hours:minutes
     */
	private String getCurrentTimezoneOffset() {
    	TimeZone tz = TimeZone.getDefault();
    	Calendar cal = GregorianCalendar.getInstance(tz);
    	// getOffset returns milliseconds; hours and minutes are taken separately and made
    	// positive, and the sign is added afterward. Example: +5:30 is 19,800,000 ms, giving 5 and
    	// 330 % 60 = 30, so "+5:30"; -19,800,000 gives -5 and -30, both made positive, so "-5:30".
    	int minutes = tz.getOffset(cal.getTimeInMillis());
		String displayValue = String.format("%d:%02d", Math.abs(minutes/3600000), Math.abs((minutes/60000) % 60));
    	return (minutes >= 0 ? "+" + displayValue : "-" + displayValue);
	}

    /**
     * converts epoch long time to ISO8601 UTC time format string.
     */
    private String convertToISO8601UTC(long timeInLong) {
        // A new formatter is built per call; the literal 'Z' matches only because the zone is set
        // to UTC. Example: 0 formats as 1970-01-01T00:00:00.000Z.
        DateFormat sdf = new SimpleDateFormat(ISO_8601_FORMAT, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(timeInLong);
    }

	private void setConnectionUUid() {
		// With no current id nothing changes. With an id but no stored info, the UUID and control
		// flag are cleared, so isComplete stays false until matching info arrives.
		if (connectionId != null) {
			Map.Entry<String,String> entry = connectionInfoMap.get(connectionId);
			if (entry != null) {
				connectionUuid = entry.getKey();
				// "CONTROL" is compared exactly, including case.
				isControlConnection = entry.getValue().equals("CONTROL");
			} else {
				connectionUuid = null;
				isControlConnection = false;
			}
		}
	}

	protected Integer getConnectionId(){
	    return this.connectionId;
    }
	protected void resetConnectionId(){
		this.connectionId = null;
		this.connectionUuid = null;
		// Because the map is cleared too, a new id needs a fresh addConnectionInfo before the
		// builder is complete again.
		connectionInfoMap.clear();
	}

	protected void resetConferenceUuid(){
		this.conferenceUuid = null;
	}

    protected boolean isComplete(){
    	return (connectionId != null && this.connectionUuid != null && this.conferenceUuid != null);
    }

    protected boolean isControlConnection() {
        return this.isControlConnection;
    }

    @Override
	public void addConnectionInfo(Integer connectionId, String connectionUuid, String connectionType) {
		// Info without both a UUID and a type is not stored, but the current id is still
		// re-resolved. Example: addConnectionInfo(3, "a-b", "CONTROL") followed by
		// setConnectionId(3) resolves UUID "ab" and a control connection.
		if(connectionUuid != null && connectionType != null) {
			connectionInfoMap.put(connectionId, new AbstractMap.SimpleEntry<>(connectionUuid.replace("-",""),connectionType));
		}
		setConnectionUUid();
    }
    @Override
	public void setConnectionId(Integer connectionId) {
		this.connectionId = connectionId;
		setConnectionUUid();
	}
    @Override
	public void setConferenceUuid(String conferenceId){
    	// Hyphens are stripped to match the format of the stored connection UUIDs.
    	this.conferenceUuid = conferenceId.replace("-","");
	}

	protected JSONObject buildEventJSON(){
    	// set telemetry time available in session, and update it
        if(session != null && session.getSessionTime() != 0L) {
            this.mcsSessionTime = convertToISO8601UTC(this.session.getSessionTime());
        }
        Gson gson = new Gson();
        JSONObject json = null;
        try {
            // Gson uses the runtime class, so subclass fields are included, while transient
            // fields, static fields and null values are left out. On a parse failure null is
            // returned and callers skip the send.
            json = new JSONObject(gson.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.error(e.getMessage());
        }
        return json;
    }
}
