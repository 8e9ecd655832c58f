/*
 * Collects device, app and session properties into one object whose Gson form is the base of event
 * bodies built by the telemetry event builders. Device and app values are filled once in the
 * constructor. Session values (role, user, webinar, session ids, MCS join time) are set later
 * through the setters, so an event carries them only after they have been set. The context and
 * network helper are transient and stay out of the JSON.
 */
package com.mivilin.gotowebinar.telemetry.polaris;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.Instant;

/**
 * Class to build and maintain the global event properties which are sent along with all other event properties.
 */
public class PolarisGlobalEventMeasuresBuilder implements IPolarisGlobalEventMeasuresBuilder {

    /**
     * The key name for the MCS join time, which is stored as an ISO-8601 string.
     */
    private static final String MCS_JOIN_TIME = "sa_mcsTimeTs";

    private static final String PLATFORM = "sw_plat";
    private static final String OS_TYPE = "os_type";
    private static final String OS_VERSION = "os_ver";
    private static final String OS_ARCHITECTURE = "os_arch";
    private static final String OS_LOCALE = "os_locale";
    private static final String HARDWARE_MODEL_NAME = "hw_model_name";
    private static final String HARDWARE_MODEL_ID = "hw_model_id";
    private static final String DEFAULT_BROWSER_NAME = "ga_browserName";
    private static final String PRODUCT_NAME = "sw_prod_name";
    private static final String PRODUCT_VERSION = "sw_prod_ver";
    private static final String SOFTWARE_BUILD = "sw_build";
    private static final String OS_TIMEZONE = "os_tz";
    private static final String EVENT_SOURCE = "ev_source";
    private static final String NETWORK_TYPE = "hw_net";

    private static final String MCS_SESSION_ID = "ga_id_session_mcs";
    private static final String SESSION_TRACKING_ID = "ga_id_sessiontracking";
    private static final String USER_ID = "ga_userId";
    private static final String RUN_ID = "id_run";

    private static final String MEETING_ID = "ga_meetingId";
    private static final String PARTICIPANT_ID = "ga_id_participant";
    private static final String ROLE = "ga_role";
    private static final String TIER = "ga_tier";
    private static final String ID_DEV = "id_dev";
    /**
     * Both fields are transient, so Gson never writes them into an event body.
     */
    private final transient Context context;
    private transient INetworkUtils networkUtils;

    @SerializedName(PLATFORM)
    private String platform;
    @SerializedName(OS_TYPE)
    private String osType;
    @SerializedName(OS_VERSION)
    private String osVersion;
    @SerializedName(OS_ARCHITECTURE)
    private String osArchitecture;
    @SerializedName(OS_LOCALE)
    private String osLocale;
    @SerializedName(HARDWARE_MODEL_NAME)
    private String hardwareModelName;
    @SerializedName(HARDWARE_MODEL_ID)
    private String hardwareModelId;
    @SerializedName(DEFAULT_BROWSER_NAME)
    private String defaultBrowser;
    @SerializedName(USER_ID)
    private String userId;
    @SerializedName(PRODUCT_NAME)
    private String productName;
    @SerializedName(PRODUCT_VERSION)
    private String productVersion;
    @SerializedName(SOFTWARE_BUILD)
    private String build;
    @SerializedName(OS_TIMEZONE)
    private String osTimeZone;
    @SerializedName(EVENT_SOURCE)
    private String eventSource;
    @SerializedName(NETWORK_TYPE)
    private String networkType;

    @SerializedName(SESSION_TRACKING_ID)
    private String sessionTrackingId;

    @SerializedName(MCS_SESSION_ID)
    private String mcsSessionID;
    @SerializedName(MCS_JOIN_TIME)
    private String mcsJoinTime;

