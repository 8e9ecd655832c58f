/*
 * Wires two buttons to this activity as click listener and routes by view ID: the trial button
 * opens the sign-up address from string resources in whatever app can view it and records the
 * attempt, and the sign-in button opens the organizer sign-in. For the drawer, the user counts as
 * signed in only when an attendee is, and the registered-webinars item picks the attendee home or
 * the guest home by that same check.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;

import javax.inject.Inject;

/**
 * The drawer's "host" screen for someone who cannot organize yet: opens the free-trial sign-up in
 * the browser, or the organizer sign-in.
 */
public class StartFreeTrialActivity extends BaseDrawerActivity implements View.OnClickListener {

    @Inject
    FreeTrialEventBuilder freeTrialEventBuilder;

    @Inject
    IAuthController authController;

    @Inject
    IAuthSharedPreferencesManager authSharedPreferencesManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StartFreeTrialActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
        setContentView(R.layout.activity_start_free_trial);
        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.start_free_trial_button).setOnClickListener(this);
        findViewById(R.id.organizer_sign_in_button).setOnClickListener(this);
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected boolean isUserLoggedIn() {
        // Only the attendee sign-in is checked here.
        return authController.isAttendeeLoggedIn();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_free_trial_button:
                final Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.sign_up_url)));
                // resolveActivity returns null when no installed app can view the link; checking
                // first avoids the ActivityNotFoundException that startActivity would throw, and
                // the attempt is logged only when an activity was started.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(sendIntent);
                    freeTrialEventBuilder.onFreeTrialAttempt();
                } else {
                    Toast.makeText(this, R.string.failed_to_open_url, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.organizer_sign_in_button:
                AuthActivity.startAsLogin(this);
                break;
        }
    }

    @Override
    public void onAttendRegisteredWebinarsPressed() {
        // The drawer is closed first; this screen is not finished, so it stays under the next one.
        closeDrawer();
        if (authController.isAttendeeLoggedIn()) {
            LoggedInAttendeeHomeScreenActivity.start(this);
        } else {
            HomeScreenActivity.start(this);
        }
    }
}
