/*
 * Holds an attendee's upcoming webinars, sorted by start time with SortWebinarsByDateComparator
 * when they are set and cleared to null on dispose.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IAttendeeUpcomingWebinarsModel;
import com.mivilin.gotowebinar.networking.data.CalendarWebinarDetails;
import com.mivilin.gotowebinar.ui.util.SortWebinarsByDateComparator;

import java.util.Collections;
import java.util.List;

public class AttendeeUpcomingWebinarsModel implements IAttendeeUpcomingWebinarsModel {

    private List<CalendarWebinarDetails> upcomingWebinars;

    @Override
    public List<CalendarWebinarDetails> getUpcomingWebinars() {
        return upcomingWebinars;
    }

    @Override
    public void setUpcomingWebinars(List<CalendarWebinarDetails> upcomingWebinars) {
        // sort upcoming webinars according to start time
        Collections.sort(upcomingWebinars, new SortWebinarsByDateComparator());

        this.upcomingWebinars = upcomingWebinars;
    }

    @Override
    public void dispose() {
        this.upcomingWebinars = null;
    }
}
