package com.mivilin.gotowebinar.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.di.factory.RegistrationComponentFactory;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.squareup.otto.Bus;
import javax.inject.Inject;

public class RegistrationActivity extends AppCompatActivity {

    @Inject
    IRegistrationController registrationController;

    @Inject
    IAttendeeProfileModel attendeeProfileModel;

    @Inject
    RegistrationEventBuilder registrationEventBuilder;

    @Inject
    IAuthSharedPreferencesManager authSharedPreferencesManager;

    @Inject
    ISchedulerProvider schedulerProvider;

    @Inject
    Bus bus;

    protected void inject() {
        RegistrationComponentFactory.create(((GoToWebinarApp) getApplication()).getAppComponent()).inject(this);
    }
}
