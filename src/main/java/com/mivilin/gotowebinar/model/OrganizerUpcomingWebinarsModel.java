/*
 * Holds upcoming webinars, sorted in place by SortWebinarsByDateComparator when set and dropped to
 * null on dispose.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.ui.util.SortWebinarsByDateComparator;

import java.util.Collections;
import java.util.List;

public class OrganizerUpcomingWebinarsModel implements IOrganizerUpcomingWebinarsModel {

    private List<IWebinarDetails> upcomingWebinars;

    public OrganizerUpcomingWebinarsModel() {
    }


    @Override
    public List<IWebinarDetails> getUpcomingWebinars() {
        return upcomingWebinars;
    }

    @Override
    public void setUpcomingWebinars(List<IWebinarDetails> webinars) {
        // Sorting runs before the assignment, so a list that fails to sort leaves the stored list
        // unchanged; the caller's list is reordered in place.
        Collections.sort(webinars, new SortWebinarsByDateComparator());
        upcomingWebinars = webinars;
    }

    @Override
    public void dispose() {
        upcomingWebinars = null;
    }
}
