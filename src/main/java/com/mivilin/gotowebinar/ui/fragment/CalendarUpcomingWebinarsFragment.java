package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import javax.inject.Inject;

public class CalendarUpcomingWebinarsFragment extends BaseFragment {

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    ICalendarEventController calendarEventController;

    @Inject
    ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    @Inject
    FreeTrialEventBuilder freeTrialEventBuilder;

    @Inject
    IOrganizerDetailsModel organizerDetailsModel;

    @Inject
    IPermissionHelper permissionHelper;

    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }
}
