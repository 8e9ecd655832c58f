/*
 * Tracks the test shown during a session. setShowingTest starts a test in SHOWING_QUESTION state
 * with submission cleared; setTestSubmitted marks it submitted in both the model and its TestInfo.
 * clear returns to NOT_SHOWING and drops the TestInfo, while the test URL is kept and survives
 * clear.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.test.TestInfo;
import com.mivilin.gotowebinar.model.api.ITestModel;

public class TestModel implements ITestModel {
    private String testUrl;
    private TestInfo testInfo;
    private boolean testSubmitted;
    private TestState testState = TestState.NOT_SHOWING;

    @Override
    public String getTestUrl() {
        return testUrl;
    }

    @Override
    public void setTestUrl(String url) {
        testUrl = url;
    }

    /**
     * Precondition: setShowingTest must have been called since the last clear, because testInfo is
     * dereferenced here.
     */
    @Override
    public void setTestSubmitted() {
        testSubmitted = true;
        testInfo.setIsSubmitted(true);

    }

    @Override
    public boolean isTestSubmitted() {
        return testSubmitted;
    }

    @Override
    public void setShowingTest(TestInfo testInfo) {
        testSubmitted = false;
        testState = TestState.SHOWING_QUESTION;
        this.testInfo = testInfo;
    }

    @Override
    public TestState getTestState() {
        return testState;
    }

    @Override
    public TestInfo getTestInfo() {
        return testInfo;
    }

    @Override
    public void clear() {
        testSubmitted = false;
        testState = TestState.NOT_SHOWING;
        testInfo = null;
    }
}
