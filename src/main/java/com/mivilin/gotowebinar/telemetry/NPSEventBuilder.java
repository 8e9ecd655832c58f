/*
 * Sends NPS survey telemetry events, each built with the shared super properties and tagged with a
 * source (post session or post schedule) and a user action (sent or canceled). Sent events add the
 * score and verbatim text, and post-session events also add the role. Each method builds and sends
 * a single event immediately and keeps no state between calls.
 */
package com.mivilin.gotowebinar.telemetry;

/**
 * 
 * NPS questions are asked in two situations 1. When a user schedules a webinar
 * 2. After the webinar is completely done
 * 
 */
public class NPSEventBuilder {
    /**
     * These constants are the literal values written into the Source and User Action properties of
     * each event.
     */
    private static final String VALUE_NPS_SOURCE_POST_SESSION = "Post Session";
    private static final String VALUE_NPS_SOURCE_POST_SCHEDULE = "Post Schedule";
    private static final String VALUE_NPS_SENT = "Sent";
    private static final String VALUE_NPS_CANCELED = "Canceled";
    private final ITelemetry telemetry;
    private final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;

    public NPSEventBuilder(ITelemetry telemetry,
                           TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }

    
    /**
     * When a webinar has ended
     * 
     * @param score
     *            - on submit/skip
     * @param verbatim
     *            - on submit/skip
     * @param role
     *            - Attendee/Panelist/Organizer
     */
    public void onPostSessionNPSSent(int score, String verbatim, String role) {
        ITelemetry.IEvent event = TelemetryEventFactory
                .createEventWithSuperProperties(EventName.NPS,
                        telemetry,
                        telemetrySharedPreferencesManager);
        event.add(Property.NPSSource.toString(), VALUE_NPS_SOURCE_POST_SESSION);
        event.add(Property.UserAction.toString(), VALUE_NPS_SENT);
        // A null role is reported as "Unknown", so every post-session event carries a Role
        // property.
        event.add(Property.Role.toString(), (role == null) ? "Unknown" : role);
        event.add(Property.Score.toString(), score);
        // A null verbatim is sent as an empty string; the score is sent as given, with no range
        // check.
        event.add(Property.Verbatim.toString(), (verbatim == null) ? ""
                : verbatim);
        telemetry.send(event);
    }

    /**
     * User has cancelled out of the post session NPS survey
     * 
     * @param role
     *            - Attendee/Panelist/Organizer
     */
    public void onPostSessionNPSCancelled(String role) {
        ITelemetry.IEvent event = TelemetryEventFactory
                .createEventWithSuperProperties(EventName.NPS,
                        telemetry,
                        telemetrySharedPreferencesManager);
        event.add(Property.NPSSource.toString(), VALUE_NPS_SOURCE_POST_SESSION);
        // Cancelled events carry no score or verbatim, only source, action and role.
        event.add(Property.UserAction.toString(), VALUE_NPS_CANCELED);
        event.add(Property.Role.toString(), (role == null) ? "Unknown" : role);
        telemetry.send(event);
    }

    /**
     * On schedule completion
     * 
     * @param score
     *            - on submit/skip
     * @param verbatim
     *            - on submit/skip
     */
    public void onPostScheduleNPSSent(int score, String verbatim) {
        ITelemetry.IEvent event = TelemetryEventFactory
                .createEventWithSuperProperties(EventName.NPS,
                        telemetry,
                        telemetrySharedPreferencesManager);
        // Post-schedule events never include a Role property.
        event.add(Property.NPSSource.toString(),
                VALUE_NPS_SOURCE_POST_SCHEDULE);
        event.add(Property.UserAction.toString(), VALUE_NPS_SENT);
        event.add(Property.Score.toString(), score);
        event.add(Property.Verbatim.toString(), (verbatim == null) ? ""
                : verbatim);
        telemetry.send(event);
    }

    /**
     * User has cancelled out of the post schedule NPS survey
     * 
     */
    public void onPostScheduleNPSCancelled() {
        ITelemetry.IEvent event = TelemetryEventFactory
                .createEventWithSuperProperties(EventName.NPS,
                        telemetry,
                        telemetrySharedPreferencesManager);
        event.add(Property.NPSSource.toString(),
                VALUE_NPS_SOURCE_POST_SCHEDULE);
        // Only source and action are added for a cancelled post-schedule survey.
        event.add(Property.UserAction.toString(), VALUE_NPS_CANCELED);
        telemetry.send(event);
    }

    /**
     * toString gives the property key written into the event; NPSSource, for example, is written
     * as "Source".
     */
    enum Property {
        NPSSource("Source"), UserAction("User Action"), Score("Score"), Verbatim(
                "Verbatim"), Role("Role");

        private String name;

        Property(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }
}
