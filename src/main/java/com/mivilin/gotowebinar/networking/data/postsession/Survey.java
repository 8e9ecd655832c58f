package com.mivilin.gotowebinar.networking.data.postsession;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.postsession.api.ISurveyResponse;
import com.mivilin.gotowebinar.networking.data.postsession.api.IWebinarSurvey;

import java.util.ArrayList;
import java.util.List;

/**
 * Survey implementation of the IWebinarSurvey interface.
 */
public class Survey implements IWebinarSurvey {

    @SerializedName("question")
    private String question;

    /**
     * Kept as raw text with no check against IWebinarSurvey.QuestionType, so unknown values pass
     * through unchanged.
     */
    @SerializedName("questionType")
    private String questionType;

    @SerializedName("responses")
    private List<SurveyResponse> responses;

    /**
     * There is no setter for this count; it is only filled from JSON and defaults to 0 when
     * absent.
     */
    @SerializedName("numberOfResponses")
    private int numberOfResponses;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getQuestion() {
        return question;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getQuestionType() {
        return questionType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISurveyResponse> getResponses() {
        // Copies the list so callers cannot change the stored one, but throws NullPointerException
        // if responses is null.
        return new ArrayList<ISurveyResponse>(responses);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumberOfResponses() {
        return numberOfResponses;
    }

    /**
     * Setter for the question field.
     *
     * @param question - {@code String} representing the survey question.
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Setter for the question type.
     *
     * @param questionType - {@code String} that can be any of - singleChoice,
     *                     multipleChoice, shortAnswer.
     */
    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /**
     * Setter for the list of possible responses.
     *
     * @param responses - {@code List<SurveyResponse>} with the available responses.
     */
    public void setResponses(List<SurveyResponse> responses) {
        this.responses = responses;
    }
}
