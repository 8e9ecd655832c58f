/*
 * Maps each Polaris event type to the name sent with it, returned by toString; for example,
 * APP_LAUNCH is sent as "joinEPC".
 */
package com.mivilin.gotowebinar.telemetry.polaris;

public enum EventName {

    APP_ERROR("appError"),
    APP_LAUNCH("joinEPC"),
    AUDIO_CONNECT("audioConnect"),
    FEATURE_USE("featureUse"),
    HALLWAY_TIME("hallwayTime"),
    JOIN_SESSION("joinSession"),
    JOIN_START("joinStart"),
    JOIN_TIME("joinTime"),
    LEAVE_MEETING("leaveMeeting"),
    PASSWORD_TIME("passwordTime"),

    ;

    private String name;

    EventName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
