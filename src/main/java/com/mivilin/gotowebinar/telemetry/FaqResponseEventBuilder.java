/*
 * Sends one FAQ-response telemetry event when the user rates an FAQ entry. The event records which
 * feedback button was pressed, the entry title and the language, added on top of the factory's
 * super properties.
 */
package com.mivilin.gotowebinar.telemetry;

public class FaqResponseEventBuilder {
    private final ITelemetry telemetry;
    private final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;

    public FaqResponseEventBuilder(final ITelemetry telemetry, final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }

    public void onFaqResponseReceived(final String faqTitle, final ButtonPressed button, final String language) {
        final ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.FAQ_RESPONSE, telemetry, telemetrySharedPreferencesManager);
        event.add(Property.ButtonPressed.toString(), button.toString());
        // The title and language are added exactly as passed, and this builder does no checks on
        // them.
        event.add(Property.FAQTitle.toString(), faqTitle);
        event.add(Property.Language.toString(), language);
        telemetry.send(event);
    }

    /**
     * Each label is the upper-case word without the _BUTTON suffix, e.g. LIKE_BUTTON is sent as
     * "LIKE".
     */
    public enum ButtonPressed {
        LIKE_BUTTON("LIKE"), NEUTRAL_BUTTON("NEUTRAL"), DISLIKE_BUTTON("DISLIKE");

        String name;

        ButtonPressed(final String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * toString gives the property key that is sent, e.g. FAQTitle is sent as "FAQ Title".
     */
    enum Property {
        ButtonPressed("Button Pressed"), FAQTitle("FAQ Title"), Language("Language");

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