    @SerializedName(MEETING_ID)
    private String webinarId;
    /**
     * participantID and tier are ints, so they serialize as 0 until set, unlike unset strings,
     * which Gson omits.
     */
    @SerializedName(PARTICIPANT_ID)
    private int participantID;
    @SerializedName(ROLE)
    private String role;
    @SerializedName(TIER)
    private int tier;
    @SerializedName(ID_DEV)
    private String deviceId;

    public PolarisGlobalEventMeasuresBuilder(Context context, INetworkUtils networkUtils) {
        this.networkUtils = networkUtils;
        this.context = context;
        // The defaults must run after both collaborators are assigned, because they use
        // networkUtils and context.
        setDefaultProperties();
    }

    private void setDefaultProperties() {
        platform = "android";
        osType = "android";
        osVersion = android.os.Build.VERSION.RELEASE;
        osArchitecture = android.os.Build.CPU_ABI;
        osLocale = String.valueOf(Locale.getDefault());
        hardwareModelName = android.os.Build.MODEL;
        hardwareModelId = android.os.Build.HARDWARE;
        productName = "GoToWebinar";
        // The build is a fixed number, and the product version is given the same value.
        build = String.valueOf(146);
        productVersion = build;
        // The offset is computed once at construction, so a later timezone change is not
        // reflected.
        osTimeZone = String.valueOf(getCurrentTimezoneOffset());
        // The network type is also sampled only at construction. Any state other than Wi-Fi
        // connected, including no connection, is reported as CELLULAR.
        networkType = networkUtils.isWifiConnected() ? IPolarisGlobalEventMeasuresBuilder.NetworkConnectionState.WIFI.toString()
                : IPolarisGlobalEventMeasuresBuilder.NetworkConnectionState.CELLULAR.toString();
        eventSource = "GetGo.GoToWebinar.Android";
        // Resolving a bare http view intent gives the package that handles web links. When nothing
        // resolves, defaultBrowser stays null and is left out of the JSON.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfo != null) {
            defaultBrowser = resolveInfo.activityInfo.packageName;
        }
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // This gives every new builder a session tracking id before any setter runs.
        resetSessionTrackingId();
    }

    @Override
    public void setRole(Role role) {
        this.role = role.toString();
    }

    @Override
    public void setSessionTrackingId(String sessionTrackingId) {
        this.sessionTrackingId = sessionTrackingId;
    }

    @Override
    public void resetSessionTrackingId() {
        // The id is the platform build id followed by the current instant's string form, so each
        // reset produces a new value.
        sessionTrackingId = Build.ID + Instant.now();
    }

    @Override
    public String getSessionTrackingId() {
        return sessionTrackingId;
    }

    @Override
    public void setUserId(String userID) {
        this.userId = userID;
    }

    @Override
    public void setPropertiesAvailableOnSessionConnected(String webinarId, String mcsSessionID, int participantID, long timeStamp) {
        this.webinarId = webinarId;
        this.mcsSessionID = mcsSessionID;
        this.participantID = participantID;
        // The raw millisecond timestamp is stored as an ISO-8601 UTC string.
        mcsJoinTime = TimeUtils.convertToISO8601UTC(timeStamp);
    }

    @Override
    public void setWebinarId(String webinarId) {
        this.webinarId = webinarId;
    }

    private String getCurrentTimezoneOffset() {
        TimeZone timezone = TimeZone.getDefault();
        Calendar calendar = GregorianCalendar.getInstance(timezone);
        // The offset is taken at the current instant, so daylight saving time is included.
        int offsetInMillis = timezone.getOffset(calendar.getTimeInMillis());

        // Example: 19800000 ms gives 5 hours and 330 % 60 = 30 minutes, which becomes "+5:30". For
        // -12600000 ms the division truncates toward zero, so the absolute values give "3:30" and
        // the sign check adds "-", giving "-3:30". Hours are not zero-padded.
        String offset = String.format("%d:%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        offset = (offsetInMillis >= 0 ? "+" : "-") + offset;

        return offset;
    }
}
