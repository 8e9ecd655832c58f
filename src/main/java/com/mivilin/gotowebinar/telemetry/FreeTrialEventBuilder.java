/*
 * Records a free-trial button click by incrementing a persisted counter, then sending an event
 * that carries the updated total along with the factory's super properties.
 */
package com.mivilin.gotowebinar.telemetry;

public class FreeTrialEventBuilder {
    private static final String PROPERTY_FREE_TRIAL_BUTTON_CLICK_COUNT = "Free Trial Button Click Count";

    private final ITelemetry telemetry;
    private final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;

    public FreeTrialEventBuilder(final ITelemetry telemetry, final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }

    public void onFreeTrialAttempt() {
        // The increment runs before the event is built, so the count read below already includes
        // this click.
        telemetrySharedPreferencesManager.incrementFreeTrialButtonClickCount();
        final ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.FREE_TRIAL_BUTTON_CLICKED, telemetry, telemetrySharedPreferencesManager);
        event.add(PROPERTY_FREE_TRIAL_BUTTON_CLICK_COUNT, telemetrySharedPreferencesManager.getFreeTrialButtonClickCount());
        telemetry.send(event);
    }
}
