package com.mivilin.gotowebinar.networking.data.postsession.api;

import java.io.Serializable;

/**
 * Poll Response interface.
 */
public interface IPollResponse extends Serializable {

    /**
     * Method that returns the poll response.
     *
     * @return - {@code String} representing the poll response.
     */
    String getResponse();

    /**
     * Method that returns the number of poll responses.
     *
     * @return - {@code int} representing the number of poll responses.
     */
    int getNumberOfResponses();

    /**
     * Method that returns the percentage of participants who responded with the given answer.
     *
     * @return - {@code Double} representing the percentage of participants who responded with the
     * given answer.
     */
    Double getPercentage();

    /**
     * Setter for the poll response.
     *
     * @param response - {@code String} representing the poll response.
     */
    void setResponse(String response);

    /**
     * Setter for the number of poll responses.
     *
     * @param numberOfResponses - {@code int} representing the number of poll responses.
     */
    void setNumberOfResponses(int numberOfResponses);

    /**
     * Setter for the percentage of participants who responded with the given answer.
     *
     * @param percentage - {@code double} representing the percentage of participants who responded
     *                   with the given answer.
     */
    void setPercentage(double percentage);

}
