/*
 * Groups a webinar's attendance statistics and its poll and survey counters as two nested objects
 * that Gson fills from the "attendance" and "pollsAndSurveys" keys.
 */
package com.mivilin.gotowebinar.networking.data.postsession;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.postsession.api.IPerformance;

import java.io.Serializable;

/**
 * WebinarPerformance implementation of the IPerformance interface.
 */
public class WebinarPerformance implements IPerformance, Serializable {

    /**
     * Stays null when the key is missing, so getAttendance can return null.
     */
    @SerializedName("attendance")
    private Attendance attendance;

    @SerializedName("pollsAndSurveys")
    private PollsAndSurveys pollsAndSurveys;

    /**
     * {@inheritDoc}
     */
    @Override
    public Attendance getAttendance() {
        return attendance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PollsAndSurveys getPollsAndSurveys() {
        return pollsAndSurveys;
    }
}
