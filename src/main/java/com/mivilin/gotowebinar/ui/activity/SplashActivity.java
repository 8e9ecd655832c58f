package com.mivilin.gotowebinar.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.BuildErrorInfo;
import com.mivilin.gotowebinar.di.annotation.BuildInfoFetchedTimeStamp;
import com.mivilin.gotowebinar.di.annotation.LandingPageShown;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.squareup.otto.Bus;
import javax.inject.Inject;

public class SplashActivity extends AppCompatActivity {

    @Inject
    CrashReporterApi crashReporterApi;

    @Inject
    IAuthSharedPreferencesManager authSharedPreferencesManager;

    @Inject
    IAuthController authController;

    @Inject
    AuthenticationEventBuilder authenticationEventBuilder;

    @Inject
    IAppStateModel appStateModel;

    @Inject
    AppLaunchPolarisEventBuilder appLaunchPolarisEventBuilder;

    @Inject
    IBuildInfoController buildInfoController;

    @Inject
    Bus bus;

    @Inject
    @BuildInfoFetchedTimeStamp
    LongPreference buildInfoFetchedTimeStamp;

    @Inject
    @BuildErrorInfo
    StringPreference buildErrorInfo;

    @Inject
    @LandingPageShown
    BooleanPreference landingPageShownPref;

    @Inject
    ISchedulerProvider schedulerProvider;

    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
