/*
 * Persists the selected Environment in the given SharedPreferences under the key ENVIRONMENT,
 * writing the constant's toString form and reading it back through Environment.from.
 */
package com.mivilin.gotowebinar.environment.prefs;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.environment.Environment;

public class EnvironmentSharedPreferencesManager implements IEnvironmentSharedPreferencesManager {
    private static final String ENVIRONMENT = "ENVIRONMENT";

    private SharedPreferences sharedPreferences;

    public EnvironmentSharedPreferencesManager(SharedPreferences sharedPref) {
        this.sharedPreferences = sharedPref;
    }

    @Override
    public Environment getEnvironment() {
        String envString = sharedPreferences.getString(ENVIRONMENT, null);
        // With no stored value, LIVE is the default, so a fresh install resolves to the live
        // addresses.
        return envString != null ? Environment.from(envString) : Environment.LIVE;
    }

    @Override
    public void setEnvironment(Environment environment) {
        // apply updates the in-memory value at once and writes to disk later; environment must be
        // non-null, or toString throws.
        sharedPreferences.edit().putString(ENVIRONMENT, environment.toString()).apply();
    }
}
