/*
 * Implements ICalendarWebinarDetails as a plain in-memory record of a webinar shown in a calendar,
 * holding title, organizer, start and end Calendars, join URL, webinar key, recurrence flag, role
 * and registrant status. The start and end Calendars are converted to ISO 8601 strings through
 * TimeUtils each time they are read. The organizer name and registrant status can change after
 * construction, while the other fields stay fixed. AttendeePastWebinarDetails extends this class
 * and builds on its equals and hashCode.
 */
package com.mivilin.gotowebinar.networking.data;

import com.mivilin.gotowebinar.controller.CalendarEventController;
import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

import java.util.Calendar;

public class CalendarWebinarDetails implements ICalendarWebinarDetails {

  private String title;
  private String organizerName;
  private Calendar startTime;
  private Calendar endTime;
  private String joinUrl;
  private String webinarKey;
  private boolean isRecurring;
  private RegistrantStatus registrantStatus;
  private CalendarEventController.Role role;

  public CalendarWebinarDetails(String title, String organizerName, Calendar startTime, Calendar endTime, String joinUrl, String webinarKey, boolean isRecurring, CalendarEventController.Role role, RegistrantStatus registrantStatus) {
    this.title = title;
    this.organizerName = organizerName;
    this.startTime = startTime;
    this.endTime = endTime;
    this.joinUrl = joinUrl;
    this.webinarKey = webinarKey;
    this.isRecurring = isRecurring;
    this.registrantStatus = registrantStatus;
    this.role = role;
  }

  @Override
  public String getSubject() {
    return title;
  }

  @Override
  public String getOrganizerName() {
    return organizerName;
  }

  @Override
  public void setOrganizerName(String name) {
    this.organizerName = name;
  }

  /**
   * The time is formatted on each call, so later changes to the Calendar passed into the
   * constructor show up here.
   */
  @Override
  public String getStartTime() {
    return TimeUtils.calendarToISO8601(startTime);
  }

  @Override
  public String getEndTime() {
    return TimeUtils.calendarToISO8601(endTime);
  }

  @Override
  public String getWebinarKey() {
    return webinarKey;
  }

  @Override
  public String getJoinUrl() {
    return joinUrl;
  }

  @Override
  public boolean isRecurring() {
    return isRecurring;
  }

  @Override
  public CalendarEventController.Role getRole() {
    return role;
  }

  @Override
  public RegistrantStatus getRegistrantStatus() {
    return registrantStatus;
  }

  @Override
  public void setRegistrantStatus(RegistrantStatus status) {
    this.registrantStatus = status;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact same runtime class, so a CalendarWebinarDetails never equals a subclass
    // instance with the same keys.
    if (o == null || getClass() != o.getClass()) return false;

    CalendarWebinarDetails that = (CalendarWebinarDetails) o;

    // Identity rests only on join URL and webinar key. The settable organizer name and registrant
    // status play no part, so changing them leaves equality and the hash unchanged.
    if (joinUrl != null ? !joinUrl.equals(that.joinUrl) : that.joinUrl != null) return false;
    return webinarKey != null ? webinarKey.equals(that.webinarKey) : that.webinarKey == null;
  }

  @Override
  public int hashCode() {
    int result = joinUrl != null ? joinUrl.hashCode() : 0;
    result = 31 * result + (webinarKey != null ? webinarKey.hashCode() : 0);
    return result;
  }
}
