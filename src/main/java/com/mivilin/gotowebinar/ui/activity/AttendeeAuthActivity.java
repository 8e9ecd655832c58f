package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.di.annotation.OAuthServiceEndpoint;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeWebinarsModel;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import javax.inject.Inject;
import retrofit.Endpoint;

public class AttendeeAuthActivity extends BaseActivity {

    @Inject
    IAuthController authController;

    @Inject
    IADSSOEnvironment adssoEnvironment;

    @Inject
    @OAuthServiceEndpoint
    Endpoint oAuthServiceEndpoint;

    @Inject
    IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager;

    @Inject
    AuthenticationEventBuilder authenticationEventBuilder;

    @Inject
    MixpanelAPI mixpanel;

    @Inject
    IAttendeeWebinarsModel attendeeWebinarsModel;

    @Inject
    JoinParamsModel joinParamsModel;

    @Inject
    INetworkUtils networkUtils;

    @Inject
    MixpanelAPI.People mixPanelPeopleApi;

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }
}
