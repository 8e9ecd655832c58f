/*
 * Mutable attentiveness record. It holds the attentive and inattentive durations and a feedback
 * time, all in milliseconds, plus whether the participant is currently attentive.
 */
package com.pelvaro.commoncomponents.attentiveness.data;

public interface IAttentivenessData {
    long getAttentiveTimeInMillis();

    void setAttentiveTimeInMillis(long attentiveTimeInMillis);

    long getInattentiveTimeInMillis();

    void setInattentiveTimeInMillis(long inattentiveTimeInMillis);

    boolean isAttentive();

    void setAttentive(boolean attentive);

    long getFeedbackTimeInMillis();

    void setFeedbackTimeInMillis(long feedbackTimeInMillis);
}
