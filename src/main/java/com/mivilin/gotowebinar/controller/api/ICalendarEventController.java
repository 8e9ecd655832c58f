/*
 * Loads upcoming webinars from the device calendar over a chosen range.
 */
package com.mivilin.gotowebinar.controller.api;

import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;

import java.util.List;

public interface ICalendarEventController {

    /**
     * Pass these as monthsRange: they are selector codes 0 and 1, not month counts.
     */
    int LOAD_FOR_TWO_MONTHS = 0;
    int LOAD_FOR_SIX_MONTHS = 1;

    List<ICalendarWebinarDetails> loadUpcomingWebinarsFromCalendar(int monthsRange);
}
