/*
 * Enumerates the telemetry event kinds that the builders create, each paired with a readable label
 * that toString returns instead of the constant name, e.g. LOG_OUT gives "Log Out".
 */
package com.mivilin.gotowebinar.telemetry;

public enum EventName {
    REGISTRATION("Registration"), JOIN_ATTEMPTED("Join Attempted"), JOIN_FLOW("Join Flow"), SESSION("Session"), NPS("NPS"), SCHEDULING("Scheduling"),
    LOG_OUT("Log Out"), FAQ_RESPONSE("FAQ Response"), AUTHENTICATION("Authentication"), ATTENDEE_AUTHENTICATION("Attendee Authentication"),
    FREE_TRIAL_BUTTON_CLICKED("Free Trial Button Clicked"), DELETE_APP_DIALOG("Delete App Dialog"), SURVEY("Survey"), MY_WEBINARS("My Webinars");

    private String name;

    EventName(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
