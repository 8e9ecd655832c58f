/*
 * Sends single telemetry events by HTTP PUT to the service URL held by BaseTelemetryClient, using
 * an OkHttp client built in the constructor from the connect and read timeouts. Each
 * AsyncNetworkWorker carries one event body, a retry flag and an optional Authorization token. Its
 * run performs the PUT, and on a bad or missing response or an I/O error it hands the same event
 * to performRetry. performRetry repeats the PUT up to retryAttempts times after a fixed pause.
 * While running, a worker blocks on the network and on those pauses.
 */
package com.pelvaro.telemetry.client.service;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAsyncTelemetryClient extends BaseTelemetryClient {

    private Logger logger = LoggerFactory.getLogger(BaseAsyncTelemetryClient.class);

    protected long connectTimeoutMs = 5000;

    protected long readTimeoutMs = 5000;

    /**
     * Number of extra PUTs after the first failure; 0 or less means no retry is made.
     */
    protected int retryAttempts = 1;

    /**
     * Fixed pause before each retry; e.g. 1 attempt at 500 ms means one more PUT half a second
     * after the failure.
     */
    protected long retryIntervalMs = 500;

    protected BaseAsyncTelemetryClient(String serviceBaseUrl, JSONObject properties) {
        super(serviceBaseUrl, properties);
        // Field initializers run after the super call and before this line, so the builder sees
        // the 5000 ms defaults.
        httpClient = new OkHttpClient.Builder().readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS).build();

    }

    protected BaseAsyncTelemetryClient(String serviceBaseUrl, JSONObject properties,
                                       long connectTimeoutMs, long readTimeoutMs,
                                       int retryAttempts, long retryIntervalMs) {
        super(serviceBaseUrl, properties);
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.retryAttempts = retryAttempts;
        this.retryIntervalMs = retryIntervalMs;
        // Built after the fields are assigned, so the client uses the passed timeouts rather than
        // the defaults.
        httpClient = new OkHttpClient.Builder().readTimeout(this.readTimeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(this.connectTimeoutMs, TimeUnit.MILLISECONDS).build();
    }

    /**
     * An inner, non-static class, so each worker reads the enclosing client's httpClient,
     * serviceUrl and retry settings when it runs.
     */
    public class AsyncNetworkWorker implements Runnable {

        private String event;
        private boolean retry;
        private String token;

        /**
         * Creates a new AsyncNetworkWorker object to send event
         *
         * @param event the event to send
         * @param retry whether or not to retry the event on failure
         */
        public AsyncNetworkWorker(String event, boolean retry) {
            this.event = event;
            this.retry = retry;
        }

        /**
         * Creates a new AsyncNetworkWorker object to send event with a custom token
         *
         * @param event the event to send
         * @param retry whether or not to retry the event on failure
         * @param token the token value to be used for request Auth
         */
        public AsyncNetworkWorker(String event, boolean retry, String token) {
            this.event = event;
            this.retry = retry;
            this.token = token;
        }

        @Override
        public void run() {
            // The event string goes out as the JSON body without being parsed or checked.
            RequestBody body = RequestBody.create(JSON, event);
            Request request;
            // A token is sent verbatim as the Authorization header value; without one the request
            // carries no auth header.
            if (token != null) {
                request = new Request.Builder().url(serviceUrl).put(body).header("Authorization", token).build();
            } else {
                request = new Request.Builder().url(serviceUrl).put(body).build();
            }
            Response response = null;

            try {
                response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
                // Only a missing response or a status of 400 or above counts as failure; lower
                // codes are treated as delivered.
                if (response == null || response.code() >= 400) {
                    logger.error("Failed to send telemetry event, response: [" + response + "]");
                    if (retry) {
                        performRetry(event);
                    }
                }
            } catch (IOException e) {
                logger.error("Failed to send telemetry event", e);
                if (retry) {
                    performRetry(event);
                }
            } finally {
                // The body is closed on every path so the connection is released.
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            }
        }

        private void performRetry(String event) {

            // Counting from 1 makes the loop try exactly retryAttempts times unless one try
            // succeeds.
            int attempt = 1;

            while (attempt <= retryAttempts) {
                try {
                    // An interrupt only cuts this wait short; the loop goes on with the next try.
                    Thread.sleep(retryIntervalMs);
                } catch (InterruptedException e) {
                }

                RequestBody body = RequestBody.create(JSON, event);
                Request request;
                if (token != null) {
                    request = new Request.Builder().url(serviceUrl).put(body).header("Authorization", token).build();
                } else {
                    request = new Request.Builder().url(serviceUrl).put(body).build();
                }
                Response response = null;

                try {
                    response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));

                    // Unlike the first send, only HTTP_OK or HTTP_ACCEPTED ends the loop; any
                    // other status uses up an attempt.
                    if (response != null && (response.code() == HTTP_OK || response.code() == HTTP_ACCEPTED)) {
                        break;
                    }
                } catch (IOException e) {
                    // Errors here are logged and count as a used attempt; once attempts run out,
                    // the method just returns.
                    logger.error("Failed to send telemetry events in retry", e);
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }

                ++attempt;
            }
        }
    }
}
