package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.di.annotation.AttendeeBaseUrl;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import javax.inject.Inject;

public class RecordingsActivity extends BaseActivity {

    @Inject
    IRecordingsForPastSessionsModel recordingsForPastSessionsModel;

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    @Inject
    @AttendeeBaseUrl
    String attendeeBaseUrl;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
