package com.mivilin.gotowebinar.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.auth.AuthFailedException;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.BuildErrorInfo;
import com.mivilin.gotowebinar.di.annotation.BuildInfoFetchedTimeStamp;
import com.mivilin.gotowebinar.di.annotation.LandingPageShown;
import com.mivilin.gotowebinar.event.pre_session.BuildInvalidEvent;
import com.mivilin.gotowebinar.event.pre_session.BuildValidEvent;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.networking.data.BuildErrorLevelInfo;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.mivilin.gotowebinar.ui.fragment.dialog.BuildInfoDialogFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * The launcher. Checks that this build is still accepted, then sends the user to the screen that
 * fits the sign-in state: the organizer home after a silent re-authentication, the signed-in
 * attendee home, the landing page on the first run, or the guest home.
 */
public class SplashActivity extends AppCompatActivity implements BuildInfoDialogFragment.BuildInfoDialogActionListener {

    private static final String LOGGING_TAG = SplashActivity.class.getName();
    /**
     * A missing extra reads as true in onCreate, so a plain launcher start counts as an app
     * launch.
     */
    private static final String EXTRA_IS_APP_LAUNCH = "EXTRA_IS_APP_LAUNCH";
    private static final String TAG_BUILD_INFO_FRAGMENT = "TAG_BUILD_INFO_FRAGMENT";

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

    private Disposable reAuthenticationDisposable;
    /**
     * Set once the user has been sent on, so a late build event does not route a second time.
     */
    private boolean routed;

    /**
     * Restarts the app's flow in a new task, for example after a sign-out. A start from the
     * launcher counts as an app launch; these restarts do not.
     */
    public static void start(Context context, boolean isAppLaunch) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(EXTRA_IS_APP_LAUNCH, isAppLaunch);
        // NEW_TASK lets a non-activity context start this screen; CLEAR_TASK drops every screen
        // behind it, so back cannot return to the old flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything below, which reads injected fields.
        inject();

        // Defaults to true: an intent without the extra, such as the launcher's, is an app launch.
        if (getIntent().getBooleanExtra(EXTRA_IS_APP_LAUNCH, true)) {
            // This also runs when the activity is recreated; sending only once is left to the
            // builder.
            appLaunchPolarisEventBuilder.sendAppLaunchEventIfNotYetSent();
        }
    }

    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered before the check, so an answer posted while checking is not missed.
        bus.register(this);
        // Each onStart checks again until routed, so coming back to this screen repeats the check.
        if (!routed) {
            handleBuildValidity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events posted while stopped are not received here; the next onStart checks again
        // instead.
        bus.unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Null unless route reached the re-authentication branch. Disposing stops its callbacks
        // from starting a screen after this one is gone.
        if (reAuthenticationDisposable != null) {
            reAuthenticationDisposable.dispose();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onValidBuildFound(BuildValidEvent buildValidEvent) {
        // route ignores every call after the first.
        route();
    }

    @Subscribe
    public void onInvalidBuildFound(BuildInvalidEvent buildInvalidEvent) {
        // The dialog's buttons decide what follows: download finishes, not now routes.
        showBuildInfoDialog(buildInvalidEvent.getErrorInfo());
    }

    @Override
    public void onDownloadClicked(String link, String dynamicLinkBaseUrl, String deepLinkBaseUrl) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // No app can open the link; the activity still finishes below.
            Log.e(LOGGING_TAG, e.getMessage());
        }
        // A fatal build goes no further than the store.
        finish();
    }

    @Override
    public void onNotNowClicked() {
        route();
    }

    /**
     * An expired answer is fetched again and the route waits for it; a kept answer that says this
     * build is invalid shows the dialog, a warning once per session.
     */
    private void handleBuildValidity() {
        // The fresh answer arrives on the bus as a BuildValidEvent or BuildInvalidEvent.
        if (buildInfoController.isFetchedBuildInfoExpired()) {
            buildInfoController.verifyBuildValidity(146);
            return;
        }
        // An unset preference gives null here, since Gson returns null for a null or empty string.
        BuildErrorLevelInfo buildErrorLevelInfo = new Gson().fromJson(buildErrorInfo.get(), BuildErrorLevelInfo.class);
        if (buildInfoController.isCurrentBuildInvalid(buildErrorLevelInfo) && !buildInfoController.isBuildWarningPopupShownThisSession()) {
            showBuildInfoDialog(buildErrorLevelInfo);
        } else {
            route();
        }
    }

    private void showBuildInfoDialog(BuildErrorLevelInfo buildErrorLevelInfo) {
        // The tag lookup keeps a second dialog from stacking when the check runs again or a late
        // event arrives.
        if (getFragmentManager().findFragmentByTag(TAG_BUILD_INFO_FRAGMENT) == null) {
            BuildInfoDialogFragment
                    .newInstance(buildInfoController, buildErrorLevelInfo)
                    .show(getFragmentManager(), TAG_BUILD_INFO_FRAGMENT);
        }
    }

    /**
     * An organizer is one with a kept grant; a network failure keeps the grant, so the organizer
     * still goes to the organizer home.
     */
    private void route() {
        // A build event, the not now button and the check itself can all reach here; only the
        // first call routes.
        if (routed) {
            return;
        }
        // Set before the asynchronous re-authentication, so a call while it runs does nothing.
        routed = true;
        if (authSharedPreferencesManager.hasAuthState()) {
            reAuthenticationDisposable = authController.reAuthenticate()
                    .observeOn(schedulerProvider.ui())
                    .subscribe(authCallResponse -> {
                        authenticationEventBuilder.onAuthenticationSucceeded(
                                AuthenticationEventBuilder.AuthenticationType.AUTOMATIC,
                                AuthenticationEventBuilder.Role.ORGANIZER);
                        startOrganizerHome();
                    }, error -> {
                        // Errors other than AuthFailedException count as unknown.
                        IAuthController.AuthFailureReason reason = error instanceof AuthFailedException
                                ? ((AuthFailedException) error).getFailureReason()
                                : IAuthController.AuthFailureReason.UNKNOWN_ERROR;
                        authenticationEventBuilder.onAuthenticationFailed(
                                AuthenticationEventBuilder.AuthenticationType.AUTOMATIC,
                                AuthenticationEventBuilder.Role.ORGANIZER, reason);
                        // Any other reason, including unknown errors, takes the attendee, landing
                        // or guest route.
                        if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                            startOrganizerHome();
                        } else {
                            routeSignedOut();
                        }
                    });
        } else {
            routeSignedOut();
        }
    }

    private void startOrganizerHome() {
        OrganizerHomeScreenActivity.startAfterLogin(this);
        // Finished so back does not return to the splash.
        finish();
    }

    private void routeSignedOut() {
        if (authController.isAttendeeLoggedIn()) {
            LoggedInAttendeeHomeScreenActivity.start(this);
        } else if (!landingPageShownPref.get()) {
            landingPageShownPref.set(true);
            LandingPageActivity.start(this);
        } else {
            HomeScreenActivity.start(this);
        }
        // Each branch finishes this screen so back skips it.
        finish();
    }
}
