/*
 * Groups an organizer's upcoming-webinar and past-session models under one dispose.
 */
package com.mivilin.gotowebinar.model.api;

public interface IOrganizerModel
{
    IOrganizerUpcomingWebinarsModel getOrganizerUpcomingWebinarsModel();
    IOrganizerPastSessionsModel getOrganizerPastSessionsModel();

    void dispose();
}
