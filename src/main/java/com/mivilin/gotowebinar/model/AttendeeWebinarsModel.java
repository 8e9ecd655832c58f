package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IAttendeePastWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeWebinarsModel;

/**
 * Groups an attendee's upcoming and past webinar models. dispose() disposes the upcoming model
 * first, then the past one, so callers clear both with one call.
 */
public class AttendeeWebinarsModel implements IAttendeeWebinarsModel {

    private IAttendeeUpcomingWebinarsModel attendeeUpcomingWebinarsModel;
    private IAttendeePastWebinarsModel attendeePastWebinarsModel;

    public AttendeeWebinarsModel(IAttendeeUpcomingWebinarsModel attendeeUpcomingWebinarsModel,
                                 IAttendeePastWebinarsModel attendeePastWebinarsModel) {
        this.attendeeUpcomingWebinarsModel = attendeeUpcomingWebinarsModel;
        this.attendeePastWebinarsModel = attendeePastWebinarsModel;
    }

    @Override
    public void dispose() {
        attendeeUpcomingWebinarsModel.dispose();
        attendeePastWebinarsModel.dispose();
    }
}
