package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.networking.data.IQAndADetails;
import com.mivilin.gotowebinar.networking.data.postsession.Attendance;
import com.mivilin.gotowebinar.networking.data.postsession.PastSessionSummary;
import com.mivilin.gotowebinar.networking.data.postsession.PollsAndSurveys;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Organizer summary of a past session: attendance and performance figures, and the links to its
 * reports (Q&A, recordings, handouts, surveys, polls). The reports read the past-session models
 * that loading the summary fills.
 */
public class PastSessionSummaryActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_PAST_SESSION_DETAILS = "EXTRA_PAST_SESSION_DETAILS";
    public static final String EXTRA_WEBINAR_COUNT = "EXTRA_WEBINAR_COUNT";

    private static final int SECONDS_PER_MINUTE = 60;

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    IFeedbackController feedbackController;

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    IQAndADetailsForPastSessionModel qAndADetailsForPastSessionsModel;

    @Inject
    IRecordingsForPastSessionsModel recordingsForPastSessionsModel;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    private IPastSessionDetails pastSessionDetails;
    private int webinarCount;
    private PastSessionSummary pastSessionSummary;
    private CompositeDisposable compositeDisposable;

    private ProgressBar progressBar;
    private View summaryDetails;
    private TextView registrantsTextView;
    private TextView attendeesTextView;
    private TextView attendanceRateTextView;
    private TextView averageAttentivenessTextView;
    private TextView averageAttendanceTimeTextView;
    private TextView questionsAskedTextView;
    private TextView pollsTextView;
    private TextView surveysTextView;
    private TextView recordingsReportTextView;

    /**
     * Opened from the organizer's past-session list; webinarCount is the number of sessions listed
     * there, sent with the view telemetry.
     */
    public static void start(Context context, IPastSessionDetails pastSessionDetails, int webinarCount) {
        Intent intent = new Intent(context, PastSessionSummaryActivity.class);
        intent.putExtra(EXTRA_PAST_SESSION_DETAILS, pastSessionDetails);
        intent.putExtra(EXTRA_WEBINAR_COUNT, webinarCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_session_summary);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.past_session_summary_title);
        inject();
        pastSessionDetails = (IPastSessionDetails) getIntent().getSerializableExtra(EXTRA_PAST_SESSION_DETAILS);
        webinarCount = getIntent().getIntExtra(EXTRA_WEBINAR_COUNT, 1);
        if (pastSessionDetails == null) {
            // Without a session there is nothing to load.
            finish();
            return;
        }
        compositeDisposable = new CompositeDisposable();
        // The report screens send their telemetry with what is set here.
        postLoginTelemetryInfoModel.setRole(IPostLoginTelemetryInfoModel.Role.ORGANIZER);
        postLoginTelemetryInfoModel.setSessionDetails(pastSessionDetails);
        bindViews();
        loadPastSessionSummary();
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_problem, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_report_problem:
                feedbackController.reportProblem();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The report rows are only clickable once the summary has loaded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.q_and_a_report:
                onReportSelected(PostLoginEventBuilder.ViewAction.Q_AND_A);
                QAndAReportActivity.start(this);
                break;
            case R.id.recordings_report:
                onReportSelected(PostLoginEventBuilder.ViewAction.RECORDING);
                RecordingsActivity.start(this);
                break;
            case R.id.handouts_report:
                onReportSelected(PostLoginEventBuilder.ViewAction.HANDOUTS);
                HandoutsReportActivity.start(this);
                break;
            case R.id.surveys_report:
                onReportSelected(PostLoginEventBuilder.ViewAction.SURVEYS);
                SurveyReportActivity.start(this, R.string.report_surveys,
                        new ArrayList<>(pastSessionSummary.getSurveyDetailsForPastSessionModel().getWebinarSurveys()));
                break;
            case R.id.polls_report:
                onReportSelected(PostLoginEventBuilder.ViewAction.POLLS);
                SurveyReportActivity.start(this, R.string.poll_results, new ArrayList<>(pastSessionSummary.getWebinarPolls()));
                break;
        }
    }

    private void bindViews() {
        progressBar = findViewById(R.id.progress_bar);
        summaryDetails = findViewById(R.id.summary_details);
        registrantsTextView = findViewById(R.id.registrants);
        attendeesTextView = findViewById(R.id.attendees);
        attendanceRateTextView = findViewById(R.id.attendance_rate);
        averageAttentivenessTextView = findViewById(R.id.average_attentiveness);
        averageAttendanceTimeTextView = findViewById(R.id.average_attendance_time);
        questionsAskedTextView = findViewById(R.id.questions_asked);
        pollsTextView = findViewById(R.id.polls);
        surveysTextView = findViewById(R.id.surveys);
        recordingsReportTextView = findViewById(R.id.recordings_report);
        for (int id : new int[]{R.id.q_and_a_report, R.id.recordings_report, R.id.handouts_report,
                R.id.surveys_report, R.id.polls_report}) {
            findViewById(id).setOnClickListener(this);
        }
        ((TextView) findViewById(R.id.webinar_title)).setText(pastSessionDetails.getWebinarName());
        ((TextView) findViewById(R.id.webinar_date)).setText(new SimpleDateFormat(getString(R.string.date_format_to_display))
                .format(TimeUtils.iso8601ToDate(pastSessionDetails.getStartTime())));
    }

    private void loadPastSessionSummary() {
        compositeDisposable.add(outOfSessionController.getPastSessionSummary(pastSessionDetails.getWebinarKey(),
                pastSessionDetails.getSessionKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressBar.setVisibility(View.VISIBLE))
                .doAfterTerminate(() -> progressBar.setVisibility(View.GONE))
                .subscribe(this::onPastSessionSummaryReceived, this::onPastSessionSummaryFetchFailed));
    }

    private void onPastSessionSummaryReceived(PastSessionSummary pastSessionSummary) {
        this.pastSessionSummary = pastSessionSummary;
        postLoginTelemetryInfoModel.setWebinarDetails(pastSessionSummary.getWebinarDetails());
        splitQuestions(pastSessionSummary.getWebinarDetails().getSubject());

        Attendance attendance = pastSessionSummary.getWebinarPerformance().getAttendance();
        registrantsTextView.setText(getString(R.string.past_session_registrants, attendance.getRegistrantCount()));
        attendeesTextView.setText(getString(R.string.past_session_attendees, attendance.getAttendeeCount()));
        attendanceRateTextView.setText(getString(R.string.past_session_attendance_rate, attendance.getPercentageAttendance()));
        averageAttentivenessTextView.setText(getString(R.string.past_session_average_attentiveness,
                attendance.getAverageAttentiveness()));
        averageAttendanceTimeTextView.setText(getString(R.string.past_session_average_attendance_time,
                attendance.getAverageAttendanceTimeSeconds().intValue() / SECONDS_PER_MINUTE));

        PollsAndSurveys pollsAndSurveys = pastSessionSummary.getWebinarPerformance().getPollsAndSurveys();
        questionsAskedTextView.setText(getString(R.string.past_session_questions_asked, pollsAndSurveys.getQuestionsAsked()));
        pollsTextView.setText(getString(R.string.past_session_polls, pollsAndSurveys.getPollCount(),
                pollsAndSurveys.getPercentagePollsCompleted()));
        surveysTextView.setText(getString(R.string.past_session_surveys, pollsAndSurveys.getSurveyCount(),
                pollsAndSurveys.getPercentageSurveysCompleted()));

        // The recordings report lists the recordings linked to follow-up e-mails or registration,
        // so the row only shows when there is one.
        recordingsReportTextView.setVisibility(recordingsForPastSessionsModel.isRecordingAvailable() ? View.VISIBLE : View.GONE);
        summaryDetails.setVisibility(View.VISIBLE);
    }

    /**
     * The model keeps all questions as loaded; the Q&A report shows them split by whether they got
     * an answer.
     */
    private void splitQuestions(String webinarName) {
        List<IQAndADetails> answered = new ArrayList<>();
        List<IQAndADetails> unanswered = new ArrayList<>();
        for (IQAndADetails qAndADetails : qAndADetailsForPastSessionsModel.getQAndADetailsList()) {
            if (qAndADetails.getAnswers() == null || qAndADetails.getAnswers().isEmpty()) {
                unanswered.add(qAndADetails);
            } else {
                answered.add(qAndADetails);
            }
        }
        qAndADetailsForPastSessionsModel.setAnsweredQAndAList(answered);
        qAndADetailsForPastSessionsModel.setUnansweredQAndAList(unanswered);
        qAndADetailsForPastSessionsModel.setWebinarName(webinarName);
    }

    /**
     * The throwable's message carries the failure reason's wire name; the screen closes on any
     * failure, since it has nothing to show.
     */
    private void onPastSessionSummaryFetchFailed(Throwable throwable) {
        Toast.makeText(this, IOutOfSessionController.FailureReason.from(throwable.getMessage())
                == IOutOfSessionController.FailureReason.NETWORK_ERROR ? R.string.message_network_not_available_dialog
                : R.string.message_error_has_occurred, Toast.LENGTH_LONG).show();
        finish();
    }

    private void onReportSelected(PostLoginEventBuilder.ViewAction viewAction) {
        postLoginEventBuilder.onViewActionTaken(viewAction, IPostLoginTelemetryInfoModel.Role.ORGANIZER,
                pastSessionSummary.getWebinarDetails(), pastSessionDetails, webinarCount);
    }
}
