package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import javax.inject.Inject;

public class PastSessionSummaryActivity extends BaseActivity {

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    IFeedbackController feedbackController;

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    IQAndADetailsForPastSessionModel qAndADetailsForPastSessionsModel;

    @Inject
    IRecordingsForPastSessionsModel recordingsForPastSessionsModel;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
