package com.pelvaro.telemetry.client.service.impl;

import com.pelvaro.telemetry.client.service.BaseBatchAsyncTelemetryClient;
import com.pelvaro.telemetry.client.util.TelemetryBatchConfig;
import com.pelvaro.telemetry.client.util.TelemetryEventAndRetry;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Use this client when you are sending multiple events. QueueConsumer thread is spawned to
 * process the events and send it in batches.
 * This runs in a separate thread and will not block the main thread.
 */
public class BatchAsyncTelemetryClient extends BaseBatchAsyncTelemetryClient {

    //Lock to synchronise creating the QueueConsumer thread
    private final Object queueConsumerCreationLock = new Object();

    /**
     * Initializes the client batching management with default values.
     *
     * @param serviceUrl - The url of the telemetry endpoint to which events
     *                   will be sent
     * @param attributes - The basic global attributes to be set like deviceId, machineName etc.
     */
    public BatchAsyncTelemetryClient(String serviceUrl, JSONObject attributes) {
        // The thread is created but not started here. sendEvent starts a fresh one on the first
        // send.
        super(serviceUrl, attributes);
        // queue consumer can be restarted if it gets shut down,
        // so using QueueConsumer Runnable implementation in a thread
        queueConsumer = new Thread(new SchemaQueueConsumer());
    }

    /**
     * Initializes the client using the specified service URL. Also initializes
     * batching management with specified values
     *
     * @param serviceUrl - The url of the telemetry endpoint to which events
     *                   will be sent
     * @param batchConfig - Used to configure batching
     * @param attributes - The basic global attributes to be set like deviceId, machineName etc.
     *
     */
    public BatchAsyncTelemetryClient(String serviceUrl, JSONObject attributes, TelemetryBatchConfig batchConfig) {
        super(serviceUrl, attributes, batchConfig);
        //queue consumer can be restarted if it gets shut down,
        // so using QueueConsumer Runnable implementation in a thread
        queueConsumer = new Thread(new SchemaQueueConsumer());
    }

    /**
     * Sends an global event to the target telemetry endpoint asynchronously,
     * in the background thread.
     * The method may attempt to retry the request if request failed.
     * retry happens within the max retry threshold specified.
     * @param event - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occured
     */
    public void sendGlobalEventWithRetry(JSONObject event, String eventName, long eventTime) {
        // The copy leaves the caller's event unchanged. A null event fails here with a
        // NullPointerException.
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendGlobalEvent(copyEvent,eventName,eventTime);
        sendEvent(copyEvent,true);
    }

    /**
     * Sends an event to the target telemetry endpoint asynchronously,
     * in the background thread.
     * The method may attempt to retry the request if request failed..
     * retry happens within the max retry threshold specified.
     * @param event - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occured
     * @param eventNamespace - namespace of the event
     * @param enableQaMetrics - parameter to indicate if global attributes should be sent with the event.
     */
    public void sendLocalEventWithRetry(JSONObject event, String eventName, long eventTime, String eventNamespace, boolean enableQaMetrics) {
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendLocalEvent(copyEvent,eventName,eventTime, eventNamespace, enableQaMetrics);
        sendEvent(copyEvent,true);
    }


    /**
     * Sends an global event to the target telemetry endpoint asynchronously,
     * in the background thread, without retrying on failure.
     * @param event - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occured
     */
    public void sendGlobalEventWithoutRetry(JSONObject event, String eventName, long eventTime) {
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendGlobalEvent(copyEvent,eventName,eventTime);
        sendEvent(copyEvent,false);
    }

    /**
     * Sends an event to the target telemetry endpoint asynchronously,
     * in the background thread, without retrying on failure.
     * @param event - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occured
     * @param eventNamespace - namespace of the event
     * @param enableQaMetrics - parameter to indicate if global attributes should be sent with the event.
     */
    public void sendLocalEventWithoutRetry(JSONObject event, String eventName, long eventTime, String eventNamespace, boolean enableQaMetrics) {
        JSONObject copyEvent = new JSONObject(event.toString());
        super.sendLocalEvent(copyEvent,eventName,eventTime, eventNamespace, enableQaMetrics);
        sendEvent(copyEvent,false);
    }

    //Adds the event to the queue and starts the QueueConsumer thread if not already running.
    //QueueConsumer thread picks events from the queue and send it to telemetry endpoint
    private void sendEvent(JSONObject event, boolean retry) {
        // The event is queued before the liveness check, so a consumer started below finds it
        // waiting. offer never blocks the caller.
        eventQueue.offer(new TelemetryEventAndRetry(event, retry));
        // The lock lets only one caller replace the consumer. Without it, two callers could both
        // see a dead thread and start two consumers on the same queue.
        synchronized(queueConsumerCreationLock) {
            //check if QueueConsumer thread is not running, then start/restart it
            if(!queueConsumer.isAlive()) {
                // A finished Thread cannot be restarted, so a new one is built each time. This
                // also replaces the never-started thread from the constructor.
                queueConsumer = new Thread(new SchemaQueueConsumer());
                // The daemon consumer does not keep the JVM alive, so events still queued at exit
                // can be lost.
                queueConsumer.setDaemon(true);
                queueConsumer.start();
            }
        }
    }

    protected void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Exposes the live shared queue, whose elements are TelemetryEventAndRetry items.
     */
    protected LinkedBlockingQueue getEventQueue() {
        return eventQueue;
    }

    /**
     * Thread Runnable class to get messages from the queue and send it to the telemetry endpoint
     * It will be run in a separate thread.
     */
    @SuppressWarnings("WeakerAccess")
    protected class SchemaQueueConsumer extends QueueConsumer {

        protected SchemaQueueConsumer() {
            super();
        }

        /**
         * return body in specific format depending on client type
         * @param events - list of events
         * @return the body for requests with events
         */
        @Override
        protected String getRequestBody(List<JSONObject> events) {
            // Events keep the order of the list, giving {"events":[e1,e2,...]}, the same shape the
            // single-event clients send. An empty list gives {"events":[]}.
            JSONArray eventsJSONArray = new JSONArray();
            for(JSONObject eventJson : events) {
                eventsJSONArray.put(eventJson);
            }
            JSONObject firstLevelJSONObject = new JSONObject();
            firstLevelJSONObject.put(eventsJsonField, eventsJSONArray);
            return firstLevelJSONObject.toString();
        }
    }

}
