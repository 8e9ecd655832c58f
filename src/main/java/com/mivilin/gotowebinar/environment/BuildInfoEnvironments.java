/*
 * Maps each application Environment to the URL of its build-message service, falling back to the
 * mock URL. LIVE, STAGE, RC and ED all share one URL here; only MOCK_MODE differs.
 */
package com.mivilin.gotowebinar.environment;

public enum BuildInfoEnvironments {
    LIVE(Environment.LIVE, "https://buildmessages.firebaseio.com"),
    STAGE(Environment.STAGE, "https://buildmessages.firebaseio.com"),
    RC(Environment.RC, "https://buildmessages.firebaseio.com"),
    ED(Environment.ED, "https://buildmessages.firebaseio.com"),
    MOCK_MODE(Environment.MOCK_MODE, "https://mock-url");

    public Environment environment;
    public String url;

    BuildInfoEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }

    public static String from(Environment environment) {
        for (BuildInfoEnvironments env : BuildInfoEnvironments.values()) {
            // Enum constants are singletons, so == is enough; the null check only guards a
            // constant built with a null Environment.
            if (env.environment != null && env.environment == environment) {
                return env.url;
            }
        }
        // A null or unlisted argument matches no constant and ends here.
        return BuildInfoEnvironments.MOCK_MODE.url;
    }
}
