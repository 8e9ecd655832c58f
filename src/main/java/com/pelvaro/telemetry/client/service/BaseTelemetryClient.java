package com.pelvaro.telemetry.client.service;

import com.pelvaro.telemetry.client.util.TelemetryGlobalAttributes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Shared base for all clients. It checks the endpoint URL, holds the global attributes and adds
 * the standard fields to events. Subclasses must assign httpClient.
 */
public abstract class BaseTelemetryClient {

    /**
     * Name of the field "ev_name" in a telemetry event
     */
    public final String eventNameField = "ev_name";
    /**
     * Name of the field "ev_time" in an event
     */
    public final String eventTimeField = "ev_time";
    /**
     * Name of the field "ev_namespace" in an event
     */
    public final String eventNamespaceField = "ev_namespace";
    /**
     * Name of the field "events" holding the events array
     */
    public final String eventsJsonField = "events";
    /**
     *  Constants used
     */
    public final String eventSourceField = "ev_source";
    /**
     * Every request body is sent with this content type.
     */
    public final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public final int HTTP_ACCEPTED = 202;
    public final int HTTP_OK = 200;
    /**
     * The literal 'Z' is correct only because getISO8601Time sets the formatter to UTC.
     */
    public final String ISO8601DateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public final String UTC_TIMEZONE = "UTC";

    /**
     * global attributes to be set
     */
    protected TelemetryGlobalAttributes globalAttributes;
    /**
     * Telemetry endpoint URL
     */
    protected String serviceUrl;
    /**
     * http client that will be used to send the requests
     */
    protected OkHttpClient httpClient;

    /**
     * Initializes client using the specified service URL. This is used
     * to construct a protocol compatible URL.
     *
     * @param serviceUrl - The url of the telemetry endpoint to which events
     *                   will be sent.
     * @param attributes - The basic global attributes to be set like deviceId, machineName etc.
     */
    protected BaseTelemetryClient(String serviceUrl, JSONObject attributes) {
        // Null, empty and whitespace-only URLs are rejected. The URL format itself is not checked
        // here.
        if (StringUtils.isBlank(serviceUrl)) {
            throw new IllegalArgumentException("Must pass in non null/empty value for serviceUrl");
        }
        this.serviceUrl = serviceUrl;
        globalAttributes = new TelemetryGlobalAttributes(attributes);
    }

    /**
     * Prepares a global event for sending to the target telemetry endpoint.
     * The method formats the event by adding eventName, eventTime and the global attributes.
     *
     * @param event     - The event to send
     * @param eventName - name of the event to be added to the event
     * @param eventTime - timestamp at which the event occurred
     */
    protected void sendGlobalEvent(JSONObject event, String eventName, long eventTime) {

        // The event is changed in place, so the public senders pass a copy of the caller's object.
        if (event == null || StringUtils.isBlank(eventName)) {
            throw new IllegalArgumentException("event, eventName must not be null or empty");
        }

        /* attach all the attributes to the json event*/
        event.put(eventNameField, eventName)
                .put(eventTimeField, getISO8601Time(eventTime));

        /* Attach global attributes*/
        JSONObject localGlobalAttributes = globalAttributes.getAttributes();
        // Global attributes are written after the name and time. A global attribute with the same
        // key, such as ev_name or ev_time, overwrites that field, and any same-named key already
        // in the event is overwritten too.
        Iterator<String> iterator = localGlobalAttributes.keys();
        while (iterator.hasNext()) {
            String attr = iterator.next();
            event.put(attr, globalAttributes.getAttribute(attr));
        }
    }

