/*
 * Holds the poll and survey counters of a webinar, filled by Gson from the named JSON keys. They
 * are exposed read-only through the IPollsAndSurveys getters, since the class has no setters.
 */
package com.mivilin.gotowebinar.networking.data.postsession;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.postsession.api.IPollsAndSurveys;

/**
 * PollsAndSurveys implementation of the IPollsAndSurveys interface.
 */
public class PollsAndSurveys implements IPollsAndSurveys {

    /**
     * Counts are primitive ints, so a key absent from the JSON leaves 0 rather than null.
     */
    @SerializedName("pollCount")
    private int pollCount;

    @SerializedName("surveyCount")
    private int surveyCount;

    @SerializedName("questionsAsked")
    private int questionsAsked;

    /**
     * The percentages are Double and stay null when their key is missing; unboxing one into a
     * double throws NullPointerException.
     */
    @SerializedName("percentagePollsCompleted")
    private Double percentagePollsCompleted;

    @SerializedName("percentageSurveysCompleted")
    private Double percentageSurveysCompleted;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPollCount() {
        return pollCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSurveyCount() {
        return surveyCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getQuestionsAsked() {
        return questionsAsked;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Double getPercentagePollsCompleted() {
        return percentagePollsCompleted;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Double getPercentageSurveysCompleted() {
        return percentageSurveysCompleted;
    }

}
