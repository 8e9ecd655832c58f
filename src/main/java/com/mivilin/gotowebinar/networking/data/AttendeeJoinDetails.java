/*
 * Describes an attendee's registration for one webinar as parsed from JSON, adding the webinar key
 * and event type to the registrant fields inherited from RegistrantDetails. Equality and hashing
 * use only the attendee ID and the webinar key, so two records for the same attendee and webinar
 * match even when their names, status or join URL differ.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;

public class AttendeeJoinDetails extends RegistrantDetails {

  @SerializedName("webinarKey")
  private String webinarKey;

  @SerializedName("eventType")
  private String eventType;

  public String getWebinarKey() {
    return webinarKey;
  }

  @Override
  public String getAttendeeId() {
    return attendeeId;
  }

  @Override
  public String getJoinUrl() {
    return joinUrl;
  }

  /**
   * Assigns the inherited registrant fields directly, along with this class's own two fields.
   */
  public AttendeeJoinDetails(String attendeeId, String email, String eventType, String firstName, String joinUrl, String lastName, String registrantKey, String registrationDate, String status, String webinarKey) {
    this.attendeeId = attendeeId;
    this.email = email;
    this.eventType = eventType;
    this.firstName = firstName;
    this.joinUrl = joinUrl;
    this.lastName = lastName;
    this.registrantKey = registrantKey;
    this.registrationDate = registrationDate;
    this.status = status;
    this.webinarKey = webinarKey;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AttendeeJoinDetails that = (AttendeeJoinDetails) o;

    if (attendeeId != null ? !attendeeId.equals(that.attendeeId) : that.attendeeId != null)
      return false;
    return webinarKey != null ? webinarKey.equals(that.webinarKey) : that.webinarKey == null;
  }

  @Override
  public int hashCode() {
    // Combines the same two fields that equals compares, with null counting as 0, so equal objects
    // hash alike.
    int result = attendeeId != null ? attendeeId.hashCode() : 0;
    result = 31 * result + (webinarKey != null ? webinarKey.hashCode() : 0);
    return result;
  }

}
