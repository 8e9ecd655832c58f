package com.pelvaro.telemetry.client.service;

import com.pelvaro.telemetry.client.util.TelemetryServerResponse;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sync client for making telemetry calls to telemetry endpoint
 */
public class BaseSyncTelemetryClient extends BaseTelemetryClient {

    /**
     * One logger per instance, named after this base class even when a subclass is in use.
     */
    private Logger logger = LoggerFactory.getLogger(BaseSyncTelemetryClient.class);
	
	/*default connection timeout*/
    protected long connectTimeoutMs = 5000;
    /*default read timeout*/
    protected long readTimeoutMs = 5000;
    /*default retry attempts*/
    protected int retryAttempts = 1;
    /*default time between retries in milliseconds*/
    protected long retryIntervalMs = 500;

    /**
     * Initializes client using the specified service URL. This is used
     * to construct a protocol compatible URL.
     *
     * @param serviceUrl - The url of the telemetry endpoint to which events
     *                     will be sent.
     * @param attributes   - The basic global attributes to be set like deviceId, machineName etc.
     */
	protected BaseSyncTelemetryClient(String serviceUrl, JSONObject attributes) {
		super(serviceUrl, attributes);

	    // Field initializers have run by this point, so the client is built with the 5000 ms
	    // defaults.
	    httpClient = new OkHttpClient.Builder()
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
	}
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
	protected BaseSyncTelemetryClient(String serviceUrl, JSONObject attributes, long connectTimeout, long readTimeout, int retryAttempts, long intervalInMS) {
		super(serviceUrl, attributes);
		
		// These fields must be set before the builder below, which reads them; they replace the
		// defaults from the field initializers.
		this.connectTimeoutMs = connectTimeout;
	    this.readTimeoutMs = readTimeout;
	    this.retryAttempts = retryAttempts;
	    this.retryIntervalMs = intervalInMS;
	    
	    httpClient = new OkHttpClient.Builder()
                .readTimeout(this.readTimeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(this.connectTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
	}
	
	 /**
     * Sends an event to the target telemetry endpoint.
     * The method may attempt to retry the request if request failed.
     * retry happens within the max retry threshold specified.
     *
     * @param event   - The event to send
     * @param retry   - whether to retry when request fails or not
     * @param token   - Authorization header value
     * @return       - Returns the server response.
     */
	protected TelemetryServerResponse sendEvent(JSONObject event, boolean retry, String token) {
		
		/* create the events json array with a single event*/
        JSONObject events = new JSONObject();
        // The endpoint always receives an "events" array, here holding exactly one event, for
        // example {"events":[{...}]}.
        JSONArray eventsArray = new JSONArray().put(event);
        events.put(eventsJsonField, eventsArray);
        String requestBody = events.toString();
        
        TelemetryServerResponse telemetryServerResponse = new TelemetryServerResponse();
        
        Response response = null;
        try {
        	RequestBody body = RequestBody.create(JSON, requestBody);
        	Request request;
            // A null token means no Authorization header is sent. Otherwise the value is sent
            // exactly as given.
            if (token != null) {
            	request = new Request.Builder().url(serviceUrl).put(body).header("Authorization", token).build();
            } else {
            	request = new Request.Builder().url(serviceUrl).put(body).build();
            }
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            // Only a status of 400 or more counts as a failure here, so a 1xx or 3xx response is
            // returned without any retry.
            if (response == null || response.code() >= 400) {
            	logger.error("Failed to send telemetry event, response: [" + response + "]");
            	if (retry) {
            		// With retry set, the returned result comes only from the retries and the
            		// first failure's status is dropped. With retryAttempts of 0 or less, this is
            		// an empty response.
            		telemetryServerResponse = performRetry(requestBody, token);
            	} else if (response != null) {
            		telemetryServerResponse.setResponseCode(response.code());
                	telemetryServerResponse.setResponseMessage(response.message());
                	telemetryServerResponse.setResponseBody(response.body().string());
            	}
            } else {
            	telemetryServerResponse.setResponseCode(response.code());
            	telemetryServerResponse.setResponseMessage(response.message());
            	telemetryServerResponse.setResponseBody(response.body().string());
            }
        } catch (IOException e) {
            logger.error("Failed to send telemetry event" , e);
            // An IOException is reported as code 500, with the message "IOException" and the
            // exception text as the body. The retry result replaces this when retry is set.
            telemetryServerResponse.setResponseCode(500);
        	telemetryServerResponse.setResponseMessage("IOException");
        	telemetryServerResponse.setResponseBody(e.getMessage());
            if (retry) {
            	telemetryServerResponse = performRetry(requestBody, token);
            }
        } finally {
        	 // The body is closed on every path, including after string() has already read it.
        	 if(response != null && response.body() != null){
	            response.body().close();
	        }
        }
        
        return telemetryServerResponse;
    }
	
	/**
	 * Makes up to retryAttempts further requests, each after a pause of retryIntervalMs. It
	 * returns at the first 200 or 202, and otherwise returns the last attempt's outcome. With the
	 * defaults of 1 attempt and 500 ms, a retried send makes at most 2 requests.
	 */
	private TelemetryServerResponse performRetry(String requestBody, String token) {
		
		TelemetryServerResponse telemetryServerResponse = new TelemetryServerResponse();
		
		Response response = null;
		
		for (int cnt = 1; cnt <= retryAttempts; cnt++) {
			/*make the current thread sleep for intervalInMS ms*/
            try {
            	// An interrupt only cuts this wait short, and the attempt still goes ahead.
            	Thread.sleep(retryIntervalMs);
            } catch (InterruptedException e) {
            }

        	 RequestBody body = RequestBody.create(JSON, requestBody);
             Request request;
             if (token != null) {
            	 request = new Request.Builder().url(serviceUrl).put(body).header("Authorization", token).build();
             } else {
            	 request = new Request.Builder().url(serviceUrl).put(body).build();
             }
             try {
                 response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
                 if (response != null) {
                	 telemetryServerResponse.setResponseMessage(response.message());
                	 telemetryServerResponse.setResponseCode(response.code());
                	 telemetryServerResponse.setResponseBody(response.body().string());
                     /*request succeeded, return*/
                     if (response.code() == HTTP_ACCEPTED || response.code() == HTTP_OK) {
                         // Only 200 and 202 end the loop early. Any other code, including other
                         // 2xx codes, leads to another attempt until the attempts run out.
                         return telemetryServerResponse;
                     }
                 }
             } catch (IOException e) {
                 logger.error("Failed to send telemetry events in retry" , e);
                 telemetryServerResponse.setResponseCode(500);
             	 telemetryServerResponse.setResponseMessage("IOException");
             	 telemetryServerResponse.setResponseBody(e.getMessage());
             } finally {
            	if(response != null && response.body() != null){
                    response.body().close();
                }
             }
        }
		
		return telemetryServerResponse;
		
	}

}
