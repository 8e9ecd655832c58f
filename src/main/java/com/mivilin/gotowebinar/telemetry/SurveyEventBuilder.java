/*
 * Records the end of a survey as one analytics event. It asks the factory for an event already
 * filled with the shared user, login and device properties, adds the webinar, session and survey
 * keys plus whether the survey was submitted, and hands it to the telemetry sender.
 */
package com.mivilin.gotowebinar.telemetry;

public class SurveyEventBuilder {

    private ITelemetry telemetry;

    private TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;

    public SurveyEventBuilder(ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }

    public void onSurveyFinished(String webinarKey, String sessionKey, String surveyKey, boolean submitted) {
        // Starting from the factory means the user key, authentication type, device and app fields
        // are in place before the survey fields are added.
        ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.SURVEY,
                telemetry, telemetrySharedPreferencesManager);
        event.add(Property.WebinarKey.toString(), webinarKey);
        event.add(Property.SessionKey.toString(), sessionKey);
        event.add(Property.SurveyKey.toString(), surveyKey);
        event.add(Property.Submitted.toString(), submitted);

        telemetry.send(event);
    }

    /**
     * Keys are sent by their display text from toString, so SurveyKey goes out as "Survey Key",
     * not as the constant name.
     */
    enum Property {
        WebinarKey("Webinar Key"),
        SessionKey("Session Key"),
        SurveyKey("Survey Key"),
        Submitted("Submitted"),
        ;

        private String name;

        Property(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
