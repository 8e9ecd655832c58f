/*
 * Maps each Environment to the base URL of its login service, ending in "/". For LIVE, STAGE and
 * RC, adding "oauth/" gives the auth base URI that ADSSOEnvironmentBuilder uses; ED and mock mode
 * use other hosts there.
 */
package com.mivilin.gotowebinar.environment.auth;

import com.mivilin.gotowebinar.environment.Environment;

public enum LoginServiceEnvironments {
    LIVE(Environment.LIVE, "https://login.service.example/"),
    STAGE(Environment.STAGE, "https://login-stage.service.example/"),
    RC(Environment.RC, "https://login-rc.test.example/"),
    ED(Environment.ED, "https://login-ed.test.example/"),
    MOCK_MODE(Environment.MOCK_MODE, "http://mock");

    private Environment environment;
    private String url;

    LoginServiceEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }

    public static String from(Environment environment) {
        for (LoginServiceEnvironments loginServiceUrl : LoginServiceEnvironments.values()) {
            // The first constant whose Environment is the same instance wins; each Environment
            // appears once, so order does not matter.
            if (loginServiceUrl.environment != null && loginServiceUrl.environment == environment) {
                return loginServiceUrl.url;
            }
        }
        // Also reached for null, giving the mock URL, which has no trailing slash.
        return LoginServiceEnvironments.MOCK_MODE.url;
    }
}
