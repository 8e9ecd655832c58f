/*
 * Read-only view of a calendar-listed webinar except for organizer name and registrant status,
 * which have setters and so can be filled in or changed after the object is built.
 */
package com.mivilin.gotowebinar.networking.data.join.api;

import com.mivilin.gotowebinar.controller.CalendarEventController;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;

/**
 * A webinar as listed from the device calendar.
 */
public interface ICalendarWebinarDetails extends IWebinarDetailsTime {

    String getSubject();

    String getOrganizerName();

    void setOrganizerName(String name);

    String getWebinarKey();

    String getJoinUrl();

    boolean isRecurring();

    CalendarEventController.Role getRole();

    RegistrantStatus getRegistrantStatus();

    void setRegistrantStatus(RegistrantStatus status);
}
