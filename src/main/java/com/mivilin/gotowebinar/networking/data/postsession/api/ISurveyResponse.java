package com.mivilin.gotowebinar.networking.data.postsession.api;

import java.io.Serializable;

/**
 * Survey response interface.
 */
public interface ISurveyResponse extends Serializable {

    /**
     * Method that returns the percentage of participants chose the present survey option.
     *
     * @return - {@code Double} representing the percentage of participants chose the present survey
     * option.
     */
    Double getPercentage();

    /**
     * Method that returns the present survey option.
     *
     * @return - {@code String} representing the survey option.
     */
    String getResponse();

    /**
     * Setter for the survey percentage field.
     *
     * @param percentage - the percentage of participants chose the present survey option.
     */
    void setPercentage(Double percentage);

    /**
     * Setter for the survey response field.
     *
     * @param response - {@code String} representing the survey option.
     */
    void setResponse(String response);

}
