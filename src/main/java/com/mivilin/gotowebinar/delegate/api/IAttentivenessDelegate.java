/*
 * Session feature contract that reports an attentiveness percentage and is told when the user
 * becomes attentive or inattentive.
 */
package com.mivilin.gotowebinar.delegate.api;

public interface IAttentivenessDelegate extends ISessionFeatureDelegate {
    double getCurrentAttentivenessPercentage();
    /**
     * Same method as the setup() inherited from ISessionFeatureDelegate, so an implementer writes
     * it only once.
     */
    void setup();
    void setInattentive();
    void setAttentive();
}
