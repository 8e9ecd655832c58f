/*
 * Shows one upcoming webinar and joins it. start packs the webinar's key, join link, role, subject
 * and times into the intent, and onCreate reads them back and shows the subject and times at once
 * in the device's time zone. onPostCreate asks the out-of-session controller for the details by
 * key on an IO thread. The answer sets the webinar ID, organizer and description and sends a view
 * event. A tap on join does nothing until that ID is known; then it starts the join service with
 * the user key cut from the join link, opens the hallway and closes this screen.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.CalendarEventController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.mivilin.gotowebinar.ui.util.TimeZoneUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

import javax.inject.Inject;

/**
 * An upcoming webinar from the attendee's list or the device calendar: its time from the list, its
 * organizer, description and ID from the webinar service, and joining it by that ID with the user's
 * key from its join link.
 */
public class CalendarUpcomingWebinarDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys shared by start, which writes the extras, and onCreate, which reads them; the role goes
     * in as a Serializable and is cast back to CalendarEventController.Role.
     */
    private static final String EXTRA_WEBINAR_KEY = "EXTRA_WEBINAR_KEY";
    private static final String EXTRA_JOIN_URL = "EXTRA_JOIN_URL";
    private static final String EXTRA_ROLE = "EXTRA_ROLE";
    private static final String EXTRA_SUBJECT = "EXTRA_SUBJECT";
    private static final String EXTRA_START_TIME = "EXTRA_START_TIME";
    private static final String EXTRA_END_TIME = "EXTRA_END_TIME";
    private static final String EXTRA_WEBINAR_COUNT = "EXTRA_WEBINAR_COUNT";

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    IAuthController authController;

    @Inject
    JoinTelemetryModel joinTelemetryModel;

    @Inject
    IFeedbackController feedbackController;

    @Inject
    ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    /**
     * Holds the details fetch; disposed in onDestroy so a late answer no longer reaches views of a
     * destroyed screen.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String webinarKey;
    /**
     * Stays null until the details arrive; onClick ignores taps while it is null, including after
     * a failed fetch.
     */
    private String webinarId;
    private String joinUrl;
    private CalendarEventController.Role role;
    private int webinarCount;
    private TextView organizerNameTextView;
    private TextView descriptionTextView;
    private ProgressBar progressBar;

    /**
     * @param webinarCount the number of webinars in the list it was chosen from, for telemetry
     */
    public static void start(Context context, ICalendarWebinarDetails webinarDetails, int webinarCount) {
        Intent intent = new Intent(context, CalendarUpcomingWebinarDetailsActivity.class);
        intent.putExtra(EXTRA_WEBINAR_KEY, webinarDetails.getWebinarKey());
        intent.putExtra(EXTRA_JOIN_URL, webinarDetails.getJoinUrl());
        intent.putExtra(EXTRA_ROLE, webinarDetails.getRole());
        intent.putExtra(EXTRA_SUBJECT, webinarDetails.getSubject());
        intent.putExtra(EXTRA_START_TIME, webinarDetails.getStartTime());
        intent.putExtra(EXTRA_END_TIME, webinarDetails.getEndTime());
        intent.putExtra(EXTRA_WEBINAR_COUNT, webinarCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_upcoming_webinar_details);
        // Fills the fields, bus among them, before BaseActivity registers on the bus in onStart.
        inject();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, since the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        webinarKey = intent.getStringExtra(EXTRA_WEBINAR_KEY);
        joinUrl = intent.getStringExtra(EXTRA_JOIN_URL);
        role = (CalendarEventController.Role) intent.getSerializableExtra(EXTRA_ROLE);
        // Falls back to 1 when the caller gave no count.
        webinarCount = intent.getIntExtra(EXTRA_WEBINAR_COUNT, 1);

        TextView titleTextView = findViewById(R.id.webinar_title);
        titleTextView.setText(intent.getStringExtra(EXTRA_SUBJECT));
        TextView timeTextView = findViewById(R.id.webinar_time);
        String startTime = intent.getStringExtra(EXTRA_START_TIME);
        TimeZone timeZone = TimeZone.getDefault();
        // Two lines: the start date, then start_and_end_time_text filled with start time, end time
        // and the zone name, in that order; the zone name is taken for the start date.
        timeTextView.setText(TimeUtils.iso8601ToFormattedDateString(startTime, timeZone) + "\n"
                + String.format(getString(R.string.start_and_end_time_text),
                TimeUtils.iso8601ToFormattedTimeString(startTime, timeZone, this),
                TimeUtils.iso8601ToFormattedTimeString(intent.getStringExtra(EXTRA_END_TIME), timeZone, this),
                TimeZoneUtil.getTimeZoneDisplayName(timeZone, TimeUtils.iso8601ToDate(startTime))));
        organizerNameTextView = findViewById(R.id.organizer_name_textview);
        descriptionTextView = findViewById(R.id.webinar_description);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.join_button).setOnClickListener(this);
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has found the views the callbacks use. The fetch runs on an IO
        // thread and its result on the main thread; the progress bar shows on subscribe and hides
        // after success or error alike.
        compositeDisposable.add(outOfSessionController.getWebinarDetailsByKeyRx(webinarKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressBar.setVisibility(View.VISIBLE))
                .doAfterTerminate(() -> progressBar.setVisibility(View.GONE))
                .subscribe(this::onWebinarDetailsReceived, this::onWebinarDetailsFetchFailed));
    }

    @Override
    protected void onDestroy() {
        // Cancels a fetch still in flight before the activity is torn down.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_faq_and_report_problem, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen; items this menu does not know go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_top_faqs:
                TopFaqsActivity.start(this);
                return true;
            case R.id.action_report_problem:
                feedbackController.reportProblem();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The join link ends with the attendee's (or panelist's) own key.
     */
    @Override
    public void onClick(View view) {
        // No ID yet means no join, so the tap is dropped silently.
        if (webinarId == null) {
            return;
        }
        // The key is the link's last path segment, e.g. a link path /join/abc/xyz gives xyz.
        String userId = Uri.parse(joinUrl).getLastPathSegment();
        joinTelemetryModel.setUserIdFromCalendarEventUrl(userId);
        joinTelemetryModel.setJoiningFromMyWebinarsPage(true);
        joinTelemetryModel.setCountOfUpcomingCalendarWebinars(webinarCount);
        // The calendar role is mapped to the join role by constant name, so both enums must share
        // names; valueOf throws IllegalArgumentException for a name JoinModule.Role lacks.
        JoinService.start(this, webinarId, userId, null, JoinModule.Role.valueOf(role.name()));
        HallwayActivity.start(this);
        // Finishing means back from the hallway does not return to this screen.
        finish();
    }

    private void onWebinarDetailsReceived(IWebinarDetails webinarDetails) {
        // Saved first; from now on a join tap goes through.
        webinarId = webinarDetails.getWebinarId();
        organizerNameTextView.setText(String.format(getString(R.string.hosted_by), webinarDetails.getOrganizerName()));
        descriptionTextView.setText(webinarDetails.getWebinarDescription());
        // A panelist is reported as a panelist, any other role as an attendee, together with the
        // list size given to start.
        postLoginEventBuilder.onViewActionTakenForUpcomingWebinar(PostLoginEventBuilder.ViewAction.VIEW_WEBINAR,
                role == CalendarEventController.Role.PANELIST ? IPostLoginTelemetryInfoModel.Role.PANELIST
                        : IPostLoginTelemetryInfoModel.Role.ATTENDEE,
                webinarDetails, webinarCount, null);
    }

    private void onWebinarDetailsFetchFailed(Throwable throwable) {
        // The reason is read from the error's message: a network error asks the user to check the
        // network, anything else gets a generic error toast.
        Toast.makeText(this, IOutOfSessionController.FailureReason.from(throwable.getMessage())
                == IOutOfSessionController.FailureReason.NETWORK_ERROR
                ? R.string.check_network_and_try_again : R.string.message_error_has_occurred, Toast.LENGTH_SHORT).show();
    }
}
