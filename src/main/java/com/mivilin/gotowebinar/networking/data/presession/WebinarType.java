/*
 * Lists webinar kinds, each with a lowercase value sent in schedule requests and a readable
 * telemetry label.
 */
package com.mivilin.gotowebinar.networking.data.presession;

public enum WebinarType {
    SINGLE_SESSION("single_session", "Single Session"),
    SERIES("series", "Series"),
    SEQUENCE("sequence", "Sequence");

    private final String type;
    private String telemetryRepresentation;

    WebinarType(String type, String telemetryRepresentation) {
        this.type = type;
        this.telemetryRepresentation = telemetryRepresentation;
    }

    /**
     * ScheduleWebinarParameters stores this value as its type field.
     */
    public String getValue() {
        return type;
    }

    public String getTelemetryRepresentation() {
        return telemetryRepresentation;
    }
}
