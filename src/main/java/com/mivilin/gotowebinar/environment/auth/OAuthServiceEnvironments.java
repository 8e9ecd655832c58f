/*
 * Maps each Environment to the base address of the authentication service, and from resolves the
 * address for a given environment by scanning the constants in declaration order.
 */
package com.mivilin.gotowebinar.environment.auth;

import com.mivilin.gotowebinar.environment.Environment;

public enum OAuthServiceEnvironments {
    LIVE(
            Environment.LIVE,
            "https://auth-live.example"
    ),
    STAGE(
            Environment.STAGE,
            "https://auth-stage.example"
    ),
    RC(
            Environment.RC,
            "https://auth-rc.example"
    ),
    ED(
            Environment.ED,
            "https://auth-ed.example"
    ),
    MOCK_MODE(
            Environment.MOCK_MODE,
            "http://mock"
    );
    private Environment environment;
    private String url;
    OAuthServiceEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }
    public static String from(Environment environment) {
        for (OAuthServiceEnvironments env : values()) {
            // The == comparison works because enum constants are singletons; a null argument never
            // matches, since every constant here holds a non-null environment.
            if ( env.environment != null && env.environment == environment ) {
                return env.url;
            }
        }
        // Reached for null or any value not listed, so from always returns an address, never null.
        return MOCK_MODE.url;
    }
}
