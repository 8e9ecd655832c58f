/*
 * Shows, edits or schedules the sessions of a webinar in a list and sends the result through
 * outOfSessionController. The mode in the launching intent picks the path: schedule builds the
 * adapter at once, while view and edit first fetch the webinar details, so the adapter stays null
 * until that load succeeds. The date and time pickers change one session in place, at
 * pickerPosition, and record it in changedSeriesSessions. Saving sends one create request, one
 * update for the whole webinar, or one update per changed series session, and the bus events that
 * answer count down pendingUpdates, reload the list or show an error.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.pre_session.AddWebinarToSeriesFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.AddWebinarToSeriesSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.CreateWebinarFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.CreateWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.UpdateWebinarFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.UpdateWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetailsTimeV2;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetailsV2;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;
import com.mivilin.gotowebinar.networking.data.presession.EditWebinarParameters;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.networking.data.presession.ScheduleWebinarParameters;
import com.mivilin.gotowebinar.networking.data.presession.TimeParameters;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.ui.adapter.WebinarCustomTimesAdapter;
import com.mivilin.gotowebinar.ui.fragment.dialog.DatePickerDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.TimePickerDialogFragment;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * The sessions of a webinar, listed with {@link WebinarCustomTimesAdapter}: shown
 * ({@link Mode#VIEW}), edited ({@link Mode#EDIT}; in a series each session is a webinar of its own
 * and is saved alone, and sessions are added to the series), or picked for a new webinar at custom
 * times ({@link Mode#SCHEDULE}).
 */
