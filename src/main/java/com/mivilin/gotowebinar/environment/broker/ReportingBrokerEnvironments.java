/*
 * Maps each Environment to the reporting service base address under the svc hosts; from picks it
 * by identity and otherwise falls back to the mock address.
 */
package com.mivilin.gotowebinar.environment.broker;

import com.mivilin.gotowebinar.environment.Environment;

public enum ReportingBrokerEnvironments {
    /**
     * The trailing slash after reporting/ lets relative paths resolve beneath it, for example a
     * path like x resolves to the reporting/x address.
     */
    LIVE(
            Environment.LIVE,
            "https://svc-live.example/reporting/"
    ),
    STAGE(
            Environment.STAGE,
            "https://svc-stage.example/reporting/"
    ),
    RC(
            Environment.RC,
            "https://svc-rc.example/reporting/"
    ),
    ED(
            Environment.ED,
            "https://svc-ed.example/reporting/"
    ),
    MOCK_MODE(
            Environment.MOCK_MODE,
            "http://mock"
    );
    private Environment environment;
    private String url;
    ReportingBrokerEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }
    public static String from(Environment environment) {
        for (ReportingBrokerEnvironments env : values()) {
            if ( env.environment != null && env.environment == environment ) {
                return env.url;
            }
        }
        // Null or an unmatched environment lands here, because only an identical constant returns
        // early.
        return MOCK_MODE.url;
    }
}
