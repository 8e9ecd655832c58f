/*
 * Holds a schedule-webinar request built by one of three constructors: a single time, a list of
 * times with a webinar type, or a recurrence start, end date, pattern and type. Fields that the
 * chosen constructor does not set stay null. Description, time zone and locale are set afterwards
 * through setters. Enum and date arguments are turned into strings on entry.
 */
package com.mivilin.gotowebinar.networking.data.presession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ScheduleWebinarParameters {

    private String subject;
    private String description;
    private String type;
    private List<TimeParameters> times;
    private TimeParameters recurrenceStart;
    private String recurrenceEnd;
    private String recurrencePattern;
    private Boolean recursOnDate;

    private String timeZone;
    private String locale;

    /**
     * Leaves type, the recurrence fields and recursOnDate null.
     */
    public ScheduleWebinarParameters(String subject, TimeParameters time) {
        this.subject = subject;
        List<TimeParameters> singleTime = new ArrayList<>();
        singleTime.add(time);
        this.times = singleTime;
    }

    public ScheduleWebinarParameters(String subject, List<TimeParameters> times, WebinarType webinarType) {
        this.subject = subject;
        this.times = times;
        this.type = webinarType.getValue();
    }

    public ScheduleWebinarParameters(String subject, TimeParameters recurrenceStart,
                                     Date recurrenceEnd, RecurrenceType recurrencePattern, WebinarType webinarType, Boolean recursOnDate) {
        this.subject = subject;
        this.recurrenceStart = recurrenceStart;
        // Formats the end date as year-month-day text in the JVM default time zone, so the day
        // written depends on that zone. The English locale keeps the digits ASCII. A null date
        // throws.
        this.recurrenceEnd = new SimpleDateFormat("yyyy-MM-dd",
                                        Locale.ENGLISH).format(recurrenceEnd);
        // A null pattern or webinar type throws NullPointerException here.
        this.recurrencePattern = recurrencePattern.getValue();
        this.type = webinarType.getValue();
        this.recursOnDate = recursOnDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone.getID();
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

}
