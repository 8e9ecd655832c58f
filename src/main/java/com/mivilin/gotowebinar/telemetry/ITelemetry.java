/*
 * Abstracts a telemetry backend: callers create a named event, attach properties one at a time, as
 * collections or as a map, and then hand the event back to send.
 */
package com.mivilin.gotowebinar.telemetry;

import java.util.Collection;
import java.util.Map;

public interface ITelemetry {
    IEvent createEvent(final String eventName);

    void send(final IEvent event);

    public interface IEvent {
        void setName(final String eventName);

        void add(final String name, final Object value);

        <T> void add(final String name, final Collection<T> list);

        void addProperties(final Map<String, Object> properties);

        Map<String, Object> getProperties();

        String getEventName();
    }
}
