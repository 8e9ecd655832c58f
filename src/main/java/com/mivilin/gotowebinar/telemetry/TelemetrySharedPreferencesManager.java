/*
 * Keeps three usage counters in SharedPreferences, for successful joins, free-trial button clicks
 * and share-webinar button clicks, and supplies identity facts from the organizer and attendee
 * auth managers for telemetry. A counter reads as 0 until it is first written, and each increment
 * reads the current value, adds one and writes it back. getAuthenticationType folds the two login
 * states into one enum, whose display text becomes the "Authenticated As" property.
 */
package com.mivilin.gotowebinar.telemetry;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;

public class TelemetrySharedPreferencesManager {

    private final static String JOIN_SUCCESS_COUNT = "JOIN_SUCCESS_COUNT";
    private final static int JOIN_SUCCESS_COUNT_DEFAULT_VALUE = 0;

    private final static String FREE_TRIAL_BUTTON_CLICK_COUNT = "FREE_TRIAL_BUTTON_CLICK_COUNT";
    private final static int FREE_TRIAL_BUTTON_CLICK_COUNT_DEFAULT_VALUE = 0;

    private final static String SHARE_WEBINAR_BUTTON_CLICK_COUNT = "SHARE_WEBINAR_BUTTON_CLICK_COUNT";
    private final static int SHARE_WEBINAR_BUTTON_CLICK_COUNT_DEFAULT_VALUE = 0;

    private SharedPreferences sharedPreferences;

    private IAuthSharedPreferencesManager authSharedPreferencesManager;

    private IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager;

    private PackageManagerUtils packageManagerUtils;

    public TelemetrySharedPreferencesManager(
            SharedPreferences sharedPreferences,
            IAuthSharedPreferencesManager authSharedPreferencesManager,
            IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager,
            PackageManagerUtils packageManagerUtils) {

        this.sharedPreferences = sharedPreferences;
        this.authSharedPreferencesManager = authSharedPreferencesManager;
        this.attendeeAuthPreferenceManager = attendeeAuthPreferenceManager;
        this.packageManagerUtils = packageManagerUtils;
    }

    public int getJoinSuccessCount() {
        // A key that was never written reads as the default 0, so a fresh install reports no
        // joins.
        return sharedPreferences.getInt(
                JOIN_SUCCESS_COUNT, JOIN_SUCCESS_COUNT_DEFAULT_VALUE);
    }

    public int getFreeTrialButtonClickCount() {
        return sharedPreferences.getInt(
                FREE_TRIAL_BUTTON_CLICK_COUNT, FREE_TRIAL_BUTTON_CLICK_COUNT_DEFAULT_VALUE);
    }

    public int getShareWebinarButtonClickCount() {
        return sharedPreferences.getInt(
                SHARE_WEBINAR_BUTTON_CLICK_COUNT, SHARE_WEBINAR_BUTTON_CLICK_COUNT_DEFAULT_VALUE);
    }

    public void incrementSuccessfulJoinCount() {
        int currentCount = getJoinSuccessCount();
        int newCount = currentCount + 1;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value; the first call turns 0 into 1.
        sharedPreferences.edit().putInt(JOIN_SUCCESS_COUNT, newCount).apply();
    }

    public void incrementFreeTrialButtonClickCount() {
        int currentCount = getFreeTrialButtonClickCount();
        int newCount = currentCount + 1;
        sharedPreferences.edit().putInt(FREE_TRIAL_BUTTON_CLICK_COUNT, newCount).apply();
    }

    public void incrementShareWebinarButtonClickCount() {
        int currentCount = getShareWebinarButtonClickCount();
        int newCount = currentCount + 1;
        sharedPreferences.edit().putInt(SHARE_WEBINAR_BUTTON_CLICK_COUNT, newCount).apply();
    }

    public String getLastKnownOrganizerKey() {
        // The stored value is passed through unchanged, and the event factory treats null as
        // having no organizer key.
        return authSharedPreferencesManager.getLastKnownOrganizerKey();
    }

    public String getLastKnownAttendeeKey() {
        return attendeeAuthPreferenceManager.getLastKnownUserKey();
    }

    public boolean isOldAppInstalled() {
        // Delegates to PackageManagerUtils.isAppInstalled, which decides which package is checked.
        return packageManagerUtils.isAppInstalled();
    }

    public AuthenticationType getAuthenticationType() {

        // The attendee login is checked before the organizer state, the reverse of the order in
        // Telemetry.send, so with both present this returns ATTENDEE while send aliases the
        // organizer key.
        if (attendeeAuthPreferenceManager.isLoggedIn()) {
            return AuthenticationType.ATTENDEE;
        }

        if (authSharedPreferencesManager.hasAuthState()) {
            return AuthenticationType.ORGANIZER;
        }

        return AuthenticationType.NONE;
    }

    /**
     * toString yields the display text "Organizer", "Attendee" or "None", which is sent as the
     * property value.
     */
    enum AuthenticationType {

        ORGANIZER("Organizer"),
        ATTENDEE("Attendee"),
        NONE("None"),

        ;

        private String name;

        AuthenticationType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

}
