/*
 * Tracks one poll through the states NONE, SHOWING_QUESTION and SHOWING_RESULT, along with its
 * info and whether it was answered.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.poll.PollInfo;
import com.mivilin.gotowebinar.model.api.IPollModel;

public class PollModel implements IPollModel {
    private PollState pollState;
    private PollInfo pollInfo;
    private boolean pollAnswered;

    public PollModel() {
        pollState = PollState.NONE;
    }

    @Override
    public void showingQuestion(PollInfo pollInfo) {
        // A new question always resets the answered flag.
        this.pollAnswered = false;
        this.pollInfo = pollInfo;
        this.pollState = PollState.SHOWING_QUESTION;
    }

    @Override
    public void showingResults(PollInfo pollInfo) {
        // Leaves the answered flag as it was while the question was showing.
        this.pollInfo = pollInfo;
        this.pollState = PollState.SHOWING_RESULT;
    }

    @Override
    public PollInfo getPollInfo() {
        return pollInfo;
    }

    @Override
    public void setPollAnswered() {
        pollAnswered = true;
    }

    @Override
    public boolean isPollAnswered() {
        return pollAnswered;
    }

    @Override
    public PollState getPollState() {
        return pollState;
    }

    @Override
    public void clear() {
        // Resets the state and the flag but keeps the last PollInfo, so getPollInfo still returns
        // it.
        pollAnswered = false;
        pollState = PollState.NONE;
    }
}
