package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one answer to a question of the Q&A report.
 */
public class AnswerDetails implements Serializable {

    @SerializedName("answer")
    private String answer;

    /**
     * Null when the JSON has no answer field.
     */
    public String getAnswer() {
        return answer;
    }
}
