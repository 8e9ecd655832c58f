/*
 * Represents a co-organizer parsed from JSON and exposed through IStaffMemberDetails. Its role
 * comes from the external flag, and its name is built from the given name and surname.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;

public class CoOrganizerDetails implements IStaffMemberDetails {

  @SerializedName("organizerKey")
  private Long organizerKey;

  @SerializedName("email")
  private String email;

  @SerializedName("givenName")
  private String givenName;

  @SerializedName("surname")
  private String surname;

  @SerializedName("joinLink")
  private String joinLink;

  @SerializedName("external")
  private boolean external;

  public boolean isExternal() {
    return external;
  }

  @Override
  public String getName() {
    return givenName + " " + surname;
  }

  @Override
  public String getEmail() {
    return email;
  }

  @Override
  public Role getRole() {
    // true maps to EXTERNAL_COORGANIZER, while false or a missing flag maps to
    // INTERNAL_COORGANIZER, because the primitive boolean defaults to false.
    return isExternal() ? Role.EXTERNAL_COORGANIZER : Role.INTERNAL_COORGANIZER;
  }

  @Override
  public Long getKey() {
    return organizerKey;
  }

  @Override
  public String getJoinLink() {
    return joinLink;
  }
}
