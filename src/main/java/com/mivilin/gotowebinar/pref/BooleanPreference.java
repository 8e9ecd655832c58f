/*
 * Reads a boolean under one key, falling back to the given default while unset, and writes it with
 * apply(), which updates memory at once and saves to disk in the background.
 */
package com.mivilin.gotowebinar.pref;

import android.content.SharedPreferences;

/**
 * One boolean flag in SharedPreferences under a fixed key.
 */
public class BooleanPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean get() {
        return preferences.getBoolean(key, defaultValue);
    }

    public void set(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
