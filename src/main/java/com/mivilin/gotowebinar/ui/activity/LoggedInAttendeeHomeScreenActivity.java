package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.google.android.material.snackbar.Snackbar;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.di.annotation.ManualJoinOnboarding;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.ui.fragment.LoggedInAttendeeWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.WebinarIdFragment;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;

import javax.inject.Inject;

/**
 * Home of a signed-in attendee: the upcoming and past webinars in two tabs, and joining a webinar
 * by its ID. Tells the tabs of network changes and shows the network snackbar for them.
 */
public class LoggedInAttendeeHomeScreenActivity extends BaseDrawerActivity implements
        LoggedInAttendeeWebinarsFragment.onNetworkChangedListener, WebinarIdFragment.WebinarIdFragmentListener {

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

    private Snackbar networkNotAvailableSnackbar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoggedInAttendeeHomeScreenActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
        setContentView(R.layout.activity_home_screen);
        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.join_webinar_button).setOnClickListener(view -> {
            if (getSupportFragmentManager().findFragmentByTag(WebinarIdFragment.TAG) == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.webinar_id_container, WebinarIdFragment.newInstance(), WebinarIdFragment.TAG)
                        .commit();
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.webinars_container, LoggedInAttendeeWebinarsFragment.newInstance(),
                            LoggedInAttendeeWebinarsFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver posts NetworkChangeDetectionEvent, which the tabs act on.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkChangeReceiver);
    }

    /**
     * Both tabs may find the token expired; the first one sends the attendee to sign in again.
     */
    public void startAttendeeSignUpActivityForReAuthentication() {
        if (!isFinishing()) {
            AttendeeAuthActivity.startForReAuthentication(this);
            finish();
        }
    }

    @Override
    public void showNetworkNotAvailableSnackbar() {
        if (networkNotAvailableSnackbar == null || !networkNotAvailableSnackbar.isShownOrQueued()) {
            networkNotAvailableSnackbar = Snackbar.make(findViewById(R.id.webinars_container),
                    R.string.message_network_not_available_dialog, Snackbar.LENGTH_INDEFINITE);
            networkNotAvailableSnackbar.show();
        }
    }

    @Override
    public void dismissNetworkNotAvailableSnackbar() {
        if (networkNotAvailableSnackbar != null) {
            networkNotAvailableSnackbar.dismiss();
        }
    }

    @Override
    public void startRegistration(String key) {
        HomeScreenActivity.startRegistration(this, key);
    }

    @Override
    public void onDimViewClicked() {
        // The fragment has removed itself.
    }

    /**
     * An attendee whose account may organize signs in as organizer; others are offered a trial.
     */
    @Override
    public void onHostMyWebinarsPressed() {
        if (attendeeAuthPreferenceManager.hasOrganizerCapabilities()) {
            closeDrawer();
            AuthActivity.startAsLogin(this);
        } else {
            super.onHostMyWebinarsPressed();
        }
    }
}
