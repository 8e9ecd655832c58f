/*
 * Stores one handout list for a past session and reports whether it holds any entries; the list is
 * kept by reference exactly as given.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.networking.data.session.Handout;

import java.util.List;

public class HandoutsForPastSessionModel implements IHandoutsForPastSessionModel {
    private List<Handout> webinarHandouts;

    public HandoutsForPastSessionModel() {

    }

    /**
     * A null list and an empty list both count as no handouts available.
     */
    @Override
    public boolean areHandoutsAvailable() {
        return webinarHandouts != null && !webinarHandouts.isEmpty();
    }

    @Override
    public List<Handout> getHandoutsList() {
        return webinarHandouts;
    }

    @Override
    public void setHandoutsList(List<Handout> webinarHandouts) {
        this.webinarHandouts = webinarHandouts;
    }
}
