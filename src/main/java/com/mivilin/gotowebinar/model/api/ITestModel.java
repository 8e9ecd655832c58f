/*
 * Tracks the shown test's info and URL, its state of NOT_SHOWING, SHOWING_QUESTION or
 * SHOWING_RESULT, and whether it was submitted.
 */
package com.mivilin.gotowebinar.model.api;

import com.pelvaro.commoncomponents.test.TestInfo;

public interface ITestModel
{
    enum TestState
    {
        NOT_SHOWING,
        SHOWING_QUESTION,
        SHOWING_RESULT
    }

    void setShowingTest(final TestInfo testInfo);
    void setTestUrl(final String testUrl);

    TestInfo getTestInfo();
    String getTestUrl();
    TestState getTestState();

    void clear();

    void setTestSubmitted();

    boolean isTestSubmitted();
}
