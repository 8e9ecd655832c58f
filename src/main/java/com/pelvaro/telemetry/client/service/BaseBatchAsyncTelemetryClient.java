/*
 * Batches telemetry events: producers put TelemetryEventAndRetry items into a bounded eventQueue,
 * and a QueueConsumer subclass drains it in an endless loop. The loop collects events until the
 * batch size is reached or the small-batch send interval passes. The subclass turns each batch
 * into one request body, which sendRequest PUTs to the service URL. On failure, if any event in
 * the batch asked for retry, performRetry repeats the PUT with a growing wait. Queue size,
 * timeouts, batch size and retry limits all come from the TelemetryBatchConfig given at
 * construction.
 */
package com.pelvaro.telemetry.client.service;

import com.pelvaro.telemetry.client.util.TelemetryBatchConfig;
import com.pelvaro.telemetry.client.util.TelemetryEventAndRetry;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseBatchAsyncTelemetryClient extends BaseTelemetryClient {
    
    private Logger logger = LoggerFactory.getLogger(BaseBatchAsyncTelemetryClient.class);

    protected TelemetryBatchConfig config;

    /**
     * Capacity is the config's max queue size, so once the queue is full an offer fails and a put
     * blocks.
     */
    protected LinkedBlockingQueue<TelemetryEventAndRetry> eventQueue;

    protected Thread queueConsumer;

    public BaseBatchAsyncTelemetryClient(String serviceUrl, JSONObject properties) {
        super (serviceUrl, properties);
        config = new TelemetryBatchConfig();
        // The default config is created first because the queue capacity and the HTTP timeouts are
        // read from it.
        eventQueue = new LinkedBlockingQueue<>(config.getMaxQueueSize());
        httpClient = new OkHttpClient.Builder()
        	.readTimeout(config.getReadTimeoutMs(), TimeUnit.MILLISECONDS)
        	.connectTimeout(config.getConnectTimeoutMs(), TimeUnit.MILLISECONDS).build();
    }
    
    protected BaseBatchAsyncTelemetryClient(String serviceUrl, JSONObject properties,
                                            TelemetryBatchConfig config) {
        super(serviceUrl, properties);
        this.config = config;
        eventQueue = new LinkedBlockingQueue<>(this.config.getMaxQueueSize());
        httpClient = new OkHttpClient.Builder().readTimeout(this.config.getReadTimeoutMs(),
                TimeUnit.MILLISECONDS).connectTimeout(this.config.getConnectTimeoutMs(),
                TimeUnit.MILLISECONDS).build();
    }
    
    public abstract class QueueConsumer implements Runnable {

        protected QueueConsumer() {
        }

        @Override
        public void run() {
            // One buffer is reused for every batch and cleared at the start of each one.
            List<JSONObject> buffer = new ArrayList<>();

            while (true) {
                buffer.clear();
                // Deadline for this batch; e.g. with a 2000 ms interval and a batch size of 50, a
                // batch is sent at 50 events or after 2 s, whichever comes first.
                long sendTime = System.currentTimeMillis() + config.getSendIntervalForSmallBatchMs();
                // One flag covers the whole batch: if any event asks for retry, the entire
                // combined body is retried.
                boolean toRetry = false;

                // run never returns; when the queue stays empty, the loop just starts a new
                // deadline and sends nothing.
                while (buffer.size() < config.getBatchSize() && sendTime >= System.currentTimeMillis()) {
                    TelemetryEventAndRetry eventAndRetry = null;

                    try {
                        long waitTime = sendTime - System.currentTimeMillis();
                        // Waits at most until the deadline, and null means the time ran out. An
                        // interrupt is swallowed, so the deadline check decides what happens next.
                        eventAndRetry = eventQueue.poll(waitTime, TimeUnit.MILLISECONDS);
                    }
                    catch (InterruptedException ignored) {
                    }

                    if (eventAndRetry != null) {
                        buffer.add(eventAndRetry.getEvent());

                        if (eventAndRetry.retry()) {
                            toRetry = true;
                        }
                    }
                }

                // A window that collected no events produces no request.
                if (buffer.size() > 0) {
                    String body = getRequestBody(buffer);
                    sendRequest(body, toRetry);
                }
            }
        }

        /**
         * Subclasses decide how the buffered events are combined into one request string.
         */
        protected abstract String getRequestBody(List<JSONObject> buffer);

        protected void sendRequest(String body, boolean retry) {
            RequestBody requestBody = RequestBody.create(JSON, body);
            // Batch requests carry no Authorization header.
            Request request = new Request.Builder().url(serviceUrl).put(requestBody).build();

            Response response = null;

            try {
                response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));

                // A null response, a status of 400 or above, or an I/O error counts as failure;
                // without the retry flag the batch is only logged and then dropped.
                if (response == null || response.code() >= 400) {
                    logger.error("Failed to send telemetry event, response: [" + response + "]");

                    if (retry) {
                        // Runs on the consumer thread, so no new events are drained while
                        // retrying, and the queue can fill up meanwhile.
                        performRetry(body);
                    }
                }
            }
            catch (IOException e) {
                logger.error("Failed to send telemetry event", e);

                if (retry) {
                    performRetry(body);
                }
            }
            finally {
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            }
        }

        /**
         * Retries forever with the wait doubling from 1000 ms up to the configured maximum; e.g.
         * with a 5000 ms cap the waits are 1000, 2000, 4000, 5000, 5000 and so on. It stops on a
         * 2xx response, or at the cap when the config says to discard.
         */
        protected void performRetry(String body) {
            long currentRetryInterval = 1000;

            while (true) {
                try {
                    // An interrupt only cuts this wait short; the retries continue.
                    Thread.sleep(currentRetryInterval);
                }
                catch (InterruptedException ignored) {
                }

                RequestBody requestBody = RequestBody.create(JSON, body);
                Request request = new Request.Builder().url(serviceUrl).put(requestBody).build();
                Response response = null;

                try {
                    response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));

                    // isSuccessful accepts any 2xx status.
                    if (response != null && response.isSuccessful()) {
                        break;
                    }
                }
                catch (IOException e) {
                    logger.error("Failed to batch send telemetry events in retry", e);
                }
                finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }

                // Equality works because the doubled interval is clamped to exactly the maximum
                // below, and after that it never changes. If the config keeps events at the cap,
                // this loop ends only on a successful response.
                if (currentRetryInterval == config.getRetryMaxIntervalMs()) {
                    if (config.discardEventsAfterMaxIntervalReached()) {
                        break;
                    }
                }
                else {
                    currentRetryInterval *= 2;

                    // E.g. with a 3000 ms cap the waits go 1000, 2000, then 4000 clamped to 3000;
                    // a cap below 1000 is reached at once, since 2000 is clamped down.
                    if (currentRetryInterval > config.getRetryMaxIntervalMs()) {
                        currentRetryInterval = config.getRetryMaxIntervalMs();
                    }
                }
            }
        }
    }
}
