/*
 * Keeps attendee sign-in state in a supplied SharedPreferences. It stores a logged-in flag, the
 * last user key, an access token, the last token refresh time and an organizer-capability flag,
 * each under its own fixed key. Setters write through apply, so reads see the new value at once
 * while the disk write happens asynchronously. Getters fall back to false for the flags and null
 * for the strings. The one exception is the refresh time, which falls back to the current time.
 */
package com.mivilin.gotowebinar.auth.attendee;

import android.content.SharedPreferences;

import org.joda.time.Instant;

public class AttendeeAuthPreferenceManager implements IAttendeeAuthPreferenceManager {

    private static final String USER_LOGGED_IN = "USER_LOGGED_IN";
    private static final String LAST_KNOWN_USER_KEY = "LAST_KNOWN_USER_KEY";
    private static final String USER_ACCESS_TOKEN = "USER_ACCESS_TOKEN";
    private static final String TIME_WHEN_ACCESS_TOKEN_WAS_REFRESHED = "TIME_WHEN_ACCESS_TOKEN_WAS_REFRESHED";
    private static final String HAS_ORGANIZER_CAPABILITIES = "HAS_ORGANIZER_CAPABILITIES";
    private SharedPreferences sharedPreferences;

    public AttendeeAuthPreferenceManager(SharedPreferences defaultSharedPreferences) {
        this.sharedPreferences = defaultSharedPreferences;
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        sharedPreferences.edit().putBoolean(USER_LOGGED_IN, loggedIn).apply();
    }

    @Override
    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(USER_LOGGED_IN, false);
    }

    @Override
    public void setUserKey(String userKey) {
        sharedPreferences.edit().putString(LAST_KNOWN_USER_KEY, userKey).apply();
    }

    @Override
    public String getLastKnownUserKey() {
        return sharedPreferences.getString(LAST_KNOWN_USER_KEY, null);
    }

    @Override
    public void clearLastKnownUserKey() {
        sharedPreferences.edit().remove(LAST_KNOWN_USER_KEY).apply();
    }

    @Override
    public void setAccessToken(String accessToken) {
        sharedPreferences.edit().putString(USER_ACCESS_TOKEN, accessToken).apply();
    }

    @Override
    public String getAccessToken() {
        return sharedPreferences.getString(USER_ACCESS_TOKEN, null);
    }

    @Override
    public void clearAccessToken() {
        // After this call getAccessToken returns null; the logged-in flag is not touched, so the
        // two can disagree until setLoggedIn(false) is also called.
        sharedPreferences.edit().remove(USER_ACCESS_TOKEN).apply();
    }

    @Override
    public void setMostRecentTimeWhenAccessTokenWasRefreshed() {
        // The time is stored as Joda Instant's ISO-8601 text in UTC, not as epoch milliseconds, so
        // readers must parse it back with Instant.
        sharedPreferences.edit()
                .putString(TIME_WHEN_ACCESS_TOKEN_WAS_REFRESHED, Instant.now().toString()).apply();
    }

    @Override
    public String getMostRecentTimeWhenAccessTokenWasRefreshed() {
        // When no time has been stored, this returns the current instant. A caller measuring the
        // token's age therefore gets roughly zero rather than a missing value.
        return sharedPreferences.
                getString(TIME_WHEN_ACCESS_TOKEN_WAS_REFRESHED, Instant.now().toString());
    }

    @Override
    public void setOrganizerCapabilities(boolean hasOrganizerCapabilities) {
        sharedPreferences.edit().putBoolean(HAS_ORGANIZER_CAPABILITIES, hasOrganizerCapabilities).apply();
    }

    @Override
    public boolean hasOrganizerCapabilities() {
        return sharedPreferences.getBoolean(HAS_ORGANIZER_CAPABILITIES, false);
    }
}
