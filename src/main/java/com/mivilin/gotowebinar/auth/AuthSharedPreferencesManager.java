/*
 * Persists an opaque auth-state byte array and the last organizer key in a supplied
 * SharedPreferences, under two fixed keys. The bytes are stored as Base64 text and decoded on
 * read. A missing or empty entry reads back as a zero-length array, and hasAuthState then returns
 * false. Every write uses apply, so the change is visible in memory at once and reaches disk
 * asynchronously.
 */
package com.mivilin.gotowebinar.auth;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.api.client.repackaged.org.apache.commons.codec.binary.Base64;

public class AuthSharedPreferencesManager implements IAuthSharedPreferencesManager {
    private static final String AUTH_PERSISTENT_STATE = "AUTH_PERSISTENT_STATE";
    private static final String LAST_KNOWN_ORGANIZER_KEY = "LAST_KNOWN_ORGANIZER_KEY";
    private SharedPreferences sharedPreferences;

    public AuthSharedPreferencesManager(SharedPreferences defaultSharedPreferences) {
        this.sharedPreferences = defaultSharedPreferences;
    }

    @Override
    public void setAuthState(byte[] authState) {
        // stored as a Base64 string since preferences hold no byte arrays
        String stringState = Base64.encodeBase64String(authState);
        sharedPreferences.edit().putString(AUTH_PERSISTENT_STATE, stringState).apply();
    }

    @Override
    public byte[] getAuthState() {
        String lastKnownUserState = sharedPreferences.getString(AUTH_PERSISTENT_STATE, "");
        if (!TextUtils.isEmpty(lastKnownUserState)) {
            // An empty array written by setAuthState encodes to an empty string, so it reads back
            // the same as no state at all, and hasAuthState returns false.
            return Base64.decodeBase64(lastKnownUserState);
        }
        return new byte[0];
    }

    @Override
    public boolean hasAuthState() {
        String lastKnownUserState = sharedPreferences.getString(AUTH_PERSISTENT_STATE, "");
        return !TextUtils.isEmpty(lastKnownUserState);
    }

    @Override
    public void clearAuthState() {
        sharedPreferences.edit().remove(AUTH_PERSISTENT_STATE).apply();
    }

    @Override
    public String getLastKnownOrganizerKey() {
        // Null means no key has been stored yet or it has been cleared.
        return sharedPreferences.getString(LAST_KNOWN_ORGANIZER_KEY, null);
    }

    @Override
    public void setLastKnownOrganizerKey(String organizerKey) {
        // Putting a null string makes SharedPreferences remove the entry, so passing null here
        // acts like clearLastKnownOrganizerKey.
        sharedPreferences.edit().putString(LAST_KNOWN_ORGANIZER_KEY, organizerKey).apply();
    }

    @Override
    public void clearLastKnownOrganizerKey() {
        sharedPreferences.edit().remove(LAST_KNOWN_ORGANIZER_KEY).apply();
    }

}
