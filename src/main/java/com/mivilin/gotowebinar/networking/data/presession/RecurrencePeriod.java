/*
 * Lists recurrence periods with display names. toString returns the display name, and from maps a
 * string back to a constant.
 */
package com.mivilin.gotowebinar.networking.data.presession;

public enum RecurrencePeriod {
    NEVER("Never"),
    DAILY("Daily"),
    WEEKLY("Weekly"),
    MONTHLY("Monthly"),
    INTERMITTENT("Intermittent"),
    ANYTIME("Anytime"),
    UNKNOWN("Unknown");

    private String name;

    RecurrencePeriod(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Matching ignores case, so "weekly" and "WEEKLY" both give WEEKLY. A null or unmatched name
     * falls through to UNKNOWN.
     */
    public static RecurrencePeriod from(String name){
        for (RecurrencePeriod recurrencePeriod : RecurrencePeriod.values()) {
            if (recurrencePeriod.name != null && recurrencePeriod.name.equalsIgnoreCase(name)) {
                return recurrencePeriod;
            }
        }
        return UNKNOWN;
    }
}