public class ScheduleEditMultipleWebinarActivity extends BaseActivity implements
        WebinarCustomTimesAdapter.WebinarCustomTimesOnClickListener, DatePickerDialogFragment.DatePickerListener,
        TimePickerDialogFragment.TimePickerListener {

    /**
     * Read back in onCreate with getSerializableExtra, which works because Java enums are
     * serializable; VIEW gets no save menu, and SCHEDULE skips the details load.
     */
    public enum Mode {
        VIEW,
        EDIT,
        SCHEDULE
    }

    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_WEBINAR_KEY = "EXTRA_WEBINAR_KEY";
    private static final String EXTRA_SUBJECT = "EXTRA_SUBJECT";
    /**
     * Tags passed to the pickers and handed back with their results; only TAG_START_TIME is
     * compared in onTimePicked, so any other time tag is treated as the end time.
     */
    private static final String TAG_START_DATE = "TAG_START_DATE";
    private static final String TAG_START_TIME = "TAG_START_TIME";
    private static final String TAG_END_TIME = "TAG_END_TIME";

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    private Mode mode;
    private String webinarKey;
    private IWebinarDetails webinarDetails;
    /**
     * The webinar key of each session of a series, in the order of the list.
     */
    private final List<String> sessionWebinarKeys = new ArrayList<>();
    /**
     * Positions in the list of sessions changed by a picker; being a set, editing one session
     * twice counts it once, and the insertion order is the order series updates are sent in.
     */
    private final Set<Integer> changedSeriesSessions = new LinkedHashSet<>();
    /**
     * Update requests still unanswered; set by save and counted down by onUpdateWebinarSuccessful,
     * which finishes the activity when it reaches zero.
     */
    private int pendingUpdates;
    /**
     * List position of the session whose picker is open; set when a picker is shown and read back
     * when its result arrives in onDatePicked or onTimePicked.
     */
    private int pickerPosition;
    private WebinarCustomTimesAdapter adapter;
    private RecyclerView customTimesRecyclerView;
    private ProgressBar progressBar;
    private CompositeDisposable compositeDisposable;

    public static void startForView(Activity activity, String webinarKey) {
        start(activity, Mode.VIEW, webinarKey, null);
    }

    public static void startForEdit(Activity activity, String webinarKey) {
        start(activity, Mode.EDIT, webinarKey, null);
    }

    public static void startForSchedule(Activity activity, String subject) {
        start(activity, Mode.SCHEDULE, null, subject);
    }

    /**
     * All three extras are always put, so webinarKey is null in schedule mode and the subject is
     * null in view and edit modes.
     */
    private static void start(Activity activity, Mode mode, String webinarKey, String subject) {
        Intent intent = new Intent(activity, ScheduleEditMultipleWebinarActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_WEBINAR_KEY, webinarKey);
        intent.putExtra(EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_edit_multiple_webinar);
        // Injection runs before anything below uses the injected fields; loadWebinarDetails needs
        // outOfSessionController.
        inject();
        mode = (Mode) getIntent().getSerializableExtra(EXTRA_MODE);
        webinarKey = getIntent().getStringExtra(EXTRA_WEBINAR_KEY);
        compositeDisposable = new CompositeDisposable();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progress_bar);
        customTimesRecyclerView = findViewById(R.id.custom_times_list);
        customTimesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (mode == Mode.SCHEDULE) {
            // The adapter starts a new webinar with one session.
            adapter = new WebinarCustomTimesAdapter(this, getIntent().getStringExtra(EXTRA_SUBJECT), new ArrayList<>(),
                    TimeZone.getDefault(), TimeZone.getDefault(), 0, mode, this, WebinarType.SEQUENCE);
            customTimesRecyclerView.setAdapter(adapter);
        } else {
            // View and edit modes leave adapter null until the details arrive; the save action
            // checks for this.
            loadWebinarDetails();
        }
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a details load still in flight from calling showWebinarTimes or
        // the error toast on a destroyed activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Shows the progress bar, fetches the details for webinarKey and handles the result on the
     * main thread, since both callbacks touch views.
     */
    private void loadWebinarDetails() {
        progressBar.setVisibility(View.VISIBLE);
        compositeDisposable.add(outOfSessionController.getWebinarDetailsV2ByKeyRx(webinarKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showWebinarTimes, error -> {
                    progressBar.setVisibility(View.GONE);
                    // The failure reason reaches here only as the error message, so it is compared
                    // with the name of NETWORK_ERROR to pick the network message over the generic
                    // one.
                    Toast.makeText(this, String.valueOf(IOutOfSessionController.FailureReason.NETWORK_ERROR)
                            .equals(error.getMessage()) ? R.string.message_network_not_available_dialog
                            : R.string.message_error_has_occurred, Toast.LENGTH_SHORT).show();
                }));
    }

    /**
     * Each session keeps the zone of its own webinar, which a series shows its sessions in.
     */
    private void showWebinarTimes(IWebinarDetails details) {
        progressBar.setVisibility(View.GONE);
        webinarDetails = details;
        TimeZone timeZone = TimeZone.getTimeZone(details.getTimeZone());
        List<TimeParameters> times = new ArrayList<>();
        // Edits not yet saved are kept across a reload by keying them on each session's webinar
        // key, since positions can shift; for example, a change at position 1, key B, of sessions
        // A, B, C is put back at whatever position B has in the new list.
        Map<String, TimeParameters> pendingTimes = new HashMap<>();
        // On the first load this set is empty, so the still-null adapter is not touched.
        for (int position : changedSeriesSessions) {
            pendingTimes.put(sessionWebinarKeys.get(position), adapter.getWebinarTimes().get(position));
        }
        sessionWebinarKeys.clear();
        changedSeriesSessions.clear();
        for (IWebinarDetailsTime time : details.getTimes()) {
            TimeZone sessionTimeZone = timeZone;
            String sessionWebinarKey = webinarKey;
            // Only times of this type carry their own zone and webinar key; other times fall back
            // to the webinar's zone and webinarKey.
            if (time instanceof WebinarDetailsTimeV2) {
                sessionTimeZone = TimeZone.getTimeZone(((WebinarDetailsTimeV2) time).getTimeZone());
                sessionWebinarKey = ((WebinarDetailsTimeV2) time).getWebinarKey();
            }
            TimeParameters pending = pendingTimes.get(sessionWebinarKey);
            if (pending != null) {
                // Records the index the pending time is about to take, so the kept edit is sent
                // again on the next save.
                changedSeriesSessions.add(times.size());
                times.add(pending);
            } else {
                times.add(new TimeParameters(time.getStartTime(), time.getEndTime(), sessionTimeZone));
            }
            sessionWebinarKeys.add(sessionWebinarKey);
        }
        // A new adapter replaces any earlier one, so the list shows the times built here, kept
        // edits included.
        adapter = new WebinarCustomTimesAdapter(this, details.getSubject(), times, timeZone, timeZone,
                details.getNumberOfRegistrants(), mode, this, details.getWebinarType());
        customTimesRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // View mode gets no menu, so action_save can only be chosen in edit or schedule mode.
        if (mode != Mode.VIEW) {
            getMenuInflater().inflate(R.menu.menu_schedule_edit_webinar, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                if (adapter != null) {
                    save();
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void save() {
        if (mode == Mode.SCHEDULE) {
            // A null subject becomes empty, so a missing or blank title stops the save with the
            // error dialog before any request.
            String subject = adapter.getWebinarSubject() == null ? "" : adapter.getWebinarSubject().trim();
            if (TextUtils.isEmpty(subject)) {
                showErrorDialog(R.string.webinar_title_empty_error);
                return;
            }
            ScheduleWebinarParameters scheduleWebinarParameters = new ScheduleWebinarParameters(subject,
                    adapter.getWebinarTimes(), adapter.getWebinarType());
            scheduleWebinarParameters.setTimeZone(adapter.getSelectedTimeZone());
            progressBar.setVisibility(View.VISIBLE);
            outOfSessionController.createWebinar(scheduleWebinarParameters);
        } else if (webinarDetails.getWebinarType() == WebinarType.SERIES) {
            // Each changed session is a webinar of its own.
            pendingUpdates = changedSeriesSessions.size();
            // With nothing changed there is nothing to send, so the activity closes without a
            // request or toast.
            if (pendingUpdates == 0) {
                finish();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            for (int position : changedSeriesSessions) {
                TimeParameters time = adapter.getWebinarTimes().get(position);
                EditWebinarParameters editWebinarParameters = new EditWebinarParameters();
                editWebinarParameters.setTime(time);
                // Each session is sent in its own zone with notifying off, under the key stored
                // for its position.
                editWebinarParameters.setTimeZone(time.getTimeZone());
                outOfSessionController.updateWebinarInfo(sessionWebinarKeys.get(position), editWebinarParameters, false);
            }
        } else {
            // Past sessions cannot be changed, so only the others are sent.
            List<TimeParameters> futureTimes = new ArrayList<>();
            for (TimeParameters time : adapter.getWebinarTimes()) {
                if (!time.isPastWebinar()) {
                    futureTimes.add(time);
                }
            }
            // Subject, remaining times and the adapter's selected zone go in one request for
            // webinarKey, and only this branch passes on the adapter's notify choice.
            EditWebinarParameters editWebinarParameters = new EditWebinarParameters();
            editWebinarParameters.setSubject(adapter.getWebinarSubject());
            editWebinarParameters.setTimes(futureTimes);
            editWebinarParameters.setTimeZone(adapter.getSelectedTimeZone());
            // One request, so the first success event brings the count to zero and finishes.
            pendingUpdates = 1;
            progressBar.setVisibility(View.VISIBLE);
            outOfSessionController.updateWebinarInfo(webinarKey, editWebinarParameters, adapter.isNotifyChecked());
        }
    }

    // region WebinarCustomTimesOnClickListener

    @Override
    public void showStartDatePickerDialog(int position, String webinarTime, TimeZone initialTimeZone) {
        // Stored for onDatePicked, which gets only the date back from the picker.
        pickerPosition = position;
        DatePickerDialogFragment.showDatePickerDialog(TAG_START_DATE, toPickerDate(position, webinarTime),
                getSupportFragmentManager());
    }

    @Override
    public void showStartTimePickerDialog(int position, String webinarTime, TimeZone initialTimeZone) {
        pickerPosition = position;
        TimePickerDialogFragment.showTimePickerDialog(TAG_START_TIME, toPickerDate(position, webinarTime),
                getSupportFragmentManager());
    }

    @Override
    public void showEndTimePickerDialog(int position, String webinarTime, TimeZone initialTimeZone) {
        pickerPosition = position;
        TimePickerDialogFragment.showTimePickerDialog(TAG_END_TIME, toPickerDate(position, webinarTime),
                getSupportFragmentManager());
    }

    /**
     * A session of a series is moved through the date picker, then the time pickers as needed.
     */
    @Override
    public void onEditSeriesWebinar(int position) {
        TimeParameters time = adapter.getWebinarTimes().get(position);
        showStartDatePickerDialog(position, time.getStartTime(), adapter.getInitialTimeZone());
    }

    @Override
    public void onEditSubject() {
        WebinarTitleActivity.start(this, webinarDetails);
    }

    /**
     * The new session is the day after the series' last one, at the same time.
     */
    @Override
    public void onAddSessionToSeries() {
        List<TimeParameters> times = adapter.getWebinarTimes();
        // Needs at least one session in the list, as an empty list would throw here; the last
        // entry is the base for the new session.
        TimeParameters last = times.get(times.size() - 1);
        // Both calendars use the last session's zone, so adding days keeps the same wall-clock
        // time there even across a daylight-saving change.
        Calendar start = Calendar.getInstance(last.getTimeZone());
        start.setTime(TimeUtils.iso8601ToDate(last.getStartTime()));
        Calendar end = Calendar.getInstance(last.getTimeZone());
        end.setTime(TimeUtils.iso8601ToDate(last.getEndTime()));
        Calendar now = Calendar.getInstance();
        // The do-while adds at least one day and keeps adding until the start is no longer before
        // now; for example, a last session three days ago at 10:00 moves to today at 10:00 if that
        // is still ahead, otherwise to tomorrow.
        do {
            start.add(Calendar.DATE, 1);
            end.add(Calendar.DATE, 1);
        } while (start.before(now));

        EditWebinarParameters editWebinarParameters = new EditWebinarParameters();
        editWebinarParameters.setTime(new TimeParameters(TimeUtils.calendarToISO8601(start),
                TimeUtils.calendarToISO8601(end), last.getTimeZone()));
        editWebinarParameters.setTimeZone(last.getTimeZone());
        progressBar.setVisibility(View.VISIBLE);
        // Only V2 details carry a recurrence key, so this cast needs the loaded details to be of
        // that type; the answer comes back as an add-to-series event.
        outOfSessionController.addWebinarToSeries(((WebinarDetailsV2) webinarDetails).getRecurrenceKey(), editWebinarParameters);
    }

    @Override
    public void onRecurrenceTypeSelected(RecurrenceType recurrenceType) {
        // Choosing a fixed recurrence leaves this list for the recurring schedule screen, carrying
        // the subject over; choosing custom keeps the user here.
        if (recurrenceType != RecurrenceType.CUSTOM) {
            ScheduleWebinarActivity.start(this, recurrenceType, adapter.getWebinarSubject());
            finish();
        }
    }

    // endregion

    /**
     * The calendar of a session in the zone the list shows it in, to the minute as the list shows
     * it.
     */
    private Calendar toCalendar(TimeParameters time, String iso8601) {
        // Sessions of a series are shown in their own zones, everything else in the adapter's
        // initial zone; in schedule mode webinarDetails is null, and the mode test comes first so
        // it is not read then.
        boolean ownZone = mode != Mode.SCHEDULE && webinarDetails.getWebinarType() == WebinarType.SERIES;
        Calendar calendar = Calendar.getInstance(ownZone ? time.getTimeZone() : adapter.getInitialTimeZone());
        calendar.setTime(TimeUtils.iso8601ToDate(iso8601));
        // Seconds are dropped so the picked value lines up with the minute the list shows.
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * The pickers show a time in the device's zone, so they get the list's wall-clock time there.
     */
    private Date toPickerDate(int position, String iso8601) {
        Calendar shown = toCalendar(adapter.getWebinarTimes().get(position), iso8601);
        // Copies the wall-clock fields into a calendar in the device's zone; for example, a
        // session at 14:00 in another zone gives a Date that the device shows as 14:00, whatever
        // the offset between the zones.
        Calendar local = Calendar.getInstance();
        local.set(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH),
                shown.get(Calendar.HOUR_OF_DAY), shown.get(Calendar.MINUTE), 0);
        return local.getTime();
    }

    @Override
    public void onDatePicked(String tag, int year, int monthOfYear, int dayOfMonth) {
        TimeParameters time = adapter.getWebinarTimes().get(pickerPosition);
        Calendar start = toCalendar(time, time.getStartTime());
        // Duration is taken before the date changes, so the end moves with the start; for example,
        // 10:00 to 11:30 set to another date gives 10:00 to 11:30 on that date.
        long duration = TimeUtils.iso8601ToDate(time.getEndTime()).getTime() - start.getTimeInMillis();
        // Only year, month and day change; hour and minute stay as the session had them in its
        // shown zone.
        start.set(year, monthOfYear, dayOfMonth);
        time.setStartTime(TimeUtils.calendarToISO8601(start));
        time.setEndTime(TimeUtils.convertToISO8601UTC(start.getTimeInMillis() + duration));
        onSessionChanged();
    }

    @Override
    public void onTimePicked(String tag, int hour, int minute) {
        TimeParameters time = adapter.getWebinarTimes().get(pickerPosition);
        Calendar start = toCalendar(time, time.getStartTime());
        // A start change keeps the length of the session, the same way as onDatePicked.
        if (TAG_START_TIME.equals(tag)) {
            long duration = TimeUtils.iso8601ToDate(time.getEndTime()).getTime() - start.getTimeInMillis();
            start.set(Calendar.HOUR_OF_DAY, hour);
            start.set(Calendar.MINUTE, minute);
            time.setStartTime(TimeUtils.calendarToISO8601(start));
            time.setEndTime(TimeUtils.convertToISO8601UTC(start.getTimeInMillis() + duration));
        } else {
            // The end is put on the start's day, and if that is not after the start it rolls to
            // the next day; for example, start 23:00 and end picked 01:00 gives 01:00 the next
            // day, and an end equal to the start gives a full day.
            Calendar end = (Calendar) start.clone();
            end.set(Calendar.HOUR_OF_DAY, hour);
            end.set(Calendar.MINUTE, minute);
            if (!end.after(start)) {
                end.add(Calendar.DATE, 1);
            }
            time.setEndTime(TimeUtils.calendarToISO8601(end));
        }
        onSessionChanged();
    }

    private void onSessionChanged() {
        // The position is recorded in every mode, but only the series branch of save reads the
        // set.
        changedSeriesSessions.add(pickerPosition);
        // Position 0 of the list is its header.
        adapter.notifyItemChanged(pickerPosition + 1);
    }

    @Subscribe
    public void onCreateWebinarSuccessful(CreateWebinarSuccessfulEvent event) {
        // Success is logged with a null reason before leaving for the summary of the new webinar.
        logScheduleResponse(null);
        WebinarSummaryActivity.startAfterSchedule(this, event.getWebinarKey());
        finish();
    }

    @Subscribe
    public void onCreateWebinarFailed(CreateWebinarFailedEvent event) {
        progressBar.setVisibility(View.GONE);
        logScheduleResponse(event.getFailureReason().toString());
        ScheduleWebinarActivity.showScheduleError(this, event.getFailureReason());
    }

    /**
     * Sends the type, the custom recurrence, the session count, the days until the first session
     * (zero with no sessions) and whether the chosen zone is the device's zone.
     */
    private void logScheduleResponse(String failureReason) {
        List<TimeParameters> times = adapter.getWebinarTimes();
        schedulingEventBuilder.onScheduleWebinarResponse(adapter.getWebinarType(), RecurrenceType.CUSTOM, times.size(),
                times.isEmpty() ? 0 : TimeUtils.calculateDaysBefore(times.get(0).getStartTime()),
                adapter.getSelectedTimeZone().getID().equals(TimeZone.getDefault().getID()), failureReason);
    }

    @Subscribe
    public void onUpdateWebinarSuccessful(UpdateWebinarSuccessfulEvent event) {
        // Each success event takes one off the count; only the event that brings it to zero logs,
        // toasts and closes, so with three series sessions saved the first two events return here.
        if (--pendingUpdates > 0) {
            return;
        }
        schedulingEventBuilder.onEditWebinarResponse(webinarDetails, SchedulingEventBuilder.EditSubAction.TIME, false, null);
        Toast.makeText(this, R.string.update_successful, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Subscribe
    public void onUpdateWebinarFailed(UpdateWebinarFailedEvent event) {
        // The progress bar is hidden and the activity stays open, with changedSeriesSessions
        // untouched so the edits remain for another save.
        progressBar.setVisibility(View.GONE);
        schedulingEventBuilder.onEditWebinarResponse(webinarDetails, SchedulingEventBuilder.EditSubAction.TIME, false,
                event.getFailureReason().toString());
        WebinarTitleActivity.showUpdateError(this, event.getFailureReason());
    }

    @Subscribe
    public void onAddWebinarToSeriesSuccessful(AddWebinarToSeriesSuccessfulEvent event) {
        schedulingEventBuilder.onEditWebinarResponse(webinarDetails, SchedulingEventBuilder.EditSubAction.ADD_SESSION, false, null);
        // Reloading rebuilds the list with the new session, and showWebinarTimes carries unsaved
        // session edits over by webinar key.
        loadWebinarDetails();
    }

    @Subscribe
    public void onAddWebinarToSeriesFailed(AddWebinarToSeriesFailedEvent event) {
        progressBar.setVisibility(View.GONE);
        schedulingEventBuilder.onEditWebinarResponse(webinarDetails, SchedulingEventBuilder.EditSubAction.ADD_SESSION, false,
                event.getFailureReason().toString());
        // Each listed failure reason picks its own message; any reason not listed gets the generic
        // scheduling error.
        switch (event.getFailureReason()) {
            case AUTH_FAILURE:
                // no error shown here
                break;
            case NETWORK_ERROR:
                showErrorDialog(R.string.message_network_not_available_dialog);
                break;
            case WEBINAR_EXCEEDS_MAX_SESSION_LIMIT:
                showErrorDialog(R.string.max_sessions_reached);
                break;
            default:
                showErrorDialog(R.string.schedule_or_edit_error_unknown);
                break;
        }
    }

    private void showErrorDialog(int messageId) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(messageId).setPositiveButton(R.string.ok, null).show();
    }
}
