/*
 * Translates the application Environment into the audio component's TelemetryEnvironment. Each of
 * the four real environments maps to its namesake, and every other value goes to MOCK_MODE.
 */
package com.mivilin.gotowebinar.environment.aqm;

import com.pelvaro.commoncomponents.audio.aqm.environment.TelemetryEnvironment;
import com.mivilin.gotowebinar.environment.Environment;

/**
 * Maps application environment to Telemetry environment
 */

public class AQMEnvironment {

    /**
     * The private constructor leaves the static from method as the only way to use the class.
     */
    private AQMEnvironment() {
    }

    public static TelemetryEnvironment from(final Environment environment) {
        if (environment == Environment.ED) {
            return TelemetryEnvironment.ED;
        } else if (environment == Environment.RC) {
            return TelemetryEnvironment.RC;
        } else if (environment == Environment.STAGE) {
            return TelemetryEnvironment.STAGE;
        } else if (environment == Environment.LIVE) {
            return TelemetryEnvironment.LIVE;
        } else {
            // Reached for MOCK_MODE, for null (the == tests above do not throw on null) and for
            // any other Environment constant.
            return TelemetryEnvironment.MOCK_MODE;
        }
    }
}
