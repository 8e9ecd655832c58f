/*
 * Maps each Environment to the payments service base address, returned by from after an identity
 * match over the constants.
 */
package com.mivilin.gotowebinar.environment.broker;

import com.mivilin.gotowebinar.environment.Environment;

public enum PaymentsServiceEnvironments {
    /**
     * Each address is the matching RegistrationServiceEnvironments hub address with
     * paymentsservice/ appended, for example the LIVE hub root plus that path.
     */
    LIVE(
        Environment.LIVE,
        "https://hub-live.example/paymentsservice/"
    ),
    STAGE(
        Environment.STAGE,
        "https://hub-stage.example/paymentsservice/"
    ),
    RC(
        Environment.RC,
        "https://hub-rc.example/paymentsservice/"
    ),
    ED(
        Environment.ED,
        "https://hub-ed.example/paymentsservice/"
    ),
    MOCK_MODE(
        Environment.MOCK_MODE,
        "http://mock"
    );
    private Environment environment;
    private String url;
    PaymentsServiceEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }
    public static String from(Environment environment) {
        for (PaymentsServiceEnvironments env : values()) {
            if ( env.environment != null && env.environment == environment ) {
                return env.url;
            }
        }
        // Also used for a null argument: the null check on each constant means nothing matches,
        // and the loop ends here.
        return MOCK_MODE.url;
    }
}
