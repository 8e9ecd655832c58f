/*
 * Holds the calendar's upcoming webinars and sets an organizer name against a webinar key, that
 * call returning a list of integers.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;

import java.util.ArrayList;
import java.util.List;

public interface ICalendarUpcomingWebinarsModel
{
    void setUpcomingWebinars(List<ICalendarWebinarDetails> upcomingWebinars);

    List<ICalendarWebinarDetails> getUpcomingWebinars();

    ArrayList<Integer> setOrganizerName(String webinarKey, String organizerName);
}
