/*
 * Holds one connection's last reported attentiveness as plain values: the current state, the
 * cumulative attentive and inattentive times, and the report time. Each field is set separately
 * from a received container, with no validation.
 */
package com.pelvaro.commoncomponents.attentiveness.data;

public class AttentivenessData  implements IAttentivenessData {
    private long _attentiveTimeInMillis;
    private long _inattentiveTimeInMillis;
    private boolean _attentivenessState;
    private long _feedbackTimeInMillis;

    @Override
    public long getAttentiveTimeInMillis() {
        return _attentiveTimeInMillis;
    }

    @Override
    public void setAttentiveTimeInMillis(long attentiveTimeInMillis) {
        _attentiveTimeInMillis  = attentiveTimeInMillis;
    }

    @Override
    public long getInattentiveTimeInMillis() {
        return _inattentiveTimeInMillis;
    }

    @Override
    public void setInattentiveTimeInMillis(long inattentiveTimeInMillis) {
        _inattentiveTimeInMillis = inattentiveTimeInMillis;
    }

    @Override
    public boolean isAttentive() {
        return _attentivenessState;
    }

    @Override
    public void setAttentive(boolean attentive) {
        _attentivenessState = attentive;
    }

    /**
     * This is the sender's System.currentTimeMillis at report time, not the local time of receipt.
     */
    @Override
    public long getFeedbackTimeInMillis() {
        return _feedbackTimeInMillis;
    }

    @Override
    public void setFeedbackTimeInMillis(long feedbackTimeInMillis) {
        _feedbackTimeInMillis = feedbackTimeInMillis;
    }
}
