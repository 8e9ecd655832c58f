package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.controller.api.IOrganizerJoinController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import javax.inject.Inject;

public class OrganizerUpcomingWebinarsFragment extends BaseFragment {

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    IOrganizerJoinController organizerJoinController;

    @Inject
    IOrganizerUpcomingWebinarsModel organizerUpcomingWebinarsModel;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }
}
