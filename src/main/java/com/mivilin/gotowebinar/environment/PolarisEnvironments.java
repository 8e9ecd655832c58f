/*
 * Resolves the event-reporting URL for an environment given by name rather than by Environment
 * value. Lookup scans the constants in declaration order and returns the first match, else the
 * mock URL.
 */
package com.mivilin.gotowebinar.environment;

/**
 * POLARIS Event reporting environment URLs
 */
public enum PolarisEnvironments {
    LIVE(Environment.LIVE, "https://telemetry.service.example/reportEvent"),
    STAGE(Environment.STAGE, "https://telemetry-stage.service.example/reportEvent"),
    RC(Environment.RC, "https://telemetry-rc.dev.example/reportEvent"),
    ED(Environment.ED, "https://telemetry-ed.dev.example/reportEvent"),
    MOCK_MODE(Environment.MOCK_MODE, "https://mock-url");

    public Environment environment;
    public String url;

    PolarisEnvironments(Environment environment, String url) {
        this.environment = environment;
        this.url = url;
    }

    public static String from(String env) {
        for (PolarisEnvironments data : PolarisEnvironments.values()) {
            // Compares the argument with each constant's Environment.getName(), ignoring case.
            // equalsIgnoreCase returns false for null, so a null or unknown name matches nothing
            // and falls through to the mock URL.
            if (data.environment != null && data.environment.getName().equalsIgnoreCase(env)) {
                return data.url;
            }
        }
        return PolarisEnvironments.MOCK_MODE.url;
    }
}
