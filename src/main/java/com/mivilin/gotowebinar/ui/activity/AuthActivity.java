/*
 * Drives organizer sign-in and sign-out by sending the user to a browser and reacting when the
 * browser redirects back into the app. startAsLogin and startAsLogout launch the activity with an
 * action. On first start, continueLoginOrLogout routes the intent: a data URI is a browser
 * redirect, ACTION_LOGIN asks the controller to log in, and anything else opens the logout URL.
 * The controller answers through the Otto bus. A credentials request opens the grant URL in the
 * browser. Success identifies the organizer in Mixpanel and opens the organizer home screen.
 * Failure records telemetry and tells the user. loginStarted and authFailureReason are saved
 * across recreation so the flow is not restarted and a pending failure is shown again.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.event.auth.AuthFailedEvent;
import com.mivilin.gotowebinar.event.auth.AuthRequestCredentialsEvent;
import com.mivilin.gotowebinar.event.auth.AuthSuccessfulEvent;
import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AuthActivity extends Activity {

    /**
     * Action and extra keys are private, so intents carrying these actions are built only by the
     * static start methods.
     */
    private static final String ACTION_LOGIN = "ACTION_LOGIN";
    private static final String ACTION_LOGOUT = "ACTION_LOGOUT";
    private static final String EXTRA_LOGIN_STARTED = "EXTRA_LOGIN_STARTED";
    private static final String EXTRA_LOGIN_FAILURE_REASON = "EXTRA_LOGIN_FAILURE_REASON";

    @Inject IAuthController authController;
    @Inject IADSSOEnvironment authEnvironment;
    @Inject AuthenticationEventBuilder authenticationEventBuilder;
    @Inject IOrganizerModel organizerModel;
    @Inject Bus bus;
    @Inject MixpanelAPI mixpanel;

    /**
     * Last failure seen. It is saved in onSaveInstanceState so the matching notification can be
     * replayed after recreation; null means there is no pending failure.
     */
    private IAuthController.AuthFailureReason authFailureReason;
    /**
     * Set the first time onStart runs, so later onStart calls, for example after returning from
     * another activity, do not repeat the login or logout step.
     */
    private boolean loginStarted = false;

    public static void startAsLogin(final Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setAction(ACTION_LOGIN);
        context.startActivity(intent);
    }

    public static void startAsLogout(final Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setAction(ACTION_LOGOUT);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((GoToWebinarApp)getApplication()).getAppComponent().inject(this);

        setContentView(R.layout.activity_auth);

        // savedInstanceState is null on a fresh launch. In that case both fields keep their
        // defaults and onStart begins the flow.
        if (savedInstanceState != null) {
            loginStarted = savedInstanceState.getBoolean(EXTRA_LOGIN_STARTED);

            // Re-show the failure notification that was pending before the activity was recreated.
            authFailureReason = (IAuthController.AuthFailureReason) savedInstanceState
                    .getSerializable(EXTRA_LOGIN_FAILURE_REASON);

            if (authFailureReason != null)
                notifyUserOfAuthFailure(authFailureReason);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration happens before the flow starts so that events the controller posts in
        // response reach the subscriber methods below.
        bus.register(this);

        if (!loginStarted) {
            loginStarted = true;
            continueLoginOrLogout(getIntent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // A null authFailureReason is stored as null and restored as null, so onCreate shows no
        // notification in that case.
        bundle.putBoolean(EXTRA_LOGIN_STARTED, loginStarted);
        bundle.putSerializable(EXTRA_LOGIN_FAILURE_REASON, authFailureReason);

        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Paired with the registration in onStart, so bus events are delivered only between
        // onStart and onStop.
        bus.unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Sends any queued Mixpanel events before the activity goes away, including the identify
        // and set calls made on success.
        mixpanel.flush();
        super.onDestroy();
    }

    private void continueLoginOrLogout(final Intent intent) {
        // A data URI takes priority over the action: a browser redirect arrives with data, while
        // startAsLogin and startAsLogout set only an action.
        Uri redirectData = intent.getData();
        if (redirectData != null) {
            handleRedirectFromBrowser(intent.getData());
        } else if (ACTION_LOGIN.equals(intent.getAction())) {
            authenticationEventBuilder.onLogInBegun();
            authController.login();
        } else {
            // Covers ACTION_LOGOUT and also any intent with no recognised action.
            loadLogoutUrl();
        }
    }

    @Subscribe public void
    onAuthRequestCredentialsEventReceived(final AuthRequestCredentialsEvent event) {
        Log.d("AuthActivity", "requestCredentials");
        loadUrl(event.getFullGrantUrl());
    }

    @Subscribe public void
    onAuthSuccessfulEventReceived(final AuthSuccessfulEvent event) {
        // String.valueOf turns the key into text, which is used both as the Mixpanel People
        // identity and as the OrganizerKey property.
        String organizerKey = String.valueOf(event.getOrganizerKey());
        mixpanel.getPeople().identify(organizerKey);
        mixpanel.getPeople().set("OrganizerKey", organizerKey);

        authenticationEventBuilder.onAuthenticationSucceeded(
                AuthenticationEventBuilder.AuthenticationType.MANUAL_LOGIN,
                AuthenticationEventBuilder.Role.ORGANIZER);

        OrganizerHomeScreenActivity.startAfterLogin(this);
        finish();
    }

    @Subscribe public void
    onAuthFailedEventReceived(final AuthFailedEvent event) {
        // Kept in the field so that onSaveInstanceState can persist it and onCreate can show it
        // again if the activity is recreated.
        authFailureReason = event.getAuthFailureReason();

        Log.d("AuthActivity", "authentication failed: " + authFailureReason
                + ", launch attendee home screen");

        authenticationEventBuilder.onAuthenticationFailed(
                AuthenticationEventBuilder.AuthenticationType.MANUAL_LOGIN,
                AuthenticationEventBuilder.Role.ORGANIZER,
                authFailureReason);
        notifyUserOfAuthFailure(authFailureReason);
    }

    private void loadUrl(final String url) {
        // Opens the URL in whatever app handles ACTION_VIEW and finishes right away. The browser's
        // later redirect arrives as a new launch whose intent carries data.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        finish();
    }

    private void loadLogoutUrl() {
        // Disposes the organizer model before starting the browser sign-out, so local organizer
        // state is dropped even if the user never finishes the web logout.
        organizerModel.dispose();
        loadUrl(authEnvironment.getLogoutUri());
    }

    /**
     * A host of launchApp, matched without regard to case, is taken as a login redirect. Any other
     * host is treated as the return from sign-out. When the controller accepts a launchApp URL,
     * this method does nothing further.
     */
    private void handleRedirectFromBrowser(final Uri redirectUri) {
        String host = redirectUri.getHost();

        if ("launchApp".equalsIgnoreCase(host)) {
            final String url = redirectUri.toString();

            if (!authController.isRedirectUrl(url)) {
                // cancelLogin may throw IllegalStateException, which is logged and swallowed. The
                // finally block records INCORRECT_REDIRECT_URL and notifies the user whether or
                // not the cancel succeeded.
                try {
                    authController.cancelLogin(IAuthController.AuthFailureReason.INCORRECT_REDIRECT_URL);

                } catch (IllegalStateException e) {
                    Log.e("AuthActivity", "IllegalStateException when cancelling continueLogin: " + e.getMessage());

                } finally {
                    authFailureReason = IAuthController.AuthFailureReason.INCORRECT_REDIRECT_URL;
                    notifyUserOfAuthFailure(IAuthController.AuthFailureReason.INCORRECT_REDIRECT_URL);
                }
            }
        } else {
            // After logout the splash screen is started with false, and this activity finishes so
            // the user cannot navigate back to it.
            authController.logout();
            SplashActivity.start(this, false);
            finish();
        }
    }

    private void notifyUserOfAuthFailure(final IAuthController.AuthFailureReason reason) {
        // reason must be non-null, because switching on a null enum throws NullPointerException.
        // NO_G2W_AUTHORITY gets its own dialog, USER_CANCELED goes straight to the logout URL with
        // no dialog, and every other reason gets the generic failure dialog.
        switch (reason) {
            case NO_G2W_AUTHORITY:
                showNoG2WAuthorityDialog();
                break;
            case USER_CANCELED:
                loadLogoutUrl();
                finish();
                break;
            default:
                showAuthUnknownFailureDialog();
        }
    }

    private void showNoG2WAuthorityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.auth_failure_no_authority);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                loadLogoutUrl();
                finish();
            }
        });
        // With cancelling disabled, the OK button is the only way to dismiss the dialog, so every
        // dismissal runs the logout URL and finishes the activity.
        builder.setCancelable(false);
        builder.show();
    }

    private void showAuthUnknownFailureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.auth_unknown_failure);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                loadLogoutUrl();
                finish();
            }
        });
        // Not cancellable for the same reason: dismissal always goes through OK, which starts
        // logout.
        builder.setCancelable(false);
        builder.show();
    }

}
