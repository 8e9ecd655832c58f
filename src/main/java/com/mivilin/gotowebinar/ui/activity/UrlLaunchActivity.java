package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.BuildErrorInfo;
import com.mivilin.gotowebinar.di.annotation.BuildInfoFetchedTimeStamp;
import com.mivilin.gotowebinar.di.factory.RegistrationComponentFactory;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import javax.inject.Inject;

public class UrlLaunchActivity extends BaseActivity {

    @Inject
    IAppStateModel appStateModel;

    @Inject
    CrashReporterApi crashReporterApi;

    @Inject
    IAuthSharedPreferencesManager authSharedPreferencesManager;

    @Inject
    AppLaunchPolarisEventBuilder appLaunchPolarisEventBuilder;

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    IBuildInfoController buildInfoController;

    @Inject
    @BuildInfoFetchedTimeStamp
    LongPreference buildInfoFetchedTimeStamp;

    @Inject
    @BuildErrorInfo
    StringPreference buildErrorInfo;

    @Inject
    IRegistrationController registrationController;

    @Inject
    IAttendeeProfileModel attendeeProfileModel;

    @Inject
    IAuthController authController;

    @Inject
    JoinParamsModel joinParamsModel;

    @Inject
    ISchedulerProvider schedulerProvider;

    @Override
    protected void inject() {
        RegistrationComponentFactory.create(((GoToWebinarApp) getApplication()).getAppComponent()).inject(this);
    }
}
