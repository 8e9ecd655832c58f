package com.mivilin.gotowebinar.pref;

import android.content.SharedPreferences;

/**
 * One long value in SharedPreferences under a fixed key; 0 while unset.
 */
public class LongPreference {
    private final SharedPreferences preferences;
    private final String key;

    public LongPreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public long get() {
        // A stored 0 cannot be told apart from an unset key.
        return preferences.getLong(key, 0);
    }

    public void set(long value) {
        // Written to disk later by apply(); get() sees the new value at once.
        preferences.edit().putLong(key, value).apply();
    }
}
