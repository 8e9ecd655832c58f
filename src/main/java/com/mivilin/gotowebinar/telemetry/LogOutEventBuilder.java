/*
 * Sends one log-out telemetry event carrying the shared super properties plus whether the token
 * was revoked.
 */
package com.mivilin.gotowebinar.telemetry;

public class LogOutEventBuilder implements ILogOutEventBuilder {

    private static final String PROPERTY_TOKEN_REVOKED = "Token Revoked";

    private final ITelemetry telemetry;
    private final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;

    public LogOutEventBuilder(ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }

    @Override
    public void onLoggedOut(boolean tokenRevoked) {
        final ITelemetry.IEvent logOutEvent = TelemetryEventFactory.createEventWithSuperProperties(
                EventName.LOG_OUT,
                telemetry,
                telemetrySharedPreferencesManager);
        // The flag is sent as the text "true" or "false", not as a boolean value.
        logOutEvent.add(PROPERTY_TOKEN_REVOKED, String.valueOf(tokenRevoked));
        telemetry.send(logOutEvent);
    }
}
