/*
 * Holds the fields of a webinar edit request, and they can only be filled through setters because
 * no getters are defined. A single time is wrapped into a one-element list, and a time zone is
 * kept only as its ID string.
 */
package com.mivilin.gotowebinar.networking.data.presession;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class
EditWebinarParameters {
    private String subject;
    private String description;
    private List<TimeParameters> times;
    private String timeZone;
    private String locale;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Replaces any earlier list, including one passed to setTimes, with a new list that holds just
     * this time.
     */
    public void setTime(TimeParameters time) {
        List<TimeParameters> times = new ArrayList<>();
        times.add(time);
        this.times = times;
    }

    public void setTimes(List<TimeParameters> times) {
        this.times = times;
    }

    /**
     * Stores only the zone ID, such as "Europe/Berlin". A null zone throws NullPointerException.
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone.getID();
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
