/*
 * Wraps the Mixpanel client so events are built as a name plus a property map and then tracked.
 * Before each track call, send links the stored key of a signed-in organizer, or failing that a
 * signed-in attendee, to the client's current distinct id through alias. For users signed in as
 * neither, it puts the distinct id into the event's own properties instead. The inner Event class
 * holds a mutable map that callers fill, and send converts that map to a JSONObject.
 */
package com.mivilin.gotowebinar.telemetry;

import android.content.Context;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Telemetry implements ITelemetry {
    private static final String DISTINCT_ID_PROPERTY_NAME = "distinct_id";

    private MixpanelAPI mixpanelApi;

    private IAuthSharedPreferencesManager authSharedPreferencesManager;

    private IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager;

    private Context context;

    public Telemetry(MixpanelAPI mixpanelApi, IAuthSharedPreferencesManager authSharedPreferencesManager,
                     IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager, Context context) {
        this.mixpanelApi = mixpanelApi;
        this.authSharedPreferencesManager = authSharedPreferencesManager;
        this.attendeeAuthPreferenceManager = attendeeAuthPreferenceManager;
        this.context = context;

        mixpanelApi.getDistinctId();
    }

    @Override
    public IEvent createEvent(String eventName) {
        return new Event(eventName);
    }

    @Override
    public void send(IEvent event) {
        // The organizer state is checked first, so if both logins are present the organizer key is
        // the one aliased.
        if (authSharedPreferencesManager.hasAuthState()) {
            String userKey = authSharedPreferencesManager.getLastKnownOrganizerKey();
            mixpanelApi.alias(userKey, mixpanelApi.getDistinctId());
        } else if (attendeeAuthPreferenceManager.isLoggedIn()){
            String userKey = attendeeAuthPreferenceManager.getLastKnownUserKey();
            mixpanelApi.alias(userKey, mixpanelApi.getDistinctId());
        } else {
            // Only events from users signed in as neither get "distinct_id", and it is written
            // into the caller's event map.
            event.add(DISTINCT_ID_PROPERTY_NAME, mixpanelApi.getDistinctId());
        }

        // The JSONObject is made from the map at this moment, so properties added to the event
        // after send do not reach this track call.
        mixpanelApi.track(event.getEventName(), new JSONObject(event.getProperties()));
    }

    public class Event implements IEvent {
        private String name;
        private Map<String, Object> properties;

        public Event(String name) {
            // The one-argument form starts from a new empty HashMap; the two-argument form keeps
            // the given map itself, so later add calls write into the caller's map.
            this(name, new HashMap<>());
        }

        public Event(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String getEventName() {
            return name;
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }

        @Override
        public Map<String, Object> getProperties() {
            return properties;
        }

        @Override
        public void addProperties(Map<String, Object> properties) {
            // Entries are copied one by one, and a key already present takes the incoming value.
            for (String key : properties.keySet()) {
                this.properties.put(key, properties.get(key));
            }
        }

        @Override
        public void add(String key, Object value) {
            this.properties.put(key, value);
        }

        @Override
        public <T> void add(String key, Collection<T> coll) {
            // The collection is stored as a JSONArray, so the property is a JSON array when send
            // converts the map.
            JSONArray ja = new JSONArray(coll);
            properties.put(key, ja);
        }
    }
}
