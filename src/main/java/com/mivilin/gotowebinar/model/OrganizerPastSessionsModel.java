/*
 * Holds the list of past sessions, sorted in place by SortSessionsByLatestDateComparator when set
 * and dropped to null on dispose.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IOrganizerPastSessionsModel;
import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.ui.util.SortSessionsByLatestDateComparator;

import java.util.Collections;
import java.util.List;

public class OrganizerPastSessionsModel implements IOrganizerPastSessionsModel {

    private List<IPastSessionDetails> pastWebinarSessions;

    public OrganizerPastSessionsModel() {
    }


    @Override
    public List<IPastSessionDetails> getPastWebinars() {
        return pastWebinarSessions;
    }

    @Override
    public void setPastWebinars(List<IPastSessionDetails> pastWebinars) {
        // The caller's list is stored and then sorted in place, so it must be non-null and
        // modifiable, and the caller sees the new order as well.
        pastWebinarSessions = pastWebinars;
        Collections.sort(pastWebinars, new SortSessionsByLatestDateComparator());
    }

    @Override
    public void dispose() {
        pastWebinarSessions = null;
    }
}
