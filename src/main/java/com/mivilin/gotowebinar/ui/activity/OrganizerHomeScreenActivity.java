package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.WebinarServiceUrl;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import javax.inject.Inject;

public class OrganizerHomeScreenActivity extends BaseDrawerActivity {

    @Inject
    CrashReporterApi crashReporterApi;

    @Inject
    IAuthController authController;

    @Inject
    IAppStateModel appStateModel;

    @Inject
    JoinTelemetryModel joinTelemetryModel;

    @Inject
    @WebinarServiceUrl
    String webinarServiceUrl;

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    IAuthSharedPreferencesManager authSharedPreferencesManager;

    @Inject
    IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager;

    @Inject
    IOrganizerModel organizerModel;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
