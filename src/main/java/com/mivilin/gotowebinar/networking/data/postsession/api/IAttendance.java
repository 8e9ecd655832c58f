package com.mivilin.gotowebinar.networking.data.postsession.api;

import java.io.Serializable;

/**
 * Attendance interface.
 */
public interface IAttendance extends Serializable {

    /**
     * Method that returns the total number of registrants.
     *
     * @return - {@code int} representing the total number of registrants.
     */
    int getRegistrantCount();

    /**
     * Method that returns the total number of attendees of a webinar.
     *
     * @return - {@code int} representing the total number of attendees of a webinar.
     */
    int getAttendeeCount();

    /**
     * Method that returns the percentage of all registrants that attended the webinar.
     *
     * @return - {@code Double} representing the percentage of all registrants that attended the
     * webinar.
     */
    Double getPercentageAttendance();

    /**
     * Method that returns the average attentiveness.
     *
     * @return - {@code Double} representing the average attentiveness.
     */
    Double getAverageAttentiveness();

    /**
     * Method that returns the average time each attendee spent in the webinar.
     *
     * @return - {@code Double} representing the average time each attendee spent in the webinar.
     */
    Double getAverageAttendanceTimeSeconds();
}
