package com.mivilin.gotowebinar.networking.data.postsession.api;

import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.ISurveyDetailsForPastSessionModel;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.postsession.Poll;
import com.mivilin.gotowebinar.networking.data.postsession.WebinarPerformance;

import java.util.List;

/**
 * PastSessionSummary interface.
 */
public interface IPastSessionSummary {

    /**
     * Method that returns the webinar details.
     *
     * @return - {@code IWebinarDetails} with the webinar details.
     */
    IWebinarDetails getWebinarDetails();

    /**
     * Method that returns all the staff members of a webinar.
     *
     * @return - {@code List<IStaffMemberDetails>} with all the staff members of a webinar.
     */
    List<IStaffMemberDetails> getAllStaffMembers();

    /**
     * Method that returns the webinar performance.
     *
     * @return - {@code WebinarPerformance} object with the webinar performance.
     */
    WebinarPerformance getWebinarPerformance();

    /**
     * Method that returns the webinar survey (if relevant).
     *
     * @return - {@code ISurveyDetailsForPastSessionModel} with the webinar survey.
     */
    ISurveyDetailsForPastSessionModel getSurveyDetailsForPastSessionModel();

    /**
     * Method that returns the webinar polls.
     *
     * @return - {@code List<Poll>} representing the webinar polls.
     */
    List<Poll> getWebinarPolls();

    /**
     * Method that returns the webinar QA details.
     *
     * @return - {@code IQAndADetailsForPastSessionModel} with the webinar QA details.
     */
    IQAndADetailsForPastSessionModel getQAndADetails();

    /**
     * Method that returns the webinar handout info.
     *
     * @return - {@code IHandoutsForPastSessionModel} object with the webinar handout info.
     */
    IHandoutsForPastSessionModel getHandoutDetails();
}
