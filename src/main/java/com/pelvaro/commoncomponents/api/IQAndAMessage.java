/*
 * One question with its answer. getAnswererId returns a boxed Integer, so it may be null.
 */
package com.pelvaro.commoncomponents.api;

public interface IQAndAMessage {
    boolean isPublicAnswer();

    String getQandAId();

    String getQuestionText();

    String getAnswerText();

    int getQuestionID();

    Integer getAnswererId();

    long getTimeStamp();
}
