package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.WebinarServiceUrl;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.ui.fragment.OrganizerOwnedWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.OrganizerPastSessionsFragment;

import javax.inject.Inject;

/**
 * Home screen of a signed-in organizer: the upcoming and past webinar tabs of
 * {@link OrganizerOwnedWebinarsFragment}, a search box that filters the selected tab, and a button
 * that schedules a new webinar.
 */
public class OrganizerHomeScreenActivity extends BaseDrawerActivity implements
        OrganizerOwnedWebinarsFragment.onActionTakenListener, OrganizerPastSessionsFragment.onActionTakenListener {

    @Inject
    CrashReporterApi crashReporterApi;

    @Inject
    IAuthController authController;

    @Inject
    IAppStateModel appStateModel;

    @Inject
    JoinTelemetryModel joinTelemetryModel;

    @Inject
    @WebinarServiceUrl
    String webinarServiceUrl;

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    IAuthSharedPreferencesManager authSharedPreferencesManager;

    @Inject
    IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager;

    @Inject
    IOrganizerModel organizerModel;

    private OrganizerOwnedWebinarsFragment ownedWebinarsFragment;
    private EditText searchEditText;
    private FloatingActionButton scheduleButton;

    /**
     * Starts the home screen in a new task, so going back from it does not return to the sign-in
     * screens.
     */
    public static void startAfterLogin(Context context) {
        Intent intent = new Intent(context, OrganizerHomeScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_home_screen);
        inject();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        postLoginTelemetryInfoModel.setRole(IPostLoginTelemetryInfoModel.Role.ORGANIZER);

        // The fragment retains its instance, so after a configuration change it is found again by
        // its tag instead of being added a second time.
        ownedWebinarsFragment = (OrganizerOwnedWebinarsFragment) getSupportFragmentManager()
                .findFragmentByTag(OrganizerOwnedWebinarsFragment.TAG);
        if (ownedWebinarsFragment == null) {
            ownedWebinarsFragment = OrganizerOwnedWebinarsFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ownedWebinarsFragment, OrganizerOwnedWebinarsFragment.TAG)
                    .commit();
        }

        searchEditText = findViewById(R.id.search_text);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    ownedWebinarsFragment.onClearAllSearchText();
                } else {
                    ownedWebinarsFragment.onSearchTextChanged(s.toString());
                }
            }
        });

        scheduleButton = findViewById(R.id.schedule_webinar_button);
        scheduleButton.setOnClickListener(view -> ScheduleWebinarActivity.start(this, RecurrenceType.SINGLE));
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onUpcomingWebinarTabSelected() {
        onTabSelected();
    }

    @Override
    public void onPastSessionsTabSelected() {
        onTabSelected();
    }

    /**
     * The search applies to the selected tab only, so the text typed is applied again to the tab
     * just selected.
     */
    private void onTabSelected() {
        scheduleButton.show();
        if (isSearchInProgress()) {
            ownedWebinarsFragment.onSearchTextChanged(searchEditText.getText().toString());
        }
    }

    @Override
    public void onPastWebinarsWebinarRecyclerViewReachedEnd() {
        // The button would cover the last rows.
        scheduleButton.hide();
    }

    @Override
    public void onPastWebinarsRecyclerViewInMiddle() {
        scheduleButton.show();
    }

    /**
     * @param webinarCount the number of sessions listed, which the past-session list passes here
     */
    @Override
    public void onPastSessionSelected(IPastSessionDetails pastSessionSelected, int webinarCount) {
        PastSessionSummaryActivity.start(this, pastSessionSelected, webinarCount);
    }

    @Override
    public boolean isSearchInProgress() {
        return searchEditText.getText().length() > 0;
    }
}
