/*
 * Session feature contract whose one action, submitTest(), sits beside the inherited setup().
 */
package com.mivilin.gotowebinar.delegate.api;

public interface ITestDelegate extends ISessionFeatureDelegate {
    void submitTest();
}
