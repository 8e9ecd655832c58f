package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.di.annotation.ManualJoinOnboarding;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import javax.inject.Inject;

public class LoggedInAttendeeHomeScreenActivity extends BaseDrawerActivity {

    @Inject
    FreeTrialEventBuilder freeTrialEventBuilder;

    @Inject
    IAuthController authController;

    @Inject
    IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager;

    @Inject
    IAuthSharedPreferencesManager authSharedPreferencesManager;

    @Inject
    NetworkChangeReceiver networkChangeReceiver;

    @Inject
    @ManualJoinOnboarding
    BooleanPreference manualJoinOnBoardingShown;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
