package com.mivilin.gotowebinar.networking.data.presession;

public enum ExperienceType {
    CLASSIC("classic"),
    BROADCAST("avbroadcast"),
    SIMULIVE("simulive");

    private final String value;

    ExperienceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares against the constant name from toString(); no match, including null, yields
     * CLASSIC.
     */
    public static ExperienceType from(String value) {
        for (ExperienceType type : ExperienceType.values()) {
            if (type.toString().equals(value)) {
                return type;
            }
        }
        return ExperienceType.CLASSIC;
    }
}
