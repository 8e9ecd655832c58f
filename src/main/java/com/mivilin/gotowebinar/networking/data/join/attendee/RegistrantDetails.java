/*
 * Gson model of a registrant with value equality over all eight of its string fields. getStatus
 * turns the raw status string into a RegistrantStatus on each call, and getFullName joins the two
 * name parts.
 */
package com.mivilin.gotowebinar.networking.data.join.attendee;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;

import java.io.Serializable;
import java.util.Objects;

/**
 * Gson model of one registrant of a webinar.
 */
public class RegistrantDetails implements Serializable {

  @SerializedName("attendeeId")
  protected String attendeeId;

  @SerializedName("email")
  protected String email;

  @SerializedName("firstName")
  protected String firstName;

  @SerializedName("lastName")
  protected String lastName;

  @SerializedName("joinUrl")
  protected String joinUrl;

  @SerializedName("registrantKey")
  protected String registrantKey;

  @SerializedName("registrationDate")
  protected String registrationDate;

  /**
   * Kept as the raw server string; getStatus maps it to the enum when asked.
   */
  @SerializedName("status")
  protected String status;

  public String getRegistrantKey() {
    return registrantKey;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getFullName() {
    // Joined with one space; a missing part is printed as the text null, so firstName "Ann" with
    // no lastName gives "Ann null".
    return firstName + " " + lastName;
  }

  public String getEmail() {
    return email;
  }

  public String getAttendeeId() {
    return attendeeId;
  }

  public String getJoinUrl() {
    return joinUrl;
  }

  public String getRegistrationDate() {
    return registrationDate;
  }

  /**
   * The status string matched by name, ignoring case; null when missing or unknown.
   */
  public RegistrantStatus getStatus() {
    // Scans the constants in declaration order, comparing names with equalsIgnoreCase, which
    // simply returns false for a null status.
    for (RegistrantStatus registrantStatus : RegistrantStatus.values()) {
      if (registrantStatus.name().equalsIgnoreCase(status)) {
        return registrantStatus;
      }
    }
    return null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass() rather than instanceof, so an instance of a subclass never equals a plain
    // RegistrantDetails even with the same fields; the fields are protected, so subclasses are
    // possible.
    if (o == null || getClass() != o.getClass()) return false;

    RegistrantDetails that = (RegistrantDetails) o;

    return Objects.equals(registrantKey, that.registrantKey)
        && Objects.equals(attendeeId, that.attendeeId)
        && Objects.equals(email, that.email)
        && Objects.equals(firstName, that.firstName)
        && Objects.equals(lastName, that.lastName)
        && Objects.equals(joinUrl, that.joinUrl)
        && Objects.equals(registrationDate, that.registrationDate)
        && Objects.equals(status, that.status);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal objects always get equal hashes.
    return Objects.hash(registrantKey, attendeeId, email, firstName, lastName, joinUrl, registrationDate, status);
  }
}
