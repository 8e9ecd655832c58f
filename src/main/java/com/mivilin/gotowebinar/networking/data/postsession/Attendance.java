/*
 * Holds the attendance statistics of a webinar, filled by Gson from the JSON keys named in each
 * @SerializedName and read back through the IAttendance getters. The counts are primitive ints, so
 * a missing key leaves 0, while the percentage and averages are Double and stay null when absent.
 */
package com.mivilin.gotowebinar.networking.data.postsession;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.postsession.api.IAttendance;

/**
 * Attendance implementation of the IAttendance interface.
 */
public class Attendance implements IAttendance {

    @SerializedName("registrantCount")
    private int registrantCount;

    @SerializedName("attendeeCount")
    private int attendeeCount;

    /**
     * A null here is returned as is by getPercentageAttendance; unboxing it into a double throws
     * NullPointerException.
     */
    @SerializedName("percentageAttendance")
    private Double percentageAttendance;

    @SerializedName("averageAttentiveness")
    private Double averageAttentiveness;

    @SerializedName("averageAttendanceTimeSeconds")
    private Double averageAttendanceTimeSeconds;

    @SerializedName("averageInterestRating")
    private Double averageInterestRating;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRegistrantCount() {
        return registrantCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getAttendeeCount() {
        return attendeeCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Double getPercentageAttendance() {
        return percentageAttendance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Double getAverageAttentiveness() {
        return averageAttentiveness;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Double getAverageAttendanceTimeSeconds() {
        return averageAttendanceTimeSeconds;
    }
}
