/*
 * Groups the upcoming-webinars and past-sessions models for an organizer behind one object. Both
 * are supplied at construction and exposed through getters, and dispose forwards to each in turn.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.model.api.IOrganizerPastSessionsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;

public class OrganizerModel implements IOrganizerModel {

    private IOrganizerUpcomingWebinarsModel organizerUpcomingWebinarsModel;

    private IOrganizerPastSessionsModel organizerPastSessionsModel;

    /**
     * Both arguments must be non-null, since dispose calls through them without checks.
     */
    public OrganizerModel(IOrganizerUpcomingWebinarsModel upcomingWebinarsModel,
                          IOrganizerPastSessionsModel pastSessionsModel) {
        organizerUpcomingWebinarsModel = upcomingWebinarsModel;
        organizerPastSessionsModel = pastSessionsModel;
    }

    @Override
    public void dispose() {
        organizerUpcomingWebinarsModel.dispose();
        organizerPastSessionsModel.dispose();
    }

    @Override
    public IOrganizerUpcomingWebinarsModel getOrganizerUpcomingWebinarsModel() {
        return organizerUpcomingWebinarsModel;
    }

    @Override
    public IOrganizerPastSessionsModel getOrganizerPastSessionsModel() {
        return organizerPastSessionsModel;
    }
}
