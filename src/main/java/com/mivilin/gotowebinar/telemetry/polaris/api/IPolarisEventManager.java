/*
 * Contract for sending Polaris telemetry events with retry and for reacting when the user leaves a
 * session.
 */
package com.mivilin.gotowebinar.telemetry.polaris.api;

import com.mivilin.gotowebinar.telemetry.polaris.EventName;

import org.json.JSONObject;

public interface IPolarisEventManager {

    void sendLocalEventWithRetry(JSONObject eventData, EventName eventName);

    void onLeftSession();
}
