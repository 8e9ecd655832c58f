/*
 * Tracks heart reactions: an on/off switch (on by default), a local count of hearts this client
 * sent, and the latest total reported per participant. The overall total is summed on demand from
 * those per-participant totals.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IHeartsModel;

import java.util.HashMap;

public class HeartsModel implements IHeartsModel {
    private boolean heartsEnabled;
    private int myHeartCount;
    private HashMap<Integer, Integer> heartMap = new HashMap<>();

    public HeartsModel() {
        heartsEnabled = true;
        myHeartCount = 0;
    }

    @Override
    public boolean isHeartsEnabled() {
        return heartsEnabled;
    }

    @Override
    public void enableHearts(boolean enabled) {
        heartsEnabled = enabled;
    }

    @Override
    public void onHeartsReceived(int participantId, int totalHeartCount) {
        // Replaces rather than adds: reports of 3 then 5 for participant 1 and 2 for participant 2
        // leave a total of 7.
        heartMap.put(participantId, totalHeartCount);
    }

    @Override
    public void incrementMyHeartCount() { ++myHeartCount; }

    @Override
    public int getMyHeartCount() {
        return myHeartCount;
    }

    @Override
    public int getTotalHeartCount() {
        int totalHeartCount = 0;
        for (int heartCount : heartMap.values()) {
            totalHeartCount += heartCount;
        }
        return totalHeartCount;
    }
}
