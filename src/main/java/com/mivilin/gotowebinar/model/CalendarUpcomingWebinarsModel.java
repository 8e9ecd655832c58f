package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;
import com.mivilin.gotowebinar.ui.util.SortWebinarsByDateComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds calendar upcoming webinars sorted by start time and lets an organizer name be filled in
 * later.
 */
public class CalendarUpcomingWebinarsModel implements ICalendarUpcomingWebinarsModel {


    private List<ICalendarWebinarDetails> calendarUpcomingWebinars;

    @Override
    public synchronized List<ICalendarWebinarDetails> getUpcomingWebinars() {
        return calendarUpcomingWebinars;
    }

    @Override
    public synchronized void setUpcomingWebinars(List<ICalendarWebinarDetails> upcomingWebinars) {
        // sort upcoming webinars according to start time
        Collections.sort(upcomingWebinars, new SortWebinarsByDateComparator());

        this.calendarUpcomingWebinars = upcomingWebinars;
    }

    @Override
    public synchronized ArrayList<Integer> setOrganizerName(String webinarKey, String organizerName) {
        ArrayList<Integer> changedWebinarIndexes = new ArrayList<>();
        // Throws if called before setUpcomingWebinars, since the list is still null.
        Iterator<ICalendarWebinarDetails> iter = calendarUpcomingWebinars.iterator();
        while (iter.hasNext()) {
            ICalendarWebinarDetails calendarWebinarDetails = iter.next();
            // A webinar with a null key throws here, not when the key is passed in.
            if (calendarWebinarDetails.getWebinarKey().equals(webinarKey)) {
                calendarWebinarDetails.setOrganizerName(organizerName);
                // indexOf uses equals, so if two entries are equal the index of the first is
                // reported for both.
                changedWebinarIndexes.add(calendarUpcomingWebinars.indexOf(calendarWebinarDetails));
            }
        }
        return changedWebinarIndexes;
    }
}
