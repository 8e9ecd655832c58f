/*
 * Home screen for a user who is not signed in, built inside the app container and wrapped in the
 * drawer by BaseDrawerActivity once its toolbar is set. On first creation it adds the calendar
 * webinars list and, when the intent asks, the webinar ID entry. startRegistration opens the
 * registration screen with the webinar key it is given. Each start reads the saved build check
 * answer and shows the build warning dialog when that build is invalid and no warning has been
 * shown this session; the download choice opens the given link.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.BuildErrorInfo;
import com.mivilin.gotowebinar.di.annotation.ManualJoinOnboarding;
import com.mivilin.gotowebinar.di.annotation.WebinarServiceUrl;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.networking.data.BuildErrorLevelInfo;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.ui.AppContainer;
import com.mivilin.gotowebinar.ui.fragment.CalendarUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.WebinarIdFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.BuildInfoDialogFragment;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;

import javax.inject.Inject;

/**
 * Home of a guest: the webinars found in the device calendar, and joining a webinar by its ID,
 * which leads to the registration screen.
 */
public class HomeScreenActivity extends BaseDrawerActivity implements WebinarIdFragment.WebinarIdFragmentListener,
        BuildInfoDialogFragment.BuildInfoDialogActionListener {

    /**
     * Extra of the registration screen's intent: the key of the webinar to register for.
     */
    public static final String EXTRA_WEBINAR_KEY = "EXTRA_WEBINAR_KEY";
    /**
     * Set only by startForWebinarIdJoin; read on first creation alone.
     */
    private static final String EXTRA_SHOW_WEBINAR_ID = "EXTRA_SHOW_WEBINAR_ID";
    private static final String LOGGING_TAG = HomeScreenActivity.class.getName();
    /**
     * Tag under which onStart looks for a build dialog already shown, so a restart does not add a
     * second one.
     */
    private static final String TAG_BUILD_INFO_FRAGMENT = "TAG_BUILD_INFO_FRAGMENT";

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

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeScreenActivity.class));
    }

    /**
     * Opens the home with the webinar ID field shown.
     */
    public static void startForWebinarIdJoin(Context context) {
        Intent intent = new Intent(context, HomeScreenActivity.class);
        intent.putExtra(EXTRA_SHOW_WEBINAR_ID, true);
        context.startActivity(intent);
    }

    /**
     * Starts the registration for a webinar key; the signed-in attendee home does the same.
     */
    static void startRegistration(Context context, String webinarKey) {
        // The key travels under EXTRA_WEBINAR_KEY, the public constant above.
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra(EXTRA_WEBINAR_KEY, webinarKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before appContainer is used on the next line.
        inject();

        ViewGroup container = appContainer.get(this);
        // The layout goes in first: setSupportActionBar moves whatever the content holds into the
        // drawer layout, and the toolbar it is given is found in this layout.
        getLayoutInflater().inflate(R.layout.activity_home_screen, container);
        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.join_webinar_button).setOnClickListener(view -> showWebinarIdFragment());

        // After recreation the fragment manager restores both fragments itself, so they are only
        // added on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.webinars_container, CalendarUpcomingWebinarsFragment.newInstance(),
                            CalendarUpcomingWebinarsFragment.TAG)
                    .commit();
            if (getIntent().getBooleanExtra(EXTRA_SHOW_WEBINAR_ID, false)) {
                showWebinarIdFragment();
            }
        }
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The launch checked the build; a kept answer that it is invalid is shown here too, a
        // warning once per session.
        BuildErrorLevelInfo buildErrorLevelInfo = new Gson().fromJson(buildErrorInfo.get(), BuildErrorLevelInfo.class);
        if (buildInfoController.isCurrentBuildInvalid(buildErrorLevelInfo)
                && !buildInfoController.isBuildWarningPopupShownThisSession()
                && getFragmentManager().findFragmentByTag(TAG_BUILD_INFO_FRAGMENT) == null) {
            BuildInfoDialogFragment
                    .newInstance(buildInfoController, buildErrorLevelInfo)
                    .show(getFragmentManager(), TAG_BUILD_INFO_FRAGMENT);
        }
    }

    @Override
    protected boolean isUserLoggedIn() {
        // A guest's drawer shows neither a name nor a sign-out row.
        return false;
    }

    @Override
    public void startRegistration(String key) {
        // Listener callback; hands the key to the static helper, which opens registration.
        startRegistration(this, key);
    }

    @Override
    public void onDimViewClicked() {
        // The fragment has removed itself.
    }

    @Override
    public void onDownloadClicked(String link, String dynamicLinkBaseUrl, String deepLinkBaseUrl) {
        try {
            // The link is opened by whatever app handles it; when none does, the error is only
            // logged and the tap has no visible effect.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Log.e(LOGGING_TAG, e.getMessage());
        }
    }

    @Override
    public void onNotNowClicked() {
        // nothing to do
    }

    private void showWebinarIdFragment() {
        // A second tap on join while the ID entry is shown leaves it in place.
        if (getSupportFragmentManager().findFragmentByTag(WebinarIdFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.webinar_id_container, WebinarIdFragment.newInstance(), WebinarIdFragment.TAG)
                    .commit();
        }
    }
}
