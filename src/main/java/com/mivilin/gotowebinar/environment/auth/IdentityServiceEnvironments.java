/*
 * Maps each Environment to the base URL of its identity service; an unmatched or null argument
 * gets the mock URL. The URLs have no trailing slash, so appended paths must start with one.
 */
package com.mivilin.gotowebinar.environment.auth;

import com.mivilin.gotowebinar.environment.Environment;

public enum IdentityServiceEnvironments {
    LIVE(Environment.LIVE, "https://iam.service.example"),
    STAGE(Environment.STAGE, "https://iam-stage.service.example"),
    RC(Environment.RC, "https://iam-rc.dev.example"),
    ED(Environment.ED, "https://iam-ed.dev.example"),
    MOCK_MODE(Environment.MOCK_MODE, "http://mock");

    private Environment environment;
    private String url;

    IdentityServiceEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }

    public static String from(Environment environment) {
        for (IdentityServiceEnvironments identityServiceUrl : IdentityServiceEnvironments.values()) {
            // == suffices for enum constants. A null argument never equals a constant's
            // environment and drops to the fallback.
            if (identityServiceUrl.environment != null && identityServiceUrl.environment == environment) {
                return identityServiceUrl.url;
            }
        }
        // The fallback is the same value MOCK_MODE itself maps to, and it uses plain http rather
        // than https.
        return IdentityServiceEnvironments.MOCK_MODE.url;
    }
}
