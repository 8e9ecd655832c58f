package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.BuildErrorInfo;
import com.mivilin.gotowebinar.di.annotation.ManualJoinOnboarding;
import com.mivilin.gotowebinar.di.annotation.WebinarServiceUrl;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.ui.AppContainer;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import javax.inject.Inject;

public class HomeScreenActivity extends BaseDrawerActivity {

    @Inject
    CrashReporterApi crashReporterApi;

    @Inject
    AppContainer appContainer;

    @Inject
    IAppStateModel appStateModel;

    @Inject
    FreeTrialEventBuilder freeTrialEventBuilder;

    @Inject
    JoinTelemetryModel joinTelemetryModel;

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    @WebinarServiceUrl
    String webinarServiceUrl;

    @Inject
    NetworkChangeReceiver networkChangeReceiver;

    @Inject
    IBuildInfoController buildInfoController;

    @Inject
    @BuildErrorInfo
    StringPreference buildErrorInfo;

    @Inject
    IAuthController authController;

    @Inject
    @ManualJoinOnboarding
    BooleanPreference manualJoinOnBoardingShown;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
