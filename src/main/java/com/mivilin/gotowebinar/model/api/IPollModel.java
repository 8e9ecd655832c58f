/*
 * Tracks the current poll's info, its state of NONE, SHOWING_QUESTION or SHOWING_RESULT, and
 * whether the poll was answered.
 */
package com.mivilin.gotowebinar.model.api;

import com.pelvaro.commoncomponents.poll.PollInfo;

public interface IPollModel
{
    void showingQuestion(PollInfo pollInfo);
    void showingResults(PollInfo pollInfo);
    void clear();

    void setPollAnswered();
    boolean isPollAnswered();

    PollState getPollState();
    PollInfo getPollInfo();

    enum PollState
    {
        NONE,
        SHOWING_QUESTION,
        SHOWING_RESULT
    }
}
