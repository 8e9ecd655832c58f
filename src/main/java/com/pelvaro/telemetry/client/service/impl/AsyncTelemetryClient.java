package com.pelvaro.telemetry.client.service.impl;

import com.pelvaro.telemetry.client.service.BaseAsyncTelemetryClient;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Async Client class for {@link AsyncNetworkWorker} to make telemetry call to telemetry endpoint
 * Use this client when you are sending only single event at a time.
 */
public class AsyncTelemetryClient extends BaseAsyncTelemetryClient {

    /**
     * Initializes client using the specified service URL. This is used
     * to construct a protocol compatible URL.
     *
     * @param serviceUrl     - The url of the telemetry endpoint to which events
     *                       will be sent
     * @param connectTimeout -The connection timeout in milliseconds
     * @param readTimeout    - The read timeout in milliseconds
     * @param retryAttempts  - The number of retry attempts
     * @param intervalInMS   - Time between retries in milliseconds
     * @param attributes     - The basic global attributes to be set like deviceId, machineName etc.
     */
    public AsyncTelemetryClient(String serviceUrl, JSONObject attributes, long connectTimeout, long readTimeout, int retryAttempts, long intervalInMS) {
        // Retry count and interval are passed on to the base class. Each send runs on its own
        // worker thread.
        super(serviceUrl, attributes, connectTimeout, readTimeout, retryAttempts, intervalInMS);
    }

    /**
     * Initializes client using the specified service URL. This is used
     * to construct a protocol compatible URL.
     *
     * @param serviceUrl - The url of the telemetry endpoint to which events
     *                   will be send
     * @param attributes - The basic global attributes to be set like deviceId, machineName etc.
     */
    public AsyncTelemetryClient(String serviceUrl, JSONObject attributes) {
        super(serviceUrl, attributes);
    }

    /**
     * Sends an global event to the target telemetry endpoint asynchronously,
     * in the background thread, without retrying on failure.
     *
     * @param event     - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occured
     */
    public void sendGlobalEventWithoutRetry(JSONObject event, String eventName, long eventTime) {
        // The string round trip copies the event so the fields added below never change the
        // caller's object. A null event fails here with a NullPointerException, before the base
        // class check runs.
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendGlobalEvent(copyEvent, eventName, eventTime);
        // Argument errors are thrown on the caller's thread before any worker starts. Send
        // failures are never reported back to the caller.
        sendEvent(copyEvent, false);
    }

    /**
     * Sends an global event to the target telemetry endpoint securely and asynchronously,
     * in the background thread, without retrying on failure.
     *
     * @param event     - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occured
     * @param token     - Authorization header value
     */
    public void sendSecureGlobalEventWithoutRetry(JSONObject event, String eventName, long eventTime, String token) {
        // The token goes to the worker together with the body.
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendGlobalEvent(copyEvent, eventName, eventTime);
        sendSecureEvent(copyEvent, false, token);
    }

    /**
     * Sends an event to the target telemetry endpoint asynchronously,
     * in the background thread, without retrying on failure.
     *
     * @param event           - The event to send
     * @param eventName       - name of the event to be added to the event
     * @param eventTime       - timestamp at which the event occured
     * @param eventNamespace  - namespace of the event
     * @param enableQaMetrics - parameter to indicate if global attributes should be sent with the event.
     */
    public void sendLocalEventWithoutRetry(JSONObject event, String eventName, long eventTime, String eventNamespace, boolean enableQaMetrics) {
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendLocalEvent(copyEvent, eventName, eventTime, eventNamespace, enableQaMetrics);
        sendEvent(copyEvent, false);
    }

    /**
     * Sends an event to the target telemetry endpoint securely and asynchronously,
     * in the background thread, without retrying on failure.
     *
     * @param event           - The event to send
     * @param eventName       - name of the event to be added to the event
     * @param eventTime       - timestamp at which the event occured
     * @param eventNamespace  - namespace of the event
     * @param enableQaMetrics - parameter to indicate if global attributes should be sent with the event.
     * @param token           - Authorization header value
     */
    public void sendSecureLocalEventWithoutRetry(JSONObject event, String eventName, long eventTime, String eventNamespace, boolean enableQaMetrics, String token) {
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendLocalEvent(copyEvent, eventName, eventTime, eventNamespace, enableQaMetrics);
        sendSecureEvent(copyEvent, false, token);
    }

