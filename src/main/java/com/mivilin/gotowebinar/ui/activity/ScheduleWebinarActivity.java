package com.mivilin.gotowebinar.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.pre_session.CreateWebinarFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.CreateWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.networking.data.presession.ScheduleWebinarParameters;
import com.mivilin.gotowebinar.networking.data.presession.TimeParameters;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.ui.adapter.RecurrenceTypeAdapter;
import com.mivilin.gotowebinar.ui.adapter.RecursOnDateAdapter;
import com.mivilin.gotowebinar.ui.fragment.dialog.DatePickerDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.TimePickerDialogFragment;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.mivilin.gotowebinar.ui.util.TimeZoneUtil;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Schedules a webinar that takes place once or recurs daily, weekly or monthly until an end date.
 * A webinar at custom times is scheduled in {@link ScheduleEditMultipleWebinarActivity}, which
 * this screen hands over to when "at custom times" is picked. On success the new webinar's
 * {@link WebinarSummaryActivity} opens.
 */
public class ScheduleWebinarActivity extends BaseActivity implements DatePickerDialogFragment.DatePickerListener,
        TimePickerDialogFragment.TimePickerListener {

    private static final String EXTRA_RECURRENCE_TYPE = "EXTRA_RECURRENCE_TYPE";
    private static final String EXTRA_SUBJECT = "EXTRA_SUBJECT";
    private static final String TAG_START_DATE = "TAG_START_DATE";
    private static final String TAG_START_TIME = "TAG_START_TIME";
    private static final String TAG_END_TIME = "TAG_END_TIME";
    private static final String TAG_RECURRENCE_END_DATE = "TAG_RECURRENCE_END_DATE";
    private static final int RECURS_ON_DATE_POSITION = 0;

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    private RecurrenceType recurrenceType;
    private TimeZone timeZone = TimeZone.getDefault();
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar recurrenceEndCalendar;

    private EditText subjectEditText;
    private TextView startDateTextView;
    private TextView startTimeTextView;
    private TextView endTimeTextView;
    private TextView recurrenceEndDateTextView;
    private View recurrenceLayout;
    private Spinner recursOnSpinner;
    private RecursOnDateAdapter recursOnDateAdapter;
    private RadioButton seriesRadioButton;
    private ProgressBar progressBar;

    public static void start(Activity activity, RecurrenceType recurrenceType) {
        start(activity, recurrenceType, null);
    }

    /**
     * Custom times go to {@link ScheduleEditMultipleWebinarActivity}; the subject typed so far is
     * carried over.
     */
    static void start(Activity activity, RecurrenceType recurrenceType, String subject) {
        if (recurrenceType == RecurrenceType.CUSTOM) {
            ScheduleEditMultipleWebinarActivity.startForSchedule(activity, subject);
            return;
        }
        Intent intent = new Intent(activity, ScheduleWebinarActivity.class);
        intent.putExtra(EXTRA_RECURRENCE_TYPE, recurrenceType);
        intent.putExtra(EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_webinar);
        inject();
        recurrenceType = (RecurrenceType) getIntent().getSerializableExtra(EXTRA_RECURRENCE_TYPE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // By default the webinar starts at the next full hour and lasts an hour; a recurring one
        // runs for a month.
        startCalendar = Calendar.getInstance(timeZone);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        startCalendar.add(Calendar.HOUR_OF_DAY, 1);
        endCalendar = (Calendar) startCalendar.clone();
        endCalendar.add(Calendar.HOUR_OF_DAY, 1);
        recurrenceEndCalendar = (Calendar) startCalendar.clone();
        recurrenceEndCalendar.add(Calendar.MONTH, 1);

        progressBar = findViewById(R.id.progress_bar);
        subjectEditText = findViewById(R.id.webinar_subject);
        subjectEditText.setText(getIntent().getStringExtra(EXTRA_SUBJECT));
        startDateTextView = findViewById(R.id.schedule_start_date);
        startDateTextView.setOnClickListener(view -> DatePickerDialogFragment.showDatePickerDialog(TAG_START_DATE,
                inTimeZone(startCalendar, TimeZone.getDefault()).getTime(), getSupportFragmentManager()));
        startTimeTextView = findViewById(R.id.schedule_start_time);
        startTimeTextView.setOnClickListener(view -> TimePickerDialogFragment.showTimePickerDialog(TAG_START_TIME,
                inTimeZone(startCalendar, TimeZone.getDefault()).getTime(), getSupportFragmentManager()));
        endTimeTextView = findViewById(R.id.schedule_end_time);
        endTimeTextView.setOnClickListener(view -> TimePickerDialogFragment.showTimePickerDialog(TAG_END_TIME,
                inTimeZone(endCalendar, TimeZone.getDefault()).getTime(), getSupportFragmentManager()));
        recurrenceEndDateTextView = findViewById(R.id.recurrence_end_date);
        recurrenceEndDateTextView.setOnClickListener(view -> DatePickerDialogFragment.showDatePickerDialog(
                TAG_RECURRENCE_END_DATE, inTimeZone(recurrenceEndCalendar, TimeZone.getDefault()).getTime(),
                getSupportFragmentManager()));
        recurrenceLayout = findViewById(R.id.recurrence_layout);
        seriesRadioButton = findViewById(R.id.series_radio_button);
        recursOnSpinner = findViewById(R.id.recurs_on_spinner);
        recursOnDateAdapter = new RecursOnDateAdapter(this, new ArrayList<>());
        recursOnSpinner.setAdapter(recursOnDateAdapter);

        Spinner recurrenceTypeSpinner = findViewById(R.id.recurrence_type_spinner);
        recurrenceTypeSpinner.setAdapter(new RecurrenceTypeAdapter(this));
        // The entries are in RecurrenceType order.
        recurrenceTypeSpinner.setSelection(recurrenceType.ordinal(), false);
        recurrenceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RecurrenceType selectedType = RecurrenceType.values()[position];
                if (selectedType == RecurrenceType.CUSTOM) {
                    start(ScheduleWebinarActivity.this, selectedType, subjectEditText.getText().toString());
                    finish();
                } else {
                    recurrenceType = selectedType;
                    updateViews();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        setupTimeZoneSpinner();
        updateViews();
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    private void setupTimeZoneSpinner() {
        Spinner timeZoneSpinner = findViewById(R.id.schedule_timezone_spinner);
        ArrayAdapter<TimeZoneUtil.G2WTimeZone> timeZoneAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, TimeZoneUtil.getTimeZones(this));
        // The device's zone may not be listed; it is added then, in offset order.
        TimeZoneUtil.G2WTimeZone deviceTimeZone = TimeZoneUtil.getG2WTimeZone(this, timeZone.getID());
        if (timeZoneAdapter.getPosition(deviceTimeZone) == -1) {
            timeZoneAdapter.add(deviceTimeZone);
            timeZoneAdapter.sort(TimeZoneUtil.G2WTimeZoneComparator);
        }
        timeZoneSpinner.setAdapter(timeZoneAdapter);
        timeZoneSpinner.setSelection(timeZoneAdapter.getPosition(deviceTimeZone), false);
        timeZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The times keep their wall-clock values in the zone picked.
                timeZone = TimeZone.getTimeZone(timeZoneAdapter.getItem(position).getId());
                startCalendar = inTimeZone(startCalendar, timeZone);
                endCalendar = inTimeZone(endCalendar, timeZone);
                recurrenceEndCalendar = inTimeZone(recurrenceEndCalendar, timeZone);
                updateViews();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private static Calendar inTimeZone(Calendar calendar, TimeZone timeZone) {
        Calendar moved = Calendar.getInstance(timeZone);
        moved.clear();
        moved.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        return moved;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_schedule_edit_webinar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                scheduleWebinar();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDatePicked(String tag, int year, int monthOfYear, int dayOfMonth) {
        if (TAG_RECURRENCE_END_DATE.equals(tag)) {
            recurrenceEndCalendar.set(year, monthOfYear, dayOfMonth);
        } else {
            long duration = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
            startCalendar.set(year, monthOfYear, dayOfMonth);
            endCalendar.setTimeInMillis(startCalendar.getTimeInMillis() + duration);
        }
        updateViews();
    }

    @Override
    public void onTimePicked(String tag, int hour, int minute) {
        if (TAG_START_TIME.equals(tag)) {
            // A new start keeps the length of the webinar.
            long duration = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
            startCalendar.set(Calendar.HOUR_OF_DAY, hour);
            startCalendar.set(Calendar.MINUTE, minute);
            endCalendar.setTimeInMillis(startCalendar.getTimeInMillis() + duration);
        } else {
            // An end time before the start time ends the webinar on the next day.
            endCalendar = (Calendar) startCalendar.clone();
            endCalendar.set(Calendar.HOUR_OF_DAY, hour);
            endCalendar.set(Calendar.MINUTE, minute);
            if (!endCalendar.after(startCalendar)) {
                endCalendar.add(Calendar.DATE, 1);
            }
        }
        updateViews();
    }

    private void updateViews() {
        startDateTextView.setText(TimeUtils.calendarToFormattedDateString(startCalendar, timeZone));
        startTimeTextView.setText(TimeUtils.calendarToFormattedTimeString(startCalendar, timeZone, this));
        endTimeTextView.setText(TimeUtils.calendarToFormattedTimeString(endCalendar, timeZone, this));
        recurrenceEndDateTextView.setText(TimeUtils.calendarToFormattedDateString(recurrenceEndCalendar, timeZone));
        recurrenceLayout.setVisibility(recurrenceType == RecurrenceType.SINGLE ? View.GONE : View.VISIBLE);
        recursOnSpinner.setVisibility(recurrenceType == RecurrenceType.MONTHLY ? View.VISIBLE : View.GONE);

        // A monthly webinar recurs on the start's day of the month, or on its weekday in the same
        // week of the month, e.g. the third Tuesday.
        SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEEE");
        weekDayFormat.setTimeZone(timeZone);
        String[] weeksOfMonth = getResources().getStringArray(R.array.weeks_of_month);
        String weekOfMonth = weeksOfMonth[Math.min(startCalendar.get(Calendar.DAY_OF_WEEK_IN_MONTH), weeksOfMonth.length) - 1];
        recursOnDateAdapter.notifyDataChanged(Arrays.asList(
                getString(R.string.recurs_on_date, startCalendar.get(Calendar.DAY_OF_MONTH)),
                getString(R.string.recurs_on_week_day, weekOfMonth, weekDayFormat.format(startCalendar.getTime()))));
    }

    private void scheduleWebinar() {
        String subject = subjectEditText.getText().toString().trim();
        if (TextUtils.isEmpty(subject)) {
            subjectEditText.setError(getString(R.string.webinar_title_empty_error));
            return;
        }
        TimeParameters time = new TimeParameters(TimeUtils.calendarToISO8601(startCalendar),
                TimeUtils.calendarToISO8601(endCalendar), timeZone);
        ScheduleWebinarParameters scheduleWebinarParameters;
        if (recurrenceType == RecurrenceType.SINGLE) {
            scheduleWebinarParameters = new ScheduleWebinarParameters(subject, time);
        } else {
            scheduleWebinarParameters = new ScheduleWebinarParameters(subject, time, recurrenceEndCalendar.getTime(),
                    recurrenceType, getWebinarType(),
                    recurrenceType == RecurrenceType.MONTHLY ? recursOnSpinner.getSelectedItemPosition() == RECURS_ON_DATE_POSITION : null);
        }
        scheduleWebinarParameters.setTimeZone(timeZone);
        progressBar.setVisibility(View.VISIBLE);
        outOfSessionController.createWebinar(scheduleWebinarParameters);
    }

    private WebinarType getWebinarType() {
        if (recurrenceType == RecurrenceType.SINGLE) {
            return WebinarType.SINGLE_SESSION;
        }
        return seriesRadioButton.isChecked() ? WebinarType.SERIES : WebinarType.SEQUENCE;
    }

    /**
     * The number of sessions up to the recurrence end date, for telemetry.
     */
    private int getOccurrenceCount() {
        if (recurrenceType == RecurrenceType.SINGLE) {
            return 1;
        }
        int field = recurrenceType == RecurrenceType.DAILY ? Calendar.DATE
                : recurrenceType == RecurrenceType.WEEKLY ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
        Calendar session = (Calendar) startCalendar.clone();
        Calendar last = (Calendar) recurrenceEndCalendar.clone();
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        int count = 0;
        for (; !session.after(last); session.add(field, 1)) {
            count++;
        }
        return count;
    }

    private void logScheduleResponse(String failureReason) {
        schedulingEventBuilder.onScheduleWebinarResponse(getWebinarType(), recurrenceType, getOccurrenceCount(),
                TimeUtils.calculateDaysBefore(TimeUtils.calendarToISO8601(startCalendar)),
                timeZone.getID().equals(TimeZone.getDefault().getID()), failureReason);
    }

    @Subscribe
    public void onCreateWebinarSuccessful(CreateWebinarSuccessfulEvent event) {
        logScheduleResponse(null);
        WebinarSummaryActivity.startAfterSchedule(this, event.getWebinarKey());
        finish();
    }

    @Subscribe
    public void onCreateWebinarFailed(CreateWebinarFailedEvent event) {
        progressBar.setVisibility(View.GONE);
        logScheduleResponse(event.getFailureReason().toString());
        showScheduleError(this, event.getFailureReason());
    }

    /**
     * Tells the user why scheduling failed; an auth failure shows nothing, as it ends in a forced
     * logout.
     */
    static void showScheduleError(Context context, IOutOfSessionController.CreateWebinarFailureReason failureReason) {
        int messageId;
        switch (failureReason) {
            case AUTH_FAILURE:
                return;
            case NETWORK_ERROR:
                messageId = R.string.message_network_not_available_dialog;
                break;
            case WEBINAR_START_TIME_IN_PAST:
                messageId = R.string.schedule_error_start_time_in_past;
                break;
            case WEBINAR_END_TIME_BEFORE_START_TIME:
                messageId = R.string.schedule_error_end_time_before_start_time;
                break;
            case WEBINAR_OVER_ONE_YEAR_IN_FUTURE:
                messageId = R.string.schedule_error_over_one_year_in_future;
                break;
            case WEBINAR_INVALID_SUBJECT:
                messageId = R.string.schedule_error_invalid_subject;
                break;
            case WEBINAR_EXCEEDS_MAX_SESSION_LIMIT:
                messageId = R.string.max_sessions_reached;
                break;
            case WEBINAR_EMPTY_TIMES_LIST:
                messageId = R.string.schedule_error_empty_times_list;
                break;
            case WEBINAR_OVERLAPPING_TIMES:
                messageId = R.string.schedule_error_overlapping_times;
                break;
            case WEBINAR_INVALID_RECURRENCE_END_DATE:
                messageId = R.string.schedule_error_invalid_recurrence_end_date;
                break;
            default:
                messageId = R.string.schedule_or_edit_error_unknown;
                break;
        }
        new AlertDialog.Builder(context).setMessage(messageId).setPositiveButton(R.string.ok, null).show();
    }
}
