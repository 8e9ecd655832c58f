package com.pelvaro.telemetry.client.util;

import org.json.JSONObject;

/**
 * A queued telemetry event and whether its batch is to be retried when sending fails.
 */
public class TelemetryEventAndRetry {
  private final JSONObject event;
  private final boolean retry;

  public TelemetryEventAndRetry(final JSONObject event, final boolean retry) {
    // Keeps the event object itself, not a copy; later changes to it show in the queued event.
    this.event = event;
    this.retry = retry;
  }

  public JSONObject getEvent() {
    return event;
  }

  public boolean retry() {
    return retry;
  }
}
