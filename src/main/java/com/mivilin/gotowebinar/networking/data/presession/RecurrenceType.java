/*
 * Lists recurrence patterns, each with a lowercase value and a capitalised label.
 * ScheduleWebinarParameters stores getValue() as its recurrencePattern.
 */
package com.mivilin.gotowebinar.networking.data.presession;

public enum RecurrenceType {
    SINGLE("single", "Single"),
    DAILY("daily", "Daily"),
    WEEKLY("weekly", "Weekly"),
    MONTHLY("monthly", "Monthly"),
    CUSTOM("custom", "Custom");

    private final String type;
    private final String telemetryRepresentation;

    RecurrenceType(String type, String telemetryRepresentation) {
        this.type = type;
        this.telemetryRepresentation = telemetryRepresentation;
    }

    public String getValue() {
        return type;
    }

    /**
     * Returns the label used for telemetry, which is separate from the lowercase value.
     */
    public String getTelemetryRepresentation() {
        return telemetryRepresentation;
    }
}
