/*
 * Wraps one string key: get returns the stored value or the default, which is null unless given,
 * and set and delete save in the background with apply().
 */
package com.mivilin.gotowebinar.pref;

import android.content.SharedPreferences;

/**
 * One string value in SharedPreferences under a fixed key.
 */
public class StringPreference {
    private final SharedPreferences preferences;
    private final String key;
    private final String defaultValue;

    public StringPreference(SharedPreferences preferences, String key) {
        this(preferences, key, null);
    }

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String get() {
        return preferences.getString(key, defaultValue);
    }

    public void set(String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Removes the key, so get returns the default again rather than an empty string.
     */
    public void delete() {
        preferences.edit().remove(key).apply();
    }
}
