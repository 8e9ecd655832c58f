/*
 * Models an attendee list response parsed by Gson, made of a result string, a from/to date range
 * and a list of AttendeeJoinDetails entries. The result string is kept raw and is converted to a
 * ResultType only when read. The setters let code build or rewrite a response by hand.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendeeWebinarDetails {

  @SerializedName("result")
  private String resultType;

  @SerializedName("range")
  private Range range;

  @SerializedName("data")
  private List<AttendeeJoinDetails> attendeeJoinDetails;

  public ResultType getResultType() {
    return ResultType.fromString(resultType);
  }

  public Range getRange() {
    return range;
  }

  public List<AttendeeJoinDetails> getAttendeeJoinDetails() {
    return attendeeJoinDetails;
  }

  public void setAttendeeJoinDetails(List<AttendeeJoinDetails> attendeeJoinDetails) {
    this.attendeeJoinDetails = attendeeJoinDetails;
  }

  public void setResultType(String resultType) {
    this.resultType = resultType;
  }

  /**
   * Range is an inner, non-static class, so each instance created here is tied to this response
   * object.
   */
  public void setRange(String startRangeDate, String endRangeDate) {
    this.range = new AttendeeWebinarDetails.Range(startRangeDate, endRangeDate);
  }


  public class Range {

    @SerializedName("from")
    private String fromDate;

    @SerializedName("to")
    private String toDate;

    public String getFromDate() {
      return fromDate;
    }

    public String getToDate() {
      return toDate;
    }

    public Range(String fromDate, String toDate) {
      this.fromDate = fromDate;
      this.toDate = toDate;
    }
  }

  public enum ResultType {
    FULL("full"),
    PARTIAL("partial");

    String name;

    ResultType(String name) {
      this.name = name;
    }

    /**
     * Only a case-insensitive match of "partial" gives PARTIAL. Anything else, including null or
     * an unknown value, falls back to FULL: for example, "Partial" gives PARTIAL and "none" gives
     * FULL.
     */
    public static ResultType fromString(String name) {
      if (PARTIAL.name.equalsIgnoreCase(name)) {
        return PARTIAL;
      }
      return FULL;
    }
  }
}
