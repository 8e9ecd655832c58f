package com.mivilin.gotowebinar.networking.data.postsession.api;

import java.io.Serializable;

/**
 * Polls and Surveys interface.
 */
public interface IPollsAndSurveys extends Serializable {

    /**
     * Method that returns the number of polls conducted during the webinar.
     *
     * @return - {@code int} representing the number of polls conducted during the webinar.
     */
    int getPollCount();

    /**
     * Method that returns the number of surveys conducted during the webinar.
     *
     * @return - {@code int} representing the number of surveys conducted during the webinar.
     */
    int getSurveyCount();

    /**
     * Method that returns the number of questions asked during the webinar.
     *
     * @return - {@code int} representing the number of questions asked during the webinar.
     */
    int getQuestionsAsked();

    /**
     * Method that returns the percentage of polls completed.
     *
     * @return - {@code Double} representing the percentage of polls completed.
     */
    Double getPercentagePollsCompleted();

    /**
     * Method that returns the percentage of surveys completed.
     *
     * @return - {@code Double} representing the percentage of surveys completed.
     */
    Double getPercentageSurveysCompleted();
}
