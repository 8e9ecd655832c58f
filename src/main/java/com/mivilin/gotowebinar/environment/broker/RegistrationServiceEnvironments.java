/*
 * Maps each Environment to the hub root address of the registration service; from returns the
 * address whose environment is identical to the argument, otherwise the MOCK_MODE one.
 */
package com.mivilin.gotowebinar.environment.broker;

import com.mivilin.gotowebinar.environment.Environment;

public enum RegistrationServiceEnvironments {
    /**
     * These hub roots also prefix the addresses in PaymentsServiceEnvironments, so changing a host
     * here does not change it there.
     */
    LIVE(
        Environment.LIVE,
        "https://hub-live.example/"
    ),
    STAGE(
        Environment.STAGE,
        "https://hub-stage.example/"
    ),
    RC(
        Environment.RC,
        "https://hub-rc.example/"
    ),
    ED(
        Environment.ED,
        "https://hub-ed.example/"
    ),
    MOCK_MODE(
        Environment.MOCK_MODE,
        "http://mock"
    );
    private Environment environment;
    private String url;
    RegistrationServiceEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }
    public static String from(Environment environment) {
        for (RegistrationServiceEnvironments env : values()) {
            if ( env.environment != null && env.environment == environment ) {
                return env.url;
            }
        }
        // Covers null and any Environment value that has no constant here.
        return MOCK_MODE.url;
    }
}
