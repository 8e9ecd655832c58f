/*
 * Maps each Environment to the base address of the attendee join service; from returns the url of
 * the first constant whose environment is identical to the argument.
 */
package com.mivilin.gotowebinar.environment.broker;

import com.mivilin.gotowebinar.environment.Environment;

public enum AttendeeBrokerEnvironments {
    LIVE(
            Environment.LIVE,
            "https://join-live.example/"
    ),
    STAGE(
            Environment.STAGE,
            "https://join-stage.example/"
    ),
    RC(
            Environment.RC,
            "https://join-rc.example/"
    ),
    ED(
            Environment.ED,
            "https://join-ed.example/"
    ),
    /**
     * The mock address has no trailing slash, unlike the other four, so paths appended to it join
     * differently.
     */
    MOCK_MODE(
            Environment.MOCK_MODE,
            "http://mock"
    );
    private Environment environment;
    private String url;
    AttendeeBrokerEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }
    public static String from(Environment environment) {
        for (AttendeeBrokerEnvironments env : values()) {
            if ( env.environment != null && env.environment == environment ) {
                return env.url;
            }
        }
        // Null or any value without its own constant gets the MOCK_MODE address here.
        return MOCK_MODE.url;
    }
}
