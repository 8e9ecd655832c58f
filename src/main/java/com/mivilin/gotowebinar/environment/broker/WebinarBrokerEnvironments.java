/*
 * Maps each Environment to the webinar broker base address; from walks the constants in
 * declaration order and returns the first whose environment is the same instance as the argument.
 */
package com.mivilin.gotowebinar.environment.broker;

import com.mivilin.gotowebinar.environment.Environment;

public enum WebinarBrokerEnvironments {
    LIVE(
            Environment.LIVE,
            "https://broker-live.example/"
    ),
    STAGE(
            Environment.STAGE,
            "https://broker-stage.example/"
    ),
    RC(
            Environment.RC,
            "https://broker-rc.example/"
    ),
    ED(
            Environment.ED,
            "https://broker-ed.example/"
    ),
    /**
     * MOCK_MODE is both a regular entry matched by Environment.MOCK_MODE and the fallback when
     * nothing matches.
     */
    MOCK_MODE(
            Environment.MOCK_MODE,
            "http://mock"
    );
    private Environment environment;
    private String url;
    WebinarBrokerEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }
    public static String from(Environment environment) {
        for (WebinarBrokerEnvironments env : values()) {
            if ( env.environment != null && env.environment == environment ) {
                return env.url;
            }
        }
        // Returned for null or any unlisted environment.
        return MOCK_MODE.url;
    }
}
