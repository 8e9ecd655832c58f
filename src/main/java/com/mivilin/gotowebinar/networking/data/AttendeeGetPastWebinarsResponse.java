/*
 * Bundles an attendee's list of past webinars with the result type and range taken from an
 * AttendeeWebinarDetails response, so callers can see whether the result was full or partial and
 * which range it covers. All three values are set once in the constructor and are only read
 * afterwards.
 */
package com.mivilin.gotowebinar.networking.data;

import java.util.List;

public class AttendeeGetPastWebinarsResponse {

  private List<AttendeePastWebinarDetails> attendeePastWebinarDetailsList;
  private AttendeeWebinarDetails.ResultType resultType;
  private AttendeeWebinarDetails.Range range;

  /**
   * Stores the given references as they are and does not check them for null.
   */
  public AttendeeGetPastWebinarsResponse(List<AttendeePastWebinarDetails> attendeePastWebinarDetailsList,
                                         AttendeeWebinarDetails.ResultType resultType,
                                         AttendeeWebinarDetails.Range range) {
    this.attendeePastWebinarDetailsList = attendeePastWebinarDetailsList;
    this.resultType = resultType;
    this.range = range;
  }

  public List<AttendeePastWebinarDetails> getAttendeePastWebinarDetailsList() {
    return attendeePastWebinarDetailsList;
  }

  public AttendeeWebinarDetails.ResultType getResultType() {
    return resultType;
  }

  public AttendeeWebinarDetails.Range getRange() {
    return range;
  }
}
