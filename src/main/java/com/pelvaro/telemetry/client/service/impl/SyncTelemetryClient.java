package com.pelvaro.telemetry.client.service.impl;

import com.pelvaro.telemetry.client.service.BaseSyncTelemetryClient;
import com.pelvaro.telemetry.client.util.TelemetryServerResponse;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Sync Client class for making telemetry call to telemetry endpoint
 * Don't use this client to send events in a loop. Use AsyncTelemetryClient instead
 */
public class SyncTelemetryClient extends BaseSyncTelemetryClient {
	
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
	public SyncTelemetryClient(String serviceUrl, JSONObject attributes, long connectTimeout, long readTimeout, int retryAttempts, long intervalInMS) {
		// retryAttempts counts extra requests after the first one. With 0, a failed send with
		// retry returns an empty response.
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
	public SyncTelemetryClient(String serviceUrl, JSONObject attributes) {
		// Uses the 5000 ms connect and read timeouts, 1 retry and a 500 ms retry interval.
		super(serviceUrl, attributes);
	}
	
	/**
     * Sends an global event to the target telemetry endpoint synchronously
     * and returns the result, without retrying on failure.
     * @param event - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occured
	 * @return TelemetryServerResponse - Returns sever response.
     */
    public TelemetryServerResponse sendGlobalEventWithoutRetry(JSONObject event, String eventName, long eventTime) {
    	// The string round trip copies the event so the caller's object is left unchanged. A null
    	// event fails here with a NullPointerException.
    	JSONObject copyEvent = new JSONObject(event.toString()); 
    	super.sendGlobalEvent(copyEvent,eventName,eventTime);
    	// A null token means the request has no Authorization header.
    	return sendEvent(copyEvent,false, null);
    }

	/**
	 * Sends an global event securely to the target telemetry endpoint synchronously
	 * and returns the result, without retrying on failure.
	 * @param event - The event to send
	 * @param eventName - name of the event to be added to the event
	 * @param eventTime - timestamp at which the event occured
	 * @param token - Authorization header value
	 * @return TelemetryServerResponse - Returns sever response.
	 */
	public TelemetryServerResponse sendSecureGlobalEventWithoutRetry(JSONObject event, String eventName, long eventTime, String token) {
		// The token is sent verbatim as the Authorization header, so it must include any scheme
		// prefix such as "Bearer ".
		JSONObject copyEvent = new JSONObject(event.toString());
		super.sendGlobalEvent(copyEvent,eventName,eventTime);
		return sendEvent(copyEvent,false, token);
	}

	/**
	 * Sends an event to the target telemetry endpoint synchronously
	 * and returns the result, without retrying on failure.
	 * @param event - The event to send
	 * @param eventName - name of the event to be added to the event
	 * @param eventTime - timestamp at which the event occured
	 * @param eventNamespace - namespace of the event
	 * @param enableQaMetrics - parameter to indicate if global attributes should be sent with the event.
	 * @return TelemetryServerResponse - Returns sever response.
	 */
    public TelemetryServerResponse sendLocalEventWithoutRetry(JSONObject event, String eventName, long eventTime, String eventNamespace, boolean enableQaMetrics) {
    	JSONObject copyEvent = new JSONObject(event.toString()); 
    	super.sendLocalEvent(copyEvent,eventName,eventTime, eventNamespace, enableQaMetrics);
    	// Any status below 400 is returned as is, and a 400 or higher is returned without a second
    	// request.
    	return sendEvent(copyEvent,false, null);
    }

	/**
	 * Sends an event securely to the target telemetry endpoint synchronously
	 * and returns the result, without retrying on failure.
	 * @param event - The event to send
	 * @param eventName - name of the event to be added to the event
	 * @param eventTime - timestamp at which the event occured
	 * @param eventNamespace - namespace of the event
	 * @param enableQaMetrics - parameter to indicate if global attributes should be sent with the event.
	 * @param token - Authorization header value
	 * @return TelemetryServerResponse - Returns sever response.
	 */
	public TelemetryServerResponse sendSecureLocalEventWithoutRetry(JSONObject event, String eventName, long eventTime, String eventNamespace, boolean enableQaMetrics, String token) {
		JSONObject copyEvent = new JSONObject(event.toString());
		super.sendLocalEvent(copyEvent,eventName,eventTime, eventNamespace, enableQaMetrics);
		return sendEvent(copyEvent,false, token);
	}
	
	/**
     * Sends an global event to the target telemetry endpoint synchronously
     * and returns the result.
     * The method may attempt to retry the request if request failed..
     * retry happens within the max retry threshold specified.
     * @param event - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occured
	 * @return TelemetryServerResponse - Returns sever response.
     */
    public TelemetryServerResponse sendGlobalEventWithRetry(JSONObject event, String eventName, long eventTime) {
    	JSONObject copyEvent = new JSONObject(event.toString()); 
    	super.sendGlobalEvent(copyEvent,eventName,eventTime);
    	// This blocks the caller. Each attempt can wait for its connect and read timeouts, and
    	// each retry adds retryIntervalMs on top. With the defaults, that is two attempts and one
    	// 500 ms pause.
    	return sendEvent(copyEvent,true, null);
    }

	/**
	 * Sends an global event securely to the target telemetry endpoint synchronously
	 * and returns the result.
	 * The method may attempt to retry the request if request failed..
	 * retry happens within the max retry threshold specified.
	 * @param event - The event to send
	 * @param eventName - name of the event to be added to the event
	 * @param eventTime - timestamp at which the event occured
	 * @param token - Authorization header value
	 * @return TelemetryServerResponse - Returns sever response.
	 */
	public TelemetryServerResponse sendSecureGlobalEventWithRetry(JSONObject event, String eventName, long eventTime, String token) {
		JSONObject copyEvent = new JSONObject(event.toString());
		super.sendGlobalEvent(copyEvent,eventName,eventTime);
		// Every retry sends the same token and body again.
		return sendEvent(copyEvent,true, token);
	}

	/**
	 * Sends an event to the target telemetry endpoint synchronously
	 * and returns the result.
	 * The method may attempt to retry the request if request failed..
	 * retry happens within the max retry threshold specified.
	 * @param event - The event to send
	 * @param eventName - name of the event to be added to the event
	 * @param eventTime - timestamp at which the event occured
	 * @param eventNamespace - namespace of the event
	 * @param enableQaMetrics - parameter to indicate if global attributes should be sent with the event.
	 * @return TelemetryServerResponse - Returns sever response.
	 */
    public TelemetryServerResponse sendLocalEventWithRetry(JSONObject event, String eventName, long eventTime, String eventNamespace, boolean enableQaMetrics) {
    	JSONObject copyEvent = new JSONObject(event.toString()); 
    	super.sendLocalEvent(copyEvent,eventName,eventTime, eventNamespace, enableQaMetrics);
    	return sendEvent(copyEvent,true, null);
    }

	/**
	 * Sends an event securely to the target telemetry endpoint synchronously
	 * and returns the result.
	 * The method may attempt to retry the request if request failed..
	 * retry happens within the max retry threshold specified.
	 * @param event - The event to send
	 * @param eventName - name of the event to be added to the event
	 * @param eventTime - timestamp at which the event occured
	 * @param eventNamespace - namespace of the event
	 * @param enableQaMetrics - parameter to indicate if global attributes should be sent with the event.
	 * @param token - Authorization header value
	 * @return TelemetryServerResponse - Returns sever response.
	 */
	public TelemetryServerResponse sendSecureLocalEventWithRetry(JSONObject event, String eventName, long eventTime, String eventNamespace, boolean enableQaMetrics, String token) {
		JSONObject copyEvent = new JSONObject(event.toString());
		super.sendLocalEvent(copyEvent,eventName,eventTime, eventNamespace, enableQaMetrics);
		return sendEvent(copyEvent,true, token);
	}

	/**
	 * The new client replaces the one built from the timeout settings, so connectTimeoutMs and
	 * readTimeoutMs no longer apply. Retry count and interval still come from the fields.
	 */
	protected void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
