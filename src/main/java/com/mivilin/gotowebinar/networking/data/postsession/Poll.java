/*
 * Holds one poll question with its type, date and per-answer tallies, filled by Gson or through
 * the setters. The question type is kept as a string in its readable form, such as "singleChoice",
 * and getQuestionType maps it back to the QuestionType enum. getResponses builds a new list on
 * each call, so adding or removing items in it leaves the stored responses unchanged.
 */
package com.mivilin.gotowebinar.networking.data.postsession;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.postsession.api.IPollResponse;
import com.mivilin.gotowebinar.networking.data.postsession.api.IWebinarPoll;

import java.util.ArrayList;
import java.util.List;

/**
 * Poll implementation of the IWebinarPoll interface.
 */
public class Poll implements IWebinarPoll {

    @SerializedName("question")
    private String question;

    /**
     * Holds the enum's toString form, for example "multipleChoice" for MULTIPLE_CHOICE, which is
     * also what setQuestionType writes.
     */
    @SerializedName("questionType")
    private String questionType;

    @SerializedName("numberOfResponses")
    private int numberOfResponses;

    @SerializedName("dateAsked")
    private String dateAsked;

    @SerializedName("responses")
    private List<PollResponse> responses;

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
    public QuestionType getQuestionType() {
        // the type is stored in its readable form, as written by setQuestionType
        for (QuestionType type : QuestionType.values()) {
            // Matching on toString turns "singleChoice" into SINGLE_CHOICE.
            if (type.toString().equals(questionType)) {
                return type;
            }
        }
        // Reached only when no readable name matches; valueOf then accepts a constant name such as
        // "SINGLE_CHOICE", throws IllegalArgumentException for any other text, and throws
        // NullPointerException when the field is null.
        return QuestionType.valueOf(questionType);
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
    public String getDateAsked() {
        return dateAsked;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IPollResponse> getResponses() {
        // The copy throws NullPointerException if responses was never set or was missing from the
        // JSON.
        return new ArrayList<IPollResponse>(responses);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setQuestionType(QuestionType type) {
        // A null type throws NullPointerException here.
        this.questionType = type.toString();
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
    public void setDateAsked(String dateAsked) {
        this.dateAsked = dateAsked;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setResponses(List<PollResponse> responses) {
        this.responses = responses;
    }

}
