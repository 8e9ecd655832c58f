/*
 * Sends one delete-app-dialog telemetry event for each user action on that dialog. The event
 * carries the chosen action label and a not-now press count that the caller supplies. Each event
 * starts from the shared super properties created by the event factory.
 */
package com.mivilin.gotowebinar.telemetry;

public class DeleteAppDialogEventBuilder {
    private final ITelemetry telemetry;
    private final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;

    public DeleteAppDialogEventBuilder(final ITelemetry telemetry, final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }

    public void onDeleteAppDialogActionTaken(final Action action, final int notNowPressedCount) {
        final ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.DELETE_APP_DIALOG, telemetry, telemetrySharedPreferencesManager);
        event.add(Property.Action.toString(), action.toString());
        // The int is boxed, so the count is added as a number rather than as text.
        event.add(Property.NotNowPressedCount.toString(), notNowPressedCount);
        telemetry.send(event);
    }

    public enum Action {
        UNINSTALL("UNINSTALL"), NOT_NOW("NOT NOW"), CANCELED("CANCELED");

        String name;

        Action(final String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The constant names act as keys, and toString gives the property name that is sent with the
     * event.
     */
    enum Property {
        Action("Action"), NotNowPressedCount("Not Now pressed count");

        private String name;

        Property(final String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
