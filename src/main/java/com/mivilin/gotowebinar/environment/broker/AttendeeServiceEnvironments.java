/*
 * Maps each Environment to the base address of the attendee service; from looks the address up by
 * identity and falls back to MOCK_MODE when nothing matches.
 */
package com.mivilin.gotowebinar.environment.broker;

import com.mivilin.gotowebinar.environment.Environment;

public enum AttendeeServiceEnvironments {
    /**
     * LIVE uses a gateway host, while STAGE, RC and ED use the same svc hosts that
     * ReportingBrokerEnvironments extends with a reporting/ path.
     */
    LIVE(
            Environment.LIVE,
            "https://gateway-live.example/"
    ),
    STAGE(
            Environment.STAGE,
            "https://svc-stage.example/"
    ),
    RC(
            Environment.RC,
            "https://svc-rc.example/"
    ),
    ED(
            Environment.ED,
            "https://svc-ed.example/"
    ),
    MOCK_MODE(
            Environment.MOCK_MODE,
            "http://mock"
    );
    private Environment environment;
    private String url;
    AttendeeServiceEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }
    public static String from(Environment environment) {
        for (AttendeeServiceEnvironments env : values()) {
            if ( env.environment != null && env.environment == environment ) {
                return env.url;
            }
        }
        // Null or an unlisted environment resolves here, so callers never receive null.
        return MOCK_MODE.url;
    }
}