    /**
     * Prepares an event for sending to the target telemetry endpoint.
     * The method formats the event by adding eventName, eventNamespace and eventTime.
     *
     * @param event           - The event to send
     * @param eventName       - name of the event to be added to the event
     * @param eventTime       - timestamp at which the event occurred
     * @param eventNamespace  - namespace of the event
     * @param enableQaMetrics - whether the global attributes should be added to the event
     */
    protected void sendLocalEvent(JSONObject event, String eventName, long eventTime, String eventNamespace,
                                  boolean enableQaMetrics) {

        // The namespace is required here as well, unlike in sendGlobalEvent.
        if (event == null || StringUtils.isBlank(eventName) || StringUtils.isBlank(eventNamespace)) {
            throw new IllegalArgumentException("event, eventName and eventNamespace must not be null or empty");
        }

        /* attach all the attributes to the json event*/
        event.put(eventNameField, eventName)
                .put(eventTimeField, getISO8601Time(eventTime))
                .put(eventNamespaceField, eventNamespace);

        // Global attributes are added only when enableQaMetrics is set, and they can overwrite
        // ev_name, ev_time or ev_namespace.
        if (enableQaMetrics) {
            JSONObject localGlobalAttributes = globalAttributes.getAttributes();
            Iterator<String> iterator = localGlobalAttributes.keys();
            while (iterator.hasNext()) {
                String attr = iterator.next();
                event.put(attr, globalAttributes.getAttribute(attr));
            }
        }
    }

    /**
     * Prepares an event for sending to the target telemetry endpoint.
     * The method formats the event by adding eventTime and the global attributes.
     *
     * @param event     - The event to send
     * @param eventTime - timestamp at which the event occurred
     */
    protected void sendEvent(JSONObject event, long eventTime) {

        // Only null is rejected here, and no event name is added.
        if (event == null) {
            throw new IllegalArgumentException("event must not be null or empty");
        }

        /* attach all the attributes to the json event*/
        event.put(eventTimeField, getISO8601Time(eventTime));

        /* Attach global attributes*/
        JSONObject localGlobalAttributes = globalAttributes.getAttributes();
        Iterator<String> iterator = localGlobalAttributes.keys();

        while (iterator.hasNext()) {
            String attr = iterator.next();
            event.put(attr, globalAttributes.getAttribute(attr));
        }
    }

    /**
     * Returns the time string in ISO8601 time format, in UTC.
     * Example: 2015-04-09T02:35:19.000Z
     */
    protected String getISO8601Time(long epochTimeMillis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // events are prepared on many caller threads. Locale.US keeps the digits ASCII. For
        // example, 0 gives 1970-01-01T00:00:00.000Z.
        SimpleDateFormat formatter = new SimpleDateFormat(ISO8601DateFormat, Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone(UTC_TIMEZONE));
        return formatter.format(new Date(epochTimeMillis));
    }

    /**
     * get the global attribute based on the name specified
     *
     * @param name global attribute key
     * @return global attribute value
     */
    public Object getGlobalAttribute(String name) {
        return this.globalAttributes.getAttribute(name);
    }

    /**
     * Get all the global attributes
     *
     * @return the global attributes
     */
    public JSONObject getGlobalAttributes() {
        return this.globalAttributes.getAttributes();
    }

    /**
     * Sets a single global attribute. Overrides the attribute's value
     * if it is already present.
     *
     * @param attributeName   The global attribute name to set.
     * @param attributeValue The new global attribute value.
     */
    public void setGlobalAttribute(String attributeName, Object attributeValue) {
        this.globalAttributes.setAttribute(attributeName, attributeValue);
    }

    /**
     * Sets a new set of global attributes. Overrides all the existing global attributes
     *
     * @param globalAttributes set of global attributes to be set
     */
    public void setGlobalAttributes(JSONObject globalAttributes) {
        this.globalAttributes.setAttributes(globalAttributes);
    }

    /**
     * Adds new global attributes to existing global attributes
     *
     * @param globalAttributes - set of global attributes to be added
     */
    public void addGlobalAttributes(JSONObject globalAttributes) {
        this.globalAttributes.addAttributes(globalAttributes);
    }


    /**
     * Clears an existing global attribute value. The specified global
     * attribute will no longer be sent with future telemetry events.
     *
     * @param attributeName The global attribute name to clear.
     */
    public void clearGlobalAttribute(String attributeName) {
        // Attribute values are copied into each event when it is prepared, so clearing affects
        // only events prepared after this call.
        this.globalAttributes.clearAttribute(attributeName);
    }

    /**
     * Clears all existing the global attributes.
     * None of the global attributes will be sent with future telemetry events.
     */
    public void clearAllGlobalAttributes() {
        this.globalAttributes.clearAllAttributes();
    }
}
