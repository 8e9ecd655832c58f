/*
 * Holds one poll answer: its text, how many chose it and what percentage did, filled by Gson from
 * the keys named in @SerializedName or through the setters.
 */
package com.mivilin.gotowebinar.networking.data.postsession;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.postsession.api.IPollResponse;

/**
 * PollResponse implementation of the IPollResponse interface.
 */
public class PollResponse implements IPollResponse {

    /**
     * The JSON key is "text", but the field and its accessors call it response.
     */
    @SerializedName("text")
    private String response;

    @SerializedName("numberOfResponses")
    private int numberOfResponses;

    /**
     * Boxed, so a missing key reads back as null; setPercentage takes a primitive double and
     * autoboxes it, so the setter can never store null.
     */
    @SerializedName("percentage")
    private Double percentage;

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
    public int getNumberOfResponses() {
        return numberOfResponses;
    }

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
    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNumberOfResponses(int numberOfResponses) {
        this.numberOfResponses = numberOfResponses;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
