package com.mivilin.gotowebinar.networking.data.postsession.api;

import com.mivilin.gotowebinar.networking.data.postsession.Attendance;
import com.mivilin.gotowebinar.networking.data.postsession.PollsAndSurveys;

import java.io.Serializable;

/**
 * Performance object of a webinar consisting of the attendance and the polls and surveys stats.
 */
public interface IPerformance extends Serializable {

    /**
     * Method that returns the attendance statistics.
     *
     * @return - {@code Attendance} object with the attendance statistics.
     */
    Attendance getAttendance();

    /**
     * Method that returns the polls / surveys stats.
     *
     * @return - {@code PollsAndSurveys} object with the webinar polls / surveys stats.
     */
    PollsAndSurveys getPollsAndSurveys();
}
