/*
 * Holds one survey option and the share of participants who chose it, filled by Gson or through
 * the setters.
 */
package com.mivilin.gotowebinar.networking.data.postsession;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.postsession.api.ISurveyResponse;

/**
 * Survey Response implementation of the ISurveyResponse interface.
 */
public class SurveyResponse implements ISurveyResponse {

    /**
     * Read from the JSON key "text".
     */
    @SerializedName("text")
    private String response;

    @SerializedName("percentage")
    private Double percentage;

    /**
     * {@inheritDoc}
     */
    @Override
    public Double getPercentage() {
        return percentage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getResponse() {
        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPercentage(Double percentage) {
        // Takes a boxed Double, unlike PollResponse.setPercentage, so null can be stored and later
        // returned by getPercentage.
        this.percentage = percentage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setResponse(String response) {
        this.response = response;
    }

}
