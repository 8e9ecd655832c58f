/*
 * Mutable question-and-answer record: Gson fills the question, askedBy and answers fields from
 * JSON, and the setters let callers replace them afterwards.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QAndADetails implements IQAndADetails {

    @SerializedName("question")
    private String question;
    @SerializedName("askedBy")
    private String askedBy;
    @SerializedName("answers")
    private List<AnswerDetails> answers;

    public QAndADetails() {}

    @Override
    public String getQuestion() {
        return question;
    }

    @Override
    public String getAskedBy() {
        return askedBy;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; null when the
     * JSON had no answers key.
     */
    @Override
    public List<AnswerDetails> getAnswers() {
        return answers;
    }

    @Override
    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public void setAskedBy(String askedBy) {
        this.askedBy = askedBy;
    }

    /**
     * Stores the given list reference as is, without copying it.
     */
    @Override
    public void setAnswers(List<AnswerDetails> answers) {
        this.answers = answers;
    }
}
