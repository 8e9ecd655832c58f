/*
 * Shows an attendee the summary of a past webinar and lets them play its recording. Launch goes
 * through start, which packs the webinar key, registrant key, role, recording and disclaimer flags
 * and session count into extras; onCreate reads them back and binds views, and onPostCreate begins
 * loading. Webinar details are fetched first; their callback fills the header and date views and
 * only then requests the recording, whose result either wires the video player or shows a
 * no-recordings or error panel. Playback is gated by an optional disclaimer, and the first real
 * play registers the attendee for the recording. Telemetry events are sent along the way, and all
 * requests share one CompositeDisposable that is disposed in onDestroy.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.CalendarEventController;
import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.networking.data.GetRecordingResponse;
import com.mivilin.gotowebinar.networking.data.api.IAttendeePastWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.recording.RecordingAssetType;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.ui.fragment.dialog.CustomDisclaimerPopupDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.TimezoneWarningDialogFragment;
import com.mivilin.gotowebinar.ui.util.ThemeUtils;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.mivilin.gotowebinar.ui.util.TimeZoneUtil;
import com.mivilin.gotowebinar.ui.view.CustomVideoViewWithListeners;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

public class AttendeePastSessionSummaryActivity extends BaseActivity implements
        View.OnClickListener, ActionMenuView.OnMenuItemClickListener, CustomDisclaimerPopupDialogFragment.CustomDisclaimerPopupDialogFragmentListener {
    /**
     * Intent extra keys written by start and read in onCreate; callers outside this class may use
     * them to build the intent themselves.
     */
    public static final String EXTRA_WEBINAR_KEY = "EXTRA_WEBINAR_KEY";
    public static final String EXTRA_JOIN_WEBINAR_URL = "EXTRA_JOIN_WEBINAR_URL";
    public static final String EXTRA_REGISTRANT_KEY = "EXTRA_REGISTRANT_KEY";
    public static final String EXTRA_USER_ROLE = "EXTRA_USER_ROLE";
    public static final String EXTRA_DOES_WEBINAR_HAVE_ANY_RECORDINGS = "EXTRA_DOES_WEBINAR_HAVE_ANY_RECORDINGS";
    public static final String EXTRA_IS_DISCLAIMER_ENABLED = "EXTRA_IS_DISCLAIMER_ENABLED";
    public static final String EXTRA_DISCLAIMER_TEXT = "EXTRA_DISCLAIMER_TEXT";
    public static final String EXTRA_WEBINAR_COUNT = "EXTRA_WEBINAR_COUNT";

    /**
     * Bundle keys for the two flags kept across recreation in onSaveInstanceState.
     */
    private static final String IS_ATTENDEE_REGISTERED_FOR_RECORDING =
            "IS_ATTENDEE_REGISTERED_FOR_RECORDING";
    private static final String IS_DISCLAIMER_ACCEPTED = "IS_DISCLAIMER_ACCEPTED";
    /**
     * Child indexes for the three ViewSwitchers in the layout; RECORDING_VIEW_SWITCHER_EMPTY and
     * RECORDING_VIEW_SWITCHER_RECORDING are also passed as the telemetry behavior type, 0 for no
     * recording and 1 for a recording.
     */
    private static final int RECORDING_VIEW_SWITCHER_EMPTY = 0;
    private static final int RECORDING_VIEW_SWITCHER_RECORDING = 1;
    private static final int LOADING_RECORDING_VIEW_SWITCHER_NO_RECORDINGS = 1;
    private static final int RECORDING_THUMBNAIL_VIEW_SWITCHER_VIDEO_PLAYER = 1;
    /**
     * Failure reasons sent with recording telemetry; a null reason means success.
     */
    private static final String RECORDING_FAILURE_PLAYBACK = "Playback Failed";
    private static final String RECORDING_FAILURE_REG = "Recording Reg Failure";
    private static final String RECORDING_FAILURE_SETUP = "Recording Player Setup Failed";

    @Inject
    IOutOfSessionController outOfSessionController;
    @Inject
    ISchedulerProvider schedulerProvider;
    @Inject
    PostLoginEventBuilder postLoginEventBuilder;
    @Inject
    IAttendeeProfileModel attendeeProfileModel;
    @Inject
    IAttendeeOutOfSessionController attendeeOutOfSessionController;
    @Inject
    IFeedbackController feedbackController;

    private GridLayout webinarDateTimeLayout;
    private ActionMenuView menuView;
    private TextView webinarTitleTextView;
    private TextView webinarOrganizerNameTextView;
    private TextView webinarDateTextView;
    private TextView webinarTimeTextView;
    private TextView webinarDescriptionTextView;
    private TextView webinarTimesTextView;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private View gradientBackground;
    private ImageView customImageImageView;
    private CardView basicsCardView;
    private CardView descriptionCardView;
    private CompositeDisposable compositeDisposable;
    /**
     * Null until the first details request succeeds; the click handlers and telemetry calls read
     * it, so they may see null before then.
     */
    private IWebinarDetails webinarDetails;
    /**
     * Number of requests in flight; the progress bar is hidden only when it drops back to zero.
     */
    private int progressBarCount;
    private String webinarKey;
    private String registrantKey;
    private CalendarEventController.Role role;
    private TextView noRecordingTitleTextView;
    private ViewSwitcher recordingViewSwitcher;
    private ViewSwitcher recordingThumbnailViewSwitcher;
    private ViewSwitcher loadingRecordingViewSwitcher;
    private CustomVideoViewWithListeners videoView;
    private ImageView recordingThumbnailImageView;
    private TextView noRecordingMessageTextView;
    private ImageView noRecordingImageView;
    /**
     * Set before the registration request is sent and restored from saved state, so each activity
     * instance registers at most once.
     */
    private boolean isAttendeeRegisteredForRecording;
    private boolean doesWebinarHaveAnyRecordings;
    private String disclaimerText;
    private boolean isDisclaimerEnabled;
    private boolean isDisclaimerAccepted;
    private int webinarCount;
    private AlertDialog alertDialog;

    /**
     * Copies the past-webinar fields into extras; the role is read back with getSerializableExtra,
     * and the count is later passed unchanged to view telemetry.
     */
    public static void start(Context context, IAttendeePastWebinarDetails webinarDetails, int webinarCount) {
        Intent intent = new Intent(context, AttendeePastSessionSummaryActivity.class);
        intent.putExtra(AttendeePastSessionSummaryActivity.EXTRA_WEBINAR_KEY, webinarDetails.getWebinarKey());
        intent.putExtra(AttendeePastSessionSummaryActivity.EXTRA_JOIN_WEBINAR_URL, webinarDetails.getJoinUrl());
        intent.putExtra(AttendeePastSessionSummaryActivity.EXTRA_USER_ROLE, webinarDetails.getRole());
        intent.putExtra(AttendeePastSessionSummaryActivity.EXTRA_REGISTRANT_KEY,
                webinarDetails.getRegistrantKey());
        intent.putExtra(AttendeePastSessionSummaryActivity.EXTRA_DOES_WEBINAR_HAVE_ANY_RECORDINGS,
                webinarDetails.isRecordingAvailable());
        intent.putExtra(AttendeePastSessionSummaryActivity.EXTRA_IS_DISCLAIMER_ENABLED,
                webinarDetails.isDisclaimerEnabled());
        intent.putExtra(AttendeePastSessionSummaryActivity.EXTRA_DISCLAIMER_TEXT,
                webinarDetails.getDisclaimerText());
        intent.putExtra(AttendeePastSessionSummaryActivity.EXTRA_WEBINAR_COUNT,
                webinarCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up views by id.
        setContentView(R.layout.activity_attendee_past_session_summary);
        // Injection runs before anything uses the injected controllers, which first happens in
        // onPostCreate.
        inject();
        Intent intent = getIntent();
        // Without extras the activity asks to finish, but setup below still runs, so the views and
        // disposable exist for the rest of the lifecycle.
        if (intent != null && intent.getExtras() != null) {
            webinarKey = intent.getStringExtra(EXTRA_WEBINAR_KEY);
            registrantKey = intent.getStringExtra(EXTRA_REGISTRANT_KEY);
            role = (CalendarEventController.Role) intent.getSerializableExtra(EXTRA_USER_ROLE);
            doesWebinarHaveAnyRecordings = intent
                    .getBooleanExtra(EXTRA_DOES_WEBINAR_HAVE_ANY_RECORDINGS, false);

            isDisclaimerEnabled = intent.getBooleanExtra(EXTRA_IS_DISCLAIMER_ENABLED, false);
            disclaimerText = intent.getStringExtra(EXTRA_DISCLAIMER_TEXT);
            // Defaults to 1 when the caller did not supply a count.
            webinarCount = intent.getIntExtra(EXTRA_WEBINAR_COUNT, 1);

            // Only the two user-driven flags are restored; everything else comes again from the
            // intent or is reloaded from the network.
            if (savedInstanceState != null) {
                isAttendeeRegisteredForRecording = savedInstanceState
                        .getBoolean(IS_ATTENDEE_REGISTERED_FOR_RECORDING);
                isDisclaimerAccepted = savedInstanceState
                        .getBoolean(IS_DISCLAIMER_ACCEPTED);
            }
        } else {
            finish();
        }
        compositeDisposable = new CompositeDisposable();
        setupToolbar();
        bindViews();
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        // Loading starts here rather than in onCreate, after the views are bound and setup is
        // done.
        loadPastWebinarByKey();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeping both flags across rotation stops a second registration request and a second
        // disclaimer prompt after the activity is recreated.
        outState.putBoolean(IS_ATTENDEE_REGISTERED_FOR_RECORDING, isAttendeeRegisteredForRecording);
        outState.putBoolean(IS_DISCLAIMER_ACCEPTED, isDisclaimerAccepted);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending requests so their callbacks no longer run against a destroyed
        // activity's views.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.basic_details_cardview) {
            // Only webinars with more than one session open the multi-session view; a single
            // session, or details not loaded yet, makes the click do nothing.
            if(webinarDetails != null && webinarDetails.getTimes().size() > 1) {
                ScheduleEditMultipleWebinarActivity.startForView(this, webinarDetails.getWebinarKey());
            }
        }
    }

    /**
     * The menu is inflated into the toolbar's ActionMenuView instead of the passed-in menu;
     * clearing it first keeps items from being added twice when invalidateOptionsMenu runs this
     * again.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {

        Menu menu1 = menuView.getMenu();
        menu1.clear();
        getMenuInflater().inflate(R.menu.menu_faq_and_report_problem, menu1);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Handles clicks from the ActionMenuView; ids other than the two handled here return false
        // so the event is not consumed.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_top_faqs:
                TopFaqsActivity.start(this);
                return true;
            case R.id.action_report_problem:
                feedbackController.reportProblem();
                return true;
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled, by finishing; every item still goes to the superclass,
        // which decides the returned value.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDisclaimerAccepted() {
        isDisclaimerAccepted = true;
        recordingThumbnailViewSwitcher.setDisplayedChild(RECORDING_THUMBNAIL_VIEW_SWITCHER_VIDEO_PLAYER);
        videoView.start();
        videoView.setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title text is hidden because the webinar subject is shown in the page body instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void bindViews() {
        gradientBackground = findViewById(R.id.gradient_background);
        customImageImageView = findViewById(R.id.custom_image_image_view);
        webinarTitleTextView = findViewById(R.id.webinar_title);
        webinarOrganizerNameTextView = findViewById(R.id.organizer_name_textview);
        webinarDescriptionTextView = findViewById(R.id.webinar_description);
        descriptionCardView = findViewById(R.id.description_cardview);
        webinarDateTextView = findViewById(R.id.webinar_date);
        webinarTimeTextView = findViewById(R.id.webinar_time);
        webinarDateTimeLayout = findViewById(R.id.webinar_date_and_time_layout);
        webinarTimesTextView = findViewById(R.id.webinar_times);
        progressBar = findViewById(R.id.progress_bar);
        menuView = findViewById(R.id.menu_view);
        menuView.setOnMenuItemClickListener(this);
        basicsCardView = findViewById(R.id.basic_details_cardview);
        basicsCardView.setOnClickListener(this);
        recordingViewSwitcher = findViewById(R.id.recording_view_switcher);
        loadingRecordingViewSwitcher = findViewById(R.id.loading_recording_view_switcher);
        recordingThumbnailViewSwitcher = findViewById(R.id.recording_thumbnail_view_switcher);
        videoView = findViewById(R.id.videoView);
        noRecordingMessageTextView = findViewById(R.id.no_recording_message);
        noRecordingTitleTextView = findViewById(R.id.no_recording_title);
        noRecordingImageView = findViewById(R.id.no_recording_image);
        recordingThumbnailImageView = findViewById(R.id.player_placeholder_image);

        // The layout is made clickable only when the device and webinar time zones differ (see
        // updateWebinarDateAndTime), so this warning dialog is reachable only in that case.
        webinarDateTimeLayout.setOnClickListener(view -> {
                    TimezoneWarningDialogFragment.show(webinarDetails, getSupportFragmentManager());
                }
        );
    }

    /**
     * Requires webinarDetails to be set; it is called only from onWebinarDetailsReceived.
     */
    private void updateViews() {
        basicsCardView.setVisibility(View.VISIBLE);
        webinarTitleTextView.setText(webinarDetails.getSubject());
        webinarOrganizerNameTextView.setText(String.format(getString(R.string.hosted_by), webinarDetails.getOrganizerName()));
        // An empty or null description hides the whole card rather than leaving an empty one.
        if (TextUtils.isEmpty(webinarDetails.getWebinarDescription())) {
            descriptionCardView.setVisibility(View.GONE);
        } else {
            descriptionCardView.setVisibility(View.VISIBLE);
            webinarDescriptionTextView.setText(webinarDetails.getWebinarDescription());
        }

        // Branding colors are applied only on Lollipop and above and only when the details carry
        // branding; otherwise the layout's default colors stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (webinarDetails.getBrandingDetails() != null) {
                String headerColor = webinarDetails.getBrandingDetails().getHeaderColor();
                int backgroundColor = ContextCompat.getColor(this, R.color.background_color);
                int headerBackgroundColor;
                // The header color comes without a leading "#", so one is added before parsing;
                // for example "1A2B3C" becomes "#1A2B3C". An empty value falls back to the default
                // theme color.
                if (!TextUtils.isEmpty(headerColor)) {
                    headerColor = "#" + headerColor;
                    headerBackgroundColor = Color.parseColor(headerColor);
                } else {
                    headerBackgroundColor = ContextCompat.getColor(this, R.color.default_theme_color);
                }

                customImageImageView.setBackgroundColor(headerBackgroundColor);
                webinarTimesTextView.setTextColor(headerBackgroundColor);
                // The gradient runs from the header color at the top to the page background color
                // at the bottom.
                GradientDrawable backgroundGradient = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{headerBackgroundColor, backgroundColor}
                );
                gradientBackground.setBackground(backgroundGradient);
                ThemeUtils.updateToolbarTheme(this, toolbar, webinarDetails);
            }
        }

        updateWebinarDateAndTime();
    }

    private void updateWebinarDateAndTime() {

        // The date is formatted with the device's default time zone, the same zone used for the
        // start and end times below.
        final SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format_to_display));
        Date startDate = TimeUtils.iso8601ToDate(webinarDetails.getStartTime());
        String date = sdf.format(startDate);
        webinarDateTextView.setText(date);

        TimeZone timeZone = TimeZone.getDefault();

        String startTime = TimeUtils.iso8601ToFormattedTimeString(
                webinarDetails.getStartTime(), timeZone, this);
        String endTime = TimeUtils.iso8601ToFormattedTimeString(
                webinarDetails.getEndTime(), timeZone, this);

        // The time-zone name is computed for the start date so it matches the zone's offset at
        // that moment.
        String timeString = String.format(getString(R.string.start_and_end_time_text), startTime,
                endTime, TimeZoneUtil.getTimeZoneDisplayName(timeZone, TimeUtils.iso8601ToDate(webinarDetails.getStartTime())));
        webinarTimeTextView.setText(timeString);

        // hasSameRules compares offsets and daylight-saving rules rather than zone ids, so two ids
        // with identical rules count as the same zone; when they differ the row gets an alert icon
        // and becomes clickable to explain the difference.
        if (!timeZone.hasSameRules(TimeZone.getTimeZone(webinarDetails.getTimeZone()))) {
            webinarDateTimeLayout.setClickable(true);
            webinarTimeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_alert, 0);
        } else {
            webinarDateTimeLayout.setClickable(false);
            webinarTimeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // With more than one session, the session count is shown, for example a times list of 3
        // gives the count "3"; a single session hides the label.
        if (webinarDetails.getTimes().size() > 1) {
            String text = String.format(getString(R.string.webinar_session_count),
                    String.valueOf(webinarDetails.getTimes().size()));
            webinarTimesTextView.setText(text);
            webinarTimesTextView.setVisibility(View.VISIBLE);
        } else {
            webinarTimesTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Each request calls this once when it subscribes and hideProgressBar once when it ends, which
     * keeps the counter balanced.
     */
    private synchronized void showProgressBar() {
        progressBarCount++;
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Example: the details request raises the count to 1; its success handler starts the recording
     * request, which raises it to 2; the details request then ends and drops it to 1, so the bar
     * stays visible until the recording request ends and the count reaches 0.
     */
    private synchronized void hideProgressBar() {
        progressBarCount--;
        if (progressBarCount == 0) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void loadPastWebinarByKey() {

        // Work runs on the io scheduler and results come back on the UI scheduler, so both
        // callbacks can touch views.
        compositeDisposable.add(outOfSessionController.getWebinarDetailsByKeyRx(webinarKey)
                .subscribeOn(Schedulers.io())
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(disposable -> showProgressBar())
                .doAfterTerminate(this::hideProgressBar)
                .subscribe(this::onWebinarDetailsReceived, this::onWebinarDetailsFetchFailed));

    }

    private void onWebinarDetailsReceived(IWebinarDetails webinarDetails) {

        // Stored before the views are updated because updateViews, the menu and later telemetry
        // all read this field.
        this.webinarDetails = webinarDetails;

        updateViews();
        invalidateOptionsMenu();
        // The recording request depends on nothing in the details, but starting it here means it
        // runs only after the details have loaded.
        fetchRecordingDetails();
    }

    private void fetchRecordingDetails() {
        // Requests the recording with the attendee's registrant key and the follow-up email asset
        // type; success wires the player and failure shows the empty panel.
        compositeDisposable.add(
                attendeeOutOfSessionController.getRecordingDetails(webinarKey, registrantKey, RecordingAssetType.FOLLOW_UP_EMAIL)
                        .subscribeOn(Schedulers.io())
                        .observeOn(schedulerProvider.ui())
                        .doOnSubscribe(disposable -> showProgressBar())
                        .doAfterTerminate(this::hideProgressBar)
                        .subscribe(this::onRecordingDetailsReceived, this::onRecordingDetailsFetchFailed)
        );
    }

    private void onWebinarDetailsFetchFailed(Throwable throwable) {
        // The throwable's message is mapped to a FailureReason, which picks the error dialog text
        // in handleError.
        handleError(IOutOfSessionController.FailureReason.from(throwable.getMessage()));
    }

    private void setVideoPlayBackListener(String recordingKey) {
        // The play callback from the custom video view is what triggers registration; onBeforePlay
        // needs no action here.
        videoView.setEventListener(new CustomVideoViewWithListeners.EventListener() {
            @Override
            public void onBeforePlay() {
            }

            @Override
            public void onPlay() {
                onPlayRecording(recordingKey);
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int errorCode) {
                // Playback errors show a toast and send telemetry with the playback failure
                // reason; returning false reports the error as not handled to the player.
                handlePlayerError(recordingKey, RECORDING_FAILURE_PLAYBACK);
                return false;
            }
        });
    }

    private void onRecordingDetailsReceived(GetRecordingResponse response) {

        // A recording-found view event is sent with behavior type 1 before the recording panel is
        // shown.
        triggerTelemetryViewAction(PostLoginEventBuilder.ViewAction.VIEW_WEBINAR,
                RECORDING_VIEW_SWITCHER_RECORDING);
        recordingViewSwitcher.setDisplayedChild(RECORDING_VIEW_SWITCHER_RECORDING);
        // Clicking the thumbnail does not start playback directly; it goes through the disclaimer
        // check in loadThenPlayRecording.
        recordingThumbnailImageView.setOnClickListener(view -> loadThenPlayRecording(response.getUrl()));
        Uri uri = Uri.parse(response.getUrl());
        // The URI and controller are set now so the video is ready, but it starts only when the
        // user clicks the thumbnail.
        videoView.setVideoURI(uri);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        // The recording key from the response is captured by the listeners and later used for
        // registration and telemetry.
        setVideoPlayBackListener(response.getRecordingKey());
    }

    private void onRecordingDetailsFetchFailed(Throwable t) {
        // A no-recording view event is sent with behavior type 0 whatever the failure reason.
        triggerTelemetryViewAction(PostLoginEventBuilder.ViewAction.VIEW_WEBINAR,
                RECORDING_VIEW_SWITCHER_EMPTY);

        // The throwable's message is read as the name of a GetRecordingDetailsFailureReason
        // constant.
        IAttendeeOutOfSessionController.GetRecordingDetailsFailureReason failureReason =
                IAttendeeOutOfSessionController.GetRecordingDetailsFailureReason.valueOf(
                        t.getMessage());
        switch (failureReason) {
            // NOT_FOUND is the ordinary no-recording case; any other reason is shown as an error.
            case NOT_FOUND:
                showNoRecordingsAvailableLayout(false);
                break;
            default:
                showNoRecordingsAvailableLayout(true);
                break;
        }

    }

    private void loadThenPlayRecording(String recordedWebinarUrl) {
        // Plays at once when the disclaimer is disabled or already accepted; otherwise it shows
        // the disclaimer, and playback waits for onDisclaimerAccepted.
        if (isDisclaimerEnabled && (!isDisclaimerEnabled || !isDisclaimerAccepted)) {
            showDisclaimerIfNecessary();
        } else {
            // The thumbnail switcher moves to the player child before start so the video view is
            // the visible child while it plays.
            recordingThumbnailViewSwitcher.setDisplayedChild(RECORDING_THUMBNAIL_VIEW_SWITCHER_VIDEO_PLAYER);
            videoView.start();
            videoView.setVisibility(View.VISIBLE);
        }
    }

    private void showDisclaimerIfNecessary() {
        // Checks again so the dialog never shows when the disclaimer is disabled or already
        // accepted.
        if (isDisclaimerEnabled && !isDisclaimerAccepted) {
            showDisclaimerDialog();
        }
    }

    private void showDisclaimerDialog() {
        CustomDisclaimerPopupDialogFragment customDisclaimerPopupDialogFragment =
                CustomDisclaimerPopupDialogFragment.newInstance(disclaimerText);
        customDisclaimerPopupDialogFragment.show(getFragmentManager(), CustomDisclaimerPopupDialogFragment.TAG);
    }

    private void onPlayRecording(String recordingKey) {

        // The flag is set before the request and is not reset on failure, so later play events in
        // this activity never send a second registration.
        if (isAttendeeRegisteredForRecording) { return; }
        isAttendeeRegisteredForRecording = true;

        // Registers the attendee for the recording using name and email from the profile model;
        // both outcomes end in recording telemetry.
        compositeDisposable.add(
                outOfSessionController.registerUserForRecording(
                        recordingKey,
                        attendeeProfileModel.getAttendeeFirstName(),
                        attendeeProfileModel.getAttendeeLastName(),
                        attendeeProfileModel.getAttendeeEmail()
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                success -> triggerTelemetryRecordingAction(recordingKey, null),
                                throwable -> handleRecordingRegistrationError(throwable, recordingKey)
                        )
        );
    }

    private void handlePlayerError(String recordingKey, String failureReason) {

        Toast.makeText(this,
                R.string.attendee_past_session_error_recordings_message, Toast.LENGTH_LONG).show();
        triggerTelemetryRecordingAction(recordingKey, failureReason);
    }

    private void showNoRecordingsAvailableLayout(boolean errorOccurred) {

        int messageId;
        // Errors use the error text; for NOT_FOUND the text depends on whether the webinar has any
        // recordings at all: if it does, none matches this attendee's attendance type, otherwise
        // the webinar has none.
        if (errorOccurred) {
            messageId = R.string.attendee_past_session_error_recordings_message;
        } else {
            messageId = doesWebinarHaveAnyRecordings ?
                    R.string.attendee_past_session_no_recordings_for_attendance_type :
                    R.string.attendee_past_session_no_recordings_message;
        }

        noRecordingMessageTextView.setText(messageId);
        noRecordingTitleTextView.setText(errorOccurred ?
                R.string.attendee_past_session_error_recordings_title :
                R.string.attendee_past_session_no_recordings_title);
        noRecordingImageView.setImageDrawable(
                getResources().getDrawable(errorOccurred ?
                        R.drawable.ic_error_robot_illustration :
                        R.drawable.ic_rec_robot_illustration));

        // Both switchers move together: the recording switcher to its empty child and the loading
        // switcher to its no-recordings child.
        recordingViewSwitcher.setDisplayedChild(RECORDING_VIEW_SWITCHER_EMPTY);
        loadingRecordingViewSwitcher.setDisplayedChild(LOADING_RECORDING_VIEW_SWITCHER_NO_RECORDINGS);
    }

    private void handleRecordingRegistrationError(Throwable e, String recordingKey) {

        // The throwable's message is read as the name of a RegisterForRecordingFailureReason
        // constant.
        IOutOfSessionController.RegisterForRecordingFailureReason failureReason = IOutOfSessionController.RegisterForRecordingFailureReason.valueOf(e.getMessage());

        switch (failureReason) {
            // CONFLICT is reported like success, with no failure reason; every other reason is
            // reported as a registration failure.
            case CONFLICT:
                triggerTelemetryRecordingAction(recordingKey, null);
                break;
            default:
                triggerTelemetryRecordingAction(recordingKey, RECORDING_FAILURE_REG);
        }
    }

    /**
     * Maps each failure to a message; AUTH_FAILURE returns before any dialog, so the activity
     * stays open.
     */
    private synchronized void handleError(IOutOfSessionController.FailureReason reason) {
        String errorMessage;
        switch (reason) {
            case WEBINAR_NOT_FOUND:
                errorMessage = getString(R.string.schedule_or_edit_error_webinar_not_found);
                break;
            case NETWORK_ERROR:
                errorMessage = getString(R.string.message_network_not_available_dialog);
                break;
            case AUTH_FAILURE:
                // no dialog and no finish for auth failures
                return;
            default:
                errorMessage = getString(R.string.message_error_has_occurred);
        }

        // Only one dialog is ever created, so later errors do not stack dialogs; pressing OK
        // dismisses it and finishes the activity.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(errorMessage);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * The behavior type is 1 when a recording was found and 0 when not; webinarDetails is passed
     * as it is at call time.
     */
    private void triggerTelemetryViewAction(PostLoginEventBuilder.ViewAction viewAction, int behaviorType) {
        IPostLoginTelemetryInfoModel.Role role = convertRoleForTelemetry(this.role);

        postLoginEventBuilder.onViewActionTakenByAttendee(viewAction, role, webinarDetails,
                behaviorType, doesWebinarHaveAnyRecordings, webinarCount);
    }

    /**
     * Callers pass the recording key in the webinarKey parameter; a null failure reason marks a
     * successful view.
     */
    private void triggerTelemetryRecordingAction(String webinarKey,
                                                 @Nullable String failureReason) {
        IPostLoginTelemetryInfoModel.Role role = convertRoleForTelemetry(this.role);
        postLoginEventBuilder.onRecordingSubActionTakenByAttendee(PostLoginEventBuilder.RecordingSubAction.VIEWED,
                role, webinarDetails, webinarKey, isDisclaimerEnabled, failureReason);
    }

    /**
     * Only PANELIST maps to the panelist telemetry role; any other value, including null, is
     * reported as an attendee.
     */
    private IPostLoginTelemetryInfoModel.Role convertRoleForTelemetry(CalendarEventController.Role role) {
        if (role == CalendarEventController.Role.PANELIST) {
            return IPostLoginTelemetryInfoModel.Role.PANELIST;
        }

        return IPostLoginTelemetryInfoModel.Role.ATTENDEE;
    }
}
