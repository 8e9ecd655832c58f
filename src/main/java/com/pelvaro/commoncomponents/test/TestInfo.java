/*
 * Holds a test's id and generic URL, both fixed at construction, plus a submitted flag that starts
 * false and changes only through setIsSubmitted.
 */
package com.pelvaro.commoncomponents.test;

public class TestInfo {
    private String _testId;
    private String _testGenericUrl;

    private boolean _isSubmitted;

    public TestInfo(String testId, String testGenericUrl) {
        _testId = testId;
        _testGenericUrl = testGenericUrl;
    }

    /**
     * Returns false for a null object, or when either the id or the URL is null or empty. For
     * example, id "a" with URL "" gives false.
     */
    public static boolean isValid(TestInfo testInfo) {
        if (testInfo == null) {
            return false;
        }

        return (testInfo.getTestId() != null && !testInfo.getTestId().isEmpty() &&
                testInfo.getTestGenericUrl() != null && !testInfo.getTestGenericUrl().isEmpty());
    }

    public String getTestId() {
        return _testId;
    }

    public String getTestGenericUrl() {
        return _testGenericUrl;
    }

    public void setIsSubmitted(boolean isSubmitted) {
        _isSubmitted = isSubmitted;
    }

    public boolean getIsSubmitted() {
        return _isSubmitted;
    }

}
