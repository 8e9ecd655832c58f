package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import javax.inject.Inject;

public class CalendarUpcomingWebinarDetailsActivity extends BaseActivity {

    @Inject
    IAuthController authController;

    @Inject
    JoinTelemetryModel joinTelemetryModel;

    @Inject
    IFeedbackController feedbackController;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
