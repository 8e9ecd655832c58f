package com.mivilin.gotowebinar.environment;

/**
 * The back-end environments the app can talk to. The name is what is stored in preferences, so
 * getName() and toString() give the same string.
 */
public enum Environment {
    LIVE("LIVE"),
    STAGE("STAGE"),
    RC("RC"),
    ED("ED"),
    MOCK_MODE("MOCK_MODE");

    /**
     * Hides Enum's own name; both strings match for every constant, so valueOf and from() accept
     * the same names.
     */
    private final String name;

    Environment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Matches the stored name, ignoring case; anything unknown, null included, yields LIVE.
     */
    public static Environment from(String name) {
        for (Environment environment : Environment.values()) {
            // Case is ignored, so "live" or "Stage" match too.
            if (environment.name.equalsIgnoreCase(name)) {
                return environment;
            }
        }
        return Environment.LIVE;
    }
}
