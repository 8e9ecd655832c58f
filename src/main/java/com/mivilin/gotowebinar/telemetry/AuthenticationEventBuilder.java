/*
 * Builds and sends one authentication telemetry event for each completed sign-in attempt. Callers
 * record the start time with onLogInBegun and may set a sign-in method, then call either the
 * success or the failure method. Both of those funnel into one private builder that adds the
 * outcome, failure reason, type and role, plus a rounded duration and its range bucket for manual
 * logins. The start time and sign-in method are mutable state shared across calls, and the method
 * is cleared after every completion, so it must be set again before each attempt.
 */
package com.mivilin.gotowebinar.telemetry;

import com.mivilin.gotowebinar.controller.api.IAuthController;

import java.math.BigDecimal;

public class AuthenticationEventBuilder {
    private final ITelemetry telemetry;
    private final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager;
    /**
     * Epoch milliseconds set by onLogInBegun and read only when a manual-login event is built;
     * completions never reset it.
     */
    private long logInStartTime = 0;
    /**
     * Null until setSignInMethod is called, and set back to null after every completed attempt, so
     * a value applies to one attempt only.
     */
    private SignInMethod signInMethod;

    public AuthenticationEventBuilder(final ITelemetry telemetry,
                                      final TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        this.telemetry = telemetry;
        this.telemetrySharedPreferencesManager = telemetrySharedPreferencesManager;
    }

    public void onLogInBegun() {
        logInStartTime = System.currentTimeMillis();
    }

    public void setSignInMethod(final SignInMethod signInMethod) {
        this.signInMethod = signInMethod;
    }

    public void onAuthenticationSucceeded(final AuthenticationType type, final Role role) {
        onAuthenticationCompleted(type, role, true, null);
        // Cleared after the event is sent so that a method chosen for this attempt does not carry
        // over into the next one.
        signInMethod = null;
    }

    public void onAuthenticationFailed(final AuthenticationType type, final Role role, final IAuthController.AuthFailureReason authFailureReason) {
        onAuthenticationCompleted(type, role, false, authFailureReason);
        signInMethod = null;
    }

    private void onAuthenticationCompleted(final AuthenticationType type, final Role role, final boolean successful, final IAuthController.AuthFailureReason authFailureReason) {
        final ITelemetry.IEvent event = TelemetryEventFactory.createEventWithSuperProperties(EventName.AUTHENTICATION, telemetry, telemetrySharedPreferencesManager);
        event.add(Property.SUCCESSFUL.toString(), String.valueOf(successful));
        // A null reason is sent as the literal "None"; without this check String.valueOf would
        // send "null".
        event.add(Property.FAILURE_REASON.toString(), authFailureReason != null ? String.valueOf(authFailureReason) : "None");
        event.add(Property.TYPE.toString(), type.toString());
        event.add(Property.ROLE.toString(), role.toString());
        if (type == AuthenticationType.MANUAL_LOGIN) {
            // Elapsed milliseconds divided by 1000.0 give seconds as a double, e.g. 1234 ms
            // becomes 1.234.
            final BigDecimal actualDuration = BigDecimal.valueOf((System.currentTimeMillis() - logInStartTime) / 1000.0);
            // Rounded half-up to two decimals, so 1.234 becomes 1.23 and 1.235 becomes 1.24.
            final BigDecimal duration = actualDuration.setScale(2, BigDecimal.ROUND_HALF_UP);
            event.add(Property.DURATION.toString(), duration);
            // The bucket is chosen from the rounded value, so 1.004 s rounds to 1.00 and lands in
            // "<1 second".
            event.add(Property.DURATION_RANGE.toString(), DurationRange.getRangeString(duration.doubleValue()));
        }
        if (type == AuthenticationType.AUTOMATIC) {
            // Automatic authentication overrides any method the caller set, so these events always
            // report Automatic.
            signInMethod = SignInMethod.AUTOMATIC;
        }
        // With no method set, the event falls back to MiviLin.
        event.add(Property.SIGN_IN_METHOD.toString(), (signInMethod != null ? signInMethod : SignInMethod.MIVILIN).toString());
        telemetry.send(event);
    }

    /**
     * Buckets are listed in rising order of an inclusive upper limit and the first match wins: 2.0
     * s gives "1-2 seconds", while 2.01 s gives "2-5 seconds".
     */
    enum DurationRange {
        LESS_THAN_ONE_SECOND("<1 second", 1),
        BETWEEN_1_AND_2_SECONDS("1-2 seconds", 2),
        BETWEEN_2_AND_5_SECONDS("2-5 seconds", 5),
        BETWEEN_5_AND_10_SECONDS("5-10 seconds", 10),
        BETWEEN_10_AND_20_SECONDS("10-20 seconds", 20),
        BETWEEN_20_AND_30_SECONDS("20-30 seconds", 30),
        BETWEEN_30_AND_60_SECONDS("30-60 seconds", 60),
        /**
         * Double.MAX_VALUE lets this bucket take every finite duration above 60 seconds.
         */
        MORE_THAN_60_SECONDS(">60 seconds", Double.MAX_VALUE);

        private String rangeString;
        private double upperLimit;

        DurationRange(final String rangeString, final double upperLimit) {
            this.rangeString = rangeString;
            this.upperLimit = upperLimit;
        }

        @Override
        public String toString() {
            return rangeString;
        }

        public static String getRangeString(final double timeInSeconds) {
            for (final DurationRange durationRange : DurationRange.values()) {
                if (timeInSeconds <= durationRange.upperLimit) {
                    return durationRange.rangeString;
                }
            }
            // Reached only for values that no bucket accepts, such as NaN or positive infinity.
            return MORE_THAN_60_SECONDS.rangeString;
        }
    }

    /**
     * toString returns the display label, and that label is what the event records.
     */
    public enum SignInMethod {
        MIVILIN("MiviLin"),
        FACEBOOK("Facebook"),
        LINKED_IN("LinkedIn"),
        GOOGLE_PLUS("Google Plus"),
        AUTOMATIC("Automatic");

        private String name;

        SignInMethod(final String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum AuthenticationType {
        MANUAL_LOGIN("Manual"),
        AUTOMATIC("Automatic");

        private String name;

        AuthenticationType(final String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum Role {
        ORGANIZER("Organizer"),
        ATTENDEE("Attendee");

        private String name;

        Role(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Each constant's label is used as the event's property key, so ROLE is sent under
     * "Authenticated As".
     */
    enum Property {
        DURATION("Duration"),
        DURATION_RANGE("Duration Range"),
        TYPE("Type"), SUCCESSFUL("Successful"),
        FAILURE_REASON("Failure Reason"),
        SIGN_IN_METHOD("Sign In Method"),
        ROLE("Authenticated As");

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