    /**
     * Sends an global event to the target telemetry endpoint asynchronously,
     * in the background thread.
     * The method may attempt to retry the request if request failed.
     * retry happens within the max retry threshold specified
     *
     * @param event     - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occured
     */
    public void sendGlobalEventWithRetry(JSONObject event, String eventName, long eventTime) {
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendGlobalEvent(copyEvent, eventName, eventTime);
        sendEvent(copyEvent, true);
    }

    /**
     * Sends an global event to the target telemetry endpoint securely and asynchronously,
     * in the background thread.
     * The method may attempt to retry the request if request failed.
     * retry happens within the max retry threshold specified.
     *
     * @param event     - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occured
     * @param token     - Authorization header value
     */
    public void sendSecureGlobalEventWithRetry(JSONObject event, String eventName, long eventTime, String token) {
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendGlobalEvent(copyEvent, eventName, eventTime);
        sendSecureEvent(copyEvent, true, token);
    }

    /**
     * Sends an event to the target telemetry endpoint asynchronously,
     * in the background thread.
     * The method may attempt to retry the request if request failed..
     * retry happens within the max retry threshold specified.
     *
     * @param event           - The event to send
     * @param eventName       - name of the event to be added to the event
     * @param eventTime       - timestamp at which the event occured
     * @param eventNamespace  - namespace of the event
     * @param enableQaMetrics - parameter to indicate if global attributes should be sent with the event.
     */
    public void sendLocalEventWithRetry(JSONObject event, String eventName, long eventTime, String eventNamespace, boolean enableQaMetrics) {
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendLocalEvent(copyEvent, eventName, eventTime, eventNamespace, enableQaMetrics);
        sendEvent(copyEvent, true);
    }

    /**
     * Sends an event to the target telemetry endpoint securely and asynchronously,
     * in the background thread.
     * The method may attempt to retry the request if request failed..
     * retry happens within the max retry threshold specified.
     *
     * @param event           - The event to send
     * @param eventName       - name of the event to be added to the event
     * @param eventTime       - timestamp at which the event occured
     * @param eventNamespace  - namespace of the event
     * @param enableQaMetrics - parameter to indicate if global attributes should be sent with the event.
     * @param token           - Authorization header value
     */
    public void sendSecureLocalEventWithRetry(JSONObject event, String eventName, long eventTime, String eventNamespace, boolean enableQaMetrics, String token) {
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendLocalEvent(copyEvent, eventName, eventTime, eventNamespace, enableQaMetrics);
        sendSecureEvent(copyEvent, true, token);
    }

    /**
     * Each call starts a new thread, with no batching and no limit on how many run at once. Use
     * BatchAsyncTelemetryClient for many events.
     */
    private void sendEvent(JSONObject event, boolean retry) {
        /*create the events json array with a single event*/
        JSONObject events = new JSONObject();
        events.put(eventsJsonField, new JSONArray().put(event));
        // The body is serialized on the caller's thread, so later changes to global attributes do
        // not affect an event already handed off.
        Thread worker = new Thread(new AsyncNetworkWorker(events.toString(), retry));
        // As a daemon, the worker does not keep the JVM alive, so a send still in progress at exit
        // can be lost.
        worker.setDaemon(true);
        worker.start();
    }

    private void sendSecureEvent(JSONObject event, boolean retry, String token) {
        /*create the events json array with a single event*/
        JSONObject events = new JSONObject();
        events.put(eventsJsonField, new JSONArray().put(event));
        Thread worker = new Thread(new AsyncNetworkWorker(events.toString(), retry, token));
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Replaces the client set up by the constructor for all sends that follow.
     */
    protected void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

}
