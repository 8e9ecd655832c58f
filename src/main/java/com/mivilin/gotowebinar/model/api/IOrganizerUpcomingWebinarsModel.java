/*
 * Holds an organizer's upcoming webinars as a list of IWebinarDetails, set and read whole, plus
 * dispose.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

import java.util.List;

public interface IOrganizerUpcomingWebinarsModel
{
    void setUpcomingWebinars(final List<IWebinarDetails> upcomingWebinars);
    List<IWebinarDetails> getUpcomingWebinars();

    void dispose();
}
