/*
 * Holds the attendee's upcoming webinars as a list of CalendarWebinarDetails that is set and read
 * whole, plus dispose.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.CalendarWebinarDetails;

import java.util.List;

public interface IAttendeeUpcomingWebinarsModel
{
    void setUpcomingWebinars(final List<CalendarWebinarDetails> upcomingWebinars);

    List<CalendarWebinarDetails> getUpcomingWebinars();

    void dispose();
}
