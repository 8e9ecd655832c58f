/*
 * Contract for reading and storing the selected Environment, implemented by
 * EnvironmentSharedPreferencesManager.
 */
package com.mivilin.gotowebinar.environment.prefs;

import com.mivilin.gotowebinar.environment.Environment;

public interface IEnvironmentSharedPreferencesManager {
    Environment getEnvironment();

    void setEnvironment(Environment environment);
}
