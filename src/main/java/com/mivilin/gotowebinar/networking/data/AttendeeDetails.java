/*
 * Holds one attendee record read from JSON through Gson field mappings, with read-only getters and
 * the two name fields joined into one display name.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

public class AttendeeDetails {

  @SerializedName("email")
  private String email;

  @SerializedName("firstName")
  private String firstName;

  @SerializedName("lastName")
  private String lastName;

  @SerializedName("joinTime")
  private String joinTime;

  @SerializedName("attendanceTimeInSeconds")
  private long attendanceTimeInSeconds;

  @SerializedName("registrantKey")
  private String registrantKey;

  /**
   * Joins the names with a single space, and a missing part comes out as the text "null": for
   * example, only firstName "Ann" gives "Ann null".
   */
  public String getFullName() {
    return firstName + " " + lastName;
  }

  public String getEmail() {
    return email;
  }

  public String getJoinTime() {
    return joinTime;
  }

  public long getAttendanceTimeInSeconds() {
    return attendanceTimeInSeconds;
  }

  public String getRegistrantKey() {
    return registrantKey;
  }
}
