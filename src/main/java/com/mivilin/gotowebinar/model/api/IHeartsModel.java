/*
 * Tracks whether hearts are enabled, the local heart count, and a total reported with a
 * participant id.
 */
package com.mivilin.gotowebinar.model.api;

public interface IHeartsModel
{
    void enableHearts(boolean enable);
    boolean isHeartsEnabled();

    void incrementMyHeartCount();
    int getMyHeartCount();

    void onHeartsReceived(int participantId, int totalHeartCount);
    int getTotalHeartCount();
}
