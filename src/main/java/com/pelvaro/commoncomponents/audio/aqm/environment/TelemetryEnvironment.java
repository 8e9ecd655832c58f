/*
 * Ties each telemetry environment to the event-reporting endpoint held in its public url field.
 */
package com.pelvaro.commoncomponents.audio.aqm.environment;

public enum TelemetryEnvironment {

    LIVE("https://events-live.example/reportEvent"),
    STAGE("https://events-stage.example/reportEvent"),
    RC("https://events-rc.example/reportEvent"),
    ED("https://events-ed.example/reportEvent"),
    MOCK_MODE("https://mock-url");

    public String url;

    TelemetryEnvironment( String url ) {
        this.url = url;
    }

}
