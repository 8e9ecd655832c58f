/*
 * Shows a webinar's session times in a RecyclerView, with one header row above them and one footer
 * row below, and lets the user add, delete, expand and re-time sessions. Adapter position 0 is the
 * header, with the subject and, when scheduling, a recurrence-type spinner. Positions 1..n map to
 * webinarTimes index position-1. Position n+1 is the footer, with the add-session link, the
 * timezone spinner, the sequence/series choice and the notify switch. View listeners write user
 * choices straight into the adapter's fields and list, and the activity reads them back through
 * the getters, while picker dialogs and series edits are handed to the listener. Each bind of an
 * editable session re-derives its end date and stores the end time back into its TimeParameters.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.networking.data.presession.TimeParameters;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;
import com.mivilin.gotowebinar.ui.activity.ScheduleEditMultipleWebinarActivity;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.mivilin.gotowebinar.ui.util.TimeZoneUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Schedule custom times RecyclerView adapter
 */
public class WebinarCustomTimesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder throws for any other value.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Adapter-owned list built by initializeCustomTimes whose TimeParameters elements are the
     * caller's objects, mutated in place (past flag, expanded flag, end time); item row p shows
     * index p-1.
     */
    private ArrayList<TimeParameters> webinarTimes;
    private String webinarSubject;
    private WebinarType webinarType;
    /**
     * Zone in which sessions are displayed and edited, except series sessions in EDIT or VIEW
     * mode, which use each session's own zone; it is also passed to every picker dialog.
     */
    private TimeZone initialTimeZone;
    /**
     * Zone chosen in the footer spinner; used to judge whether a start lies in the past and to
     * stamp newly added sessions.
     */
    private TimeZone timeZone;
    /**
     * Only consulted when binding the footer: above zero it lets EDIT mode show the notify switch
     * for non-series webinars.
     */
    private int numberOfRegistrants;
    /**
     * Decisions made in the view holder constructors use the mode current at creation time, while
     * those in onBindViewHolder read it on every bind.
     */
    private ScheduleEditMultipleWebinarActivity.Mode mode;
    private WebinarCustomTimesOnClickListener listener;
    /**
     * Written only by the footer switch, which gets a listener only in EDIT mode, so it otherwise
     * stays false.
     */
    private boolean isNotifyChecked;

    /**
     * Interface used by {@link WebinarCustomTimesAdapter} to communicate back to the
     * {@link ScheduleEditMultipleWebinarActivity}
     */
    public interface WebinarCustomTimesOnClickListener {
        /**
         * Positions passed to the three picker methods are webinarTimes indexes (adapter position
         * minus one for the header), sent with the stored ISO 8601 time and initialTimeZone.
         */
        void showStartDatePickerDialog(int position, String webinarTime, TimeZone initialTimeZone);

        void showStartTimePickerDialog(int position, String webinarTime, TimeZone initialTimeZone);

        void showEndTimePickerDialog(int position, String webinarTime, TimeZone initialTimeZone);

        /**
         * Called instead of expanding a row when a series is being edited, and only for sessions
         * not marked past.
         */
        void onEditSeriesWebinar(int position);

        void onEditSubject();

        /**
         * Used instead of the local addWebinarSession when a series is being edited.
         */
        void onAddSessionToSeries();

        /**
         * Receives the enum constant at the selected spinner index, so the recurrence spinner's
         * rows must follow RecurrenceType.values() order.
         */
        void onRecurrenceTypeSelected(RecurrenceType recurrenceType);
    }

    // This header ViewHolder class contains the subject
    // this header viewholder class contains recurrence type as well, if the mode is schedule
    public class VHHeader extends RecyclerView.ViewHolder {
        private final TextView subject;
        private final LinearLayout webinarRecurrenceTypeLayout;
        private final Spinner webinarRecurrenceTypeSpinner;

        public VHHeader(View itemView) {
            super(itemView);
            subject = (TextView) itemView.findViewById(R.id.webinar_subject);
            // Copies every change into webinarSubject so getWebinarSubject returns the edited text
            // without waiting for focus loss; the setText in onBindViewHolder also runs through
            // here.
            subject.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    webinarSubject = subject.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Hides the soft keyboard once the subject field loses focus.
            subject.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (v.getId() == R.id.webinar_subject && !hasFocus) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
            if (mode == ScheduleEditMultipleWebinarActivity.Mode.VIEW) {
                subject.setEnabled(false);
            }
            webinarRecurrenceTypeLayout = (LinearLayout) itemView.findViewById(R.id.recurrence_type_layout);
            webinarRecurrenceTypeSpinner = (Spinner) itemView.findViewById(R.id.recurrence_type_spinner);
            webinarRecurrenceTypeSpinner.setAdapter(new RecurrenceTypeAdapter(context));
            // Preselects CUSTOM by its ordinal, which lands on the right row only if the spinner
            // adapter lists the types in enum order.
            webinarRecurrenceTypeSpinner.setSelection(RecurrenceType.CUSTOM.ordinal());
            // The recurrence choice is shown, and a selection listener attached, only outside EDIT
            // and VIEW, so editing or viewing never reports a recurrence type.
            if (mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT ||
                mode == ScheduleEditMultipleWebinarActivity.Mode.VIEW) {
                webinarRecurrenceTypeLayout.setVisibility(View.GONE);
            } else {
                webinarRecurrenceTypeLayout.setVisibility(View.VISIBLE);
                webinarRecurrenceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        listener.onRecurrenceTypeSelected(RecurrenceType.values()[position]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }
    }

    // This view holder class contains all necessary views and data fields to populate a custom time view
    // This view holder is used for both sequence and series webinars
    public class VHItem extends RecyclerView.ViewHolder {
        private final LinearLayout customTimeLayout;
        private final TextView collapsedDateTimeView;
        private final GridLayout expandedDateTimeView;
        private final TextView startAndEndDateTime;
        private final TextView sessionNumberTextView;
        private final TextView startDateLabelTextView;
        private final TextView startTimeLabelTextView;
        private final TextView startDateTextView;
        private final TextView startTimeTextView;
        private final TextView endDateTextView;
        private final TextView endTimeLabelTextView;
        private final TextView endTimeTextView;
        private final ImageView deleteCustomTime;

        public VHItem(View itemView) {
            super(itemView);
            customTimeLayout = (LinearLayout) itemView.findViewById(R.id.custom_time_layout);
            // collapsedDateTimeView and startAndEndDateTime look up the same id, so both fields
            // refer to the one collapsed summary view.
            collapsedDateTimeView = (TextView) itemView.findViewById(R.id.start_and_end_date_time);
            expandedDateTimeView = (GridLayout) itemView.findViewById(R.id.expanded_date_time_view);
            startAndEndDateTime = (TextView) itemView.findViewById(R.id.start_and_end_date_time);
            sessionNumberTextView = (TextView) itemView.findViewById(R.id.session_number_text);
            startDateLabelTextView = (TextView) itemView.findViewById(R.id.schedule_start_date_label);
            startDateTextView = (TextView) itemView.findViewById(R.id.schedule_start_date);
            startTimeLabelTextView = (TextView) itemView.findViewById(R.id.schedule_start_time_label);
            startTimeTextView = (TextView) itemView.findViewById(R.id.schedule_start_time);
            endDateTextView = (TextView) itemView.findViewById(R.id.schedule_end_date);
            endTimeLabelTextView = (TextView) itemView.findViewById(R.id.schedule_end_time_label);
            endTimeTextView = (TextView) itemView.findViewById(R.id.schedule_end_time);
            deleteCustomTime = (ImageView) itemView.findViewById(R.id.delete_custom_time);

            // A disabled layout does not deliver clicks, so in VIEW mode rows can be neither
            // expanded nor opened for editing.
            if (mode == ScheduleEditMultipleWebinarActivity.Mode.VIEW) {
                customTimeLayout.setEnabled(false);
            }

            // Series sessions in EDIT mode go to the activity, and past ones ignore the tap. Every
            // other row flips its expanded flag in the data and rebinds, because onBindViewHolder
            // picks the visible layout from TimeParameters.isExpanded, which survives view
            // recycling.
            customTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT) && (webinarType == WebinarType.SERIES)) {
                        // The layout position minus one turns the adapter position into a
                        // webinarTimes index, since the header occupies position 0.
                        int position = getLayoutPosition() - 1;
                        if (!webinarTimes.get(position).isPastWebinar()) {
                            listener.onEditSeriesWebinar(position);
                        }
                    } else {
                        if (expandedDateTimeView.getVisibility() == View.GONE) {
                            // Expand the custom time view
                            webinarTimes.get(getLayoutPosition() - 1).setExpanded(true);
                            notifyItemChanged(getLayoutPosition());
                        } else {
                            // Collapse the custom time view
                            webinarTimes.get(getLayoutPosition() - 1).setExpanded(false);
                            notifyItemChanged(getLayoutPosition());
                        }
                    }
                }
            });

            // Tapping the start date, start time or end time sends the list index, the stored ISO
            // time and initialTimeZone to the listener.
            startDateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getLayoutPosition() - 1;
                    listener.showStartDatePickerDialog(index, webinarTimes.get(index).getStartTime(), initialTimeZone);
                }
            });

            startTimeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getLayoutPosition() - 1;
                    listener.showStartTimePickerDialog(index, webinarTimes.get(index).getStartTime(), initialTimeZone);
                }
            });

            endTimeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getLayoutPosition() - 1;
                    listener.showEndTimePickerDialog(index, webinarTimes.get(index).getEndTime(), initialTimeZone);
                }
            });

            // Ignores a tap that comes within 1000 ms of the last accepted one, measured with
            // elapsedRealtime, so a quick double tap on the same row's button removes only one
            // session.
            deleteCustomTime.setOnClickListener(new View.OnClickListener() {
                public long lastClickTime = 0;

                @Override
                public synchronized void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }

                    lastClickTime = SystemClock.elapsedRealtime();

                    int position = getLayoutPosition();
                    boolean pastWebinar = webinarTimes.get(position - 1).isPastWebinar();
                    // Removal is allowed while more than one session remains, or in EDIT mode for
                    // a session not marked past even when it is the last; for example, a single
                    // session in SCHEDULE mode is kept.
                    if ((webinarTimes.size() > 1) ||
                            ((mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT) && !pastWebinar && (webinarTimes.size() > 0))) {
                        webinarTimes.remove(position - 1);
                        // Rows after the removed one are rebound so their session numbers, which
                        // come from the adapter position, and the footer's session-cap state are
                        // redrawn.
                        notifyItemRemoved(position);
                        // we need to update the position index also
                        notifyItemRangeChanged(position, webinarTimes.size() + 1);
                    }
                }
            });
        }
    }

    // This footer view holder contains add another session text view and timezone related UI elements
    public class VHFooter extends RecyclerView.ViewHolder {
        private final TextView addAnotherSession;
        private final TextView maxSessionReachedTextView;
        private final LinearLayout timeZoneSpinnerLayout;
        private final Spinner timeZoneSpinner;
        private final ArrayAdapter<TimeZoneUtil.G2WTimeZone> timeZoneAdapter;
        private final RadioGroup webinarRegistrationTypeLayout;
        private final RadioButton sequenceRadioButton;
        private final RadioButton seriesRadioButton;
        private final LinearLayout notifyParticipantsLayout;
        private final Switch notifySwitch;

        public VHFooter(View itemView) {
            super(itemView);

            // if webinar mode is VIEW, we need to hide footer custom time views
            if (mode == ScheduleEditMultipleWebinarActivity.Mode.VIEW) {
                LinearLayout timeZoneCheckBoxLayout = (LinearLayout) itemView.findViewById(R.id.timezone_and_notification_footer);
                timeZoneCheckBoxLayout.setVisibility(View.GONE);
            }
            addAnotherSession = (TextView) itemView.findViewById(R.id.add_another_session);
            // When a series is edited, the session is added through the activity; otherwise
            // addWebinarSession appends one locally and notifies the insert.
            addAnotherSession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT) && (webinarType == WebinarType.SERIES)) {
                        listener.onAddSessionToSeries();
                    } else {
                        addWebinarSession();
                    }
                }
            });

            maxSessionReachedTextView = (TextView) itemView.findViewById(R.id.max_sessions_reached);

            timeZoneSpinnerLayout = (LinearLayout) itemView.findViewById(R.id.timezone_spinner_layout);
            timeZoneSpinner = (Spinner) itemView.findViewById(R.id.schedule_timezone_spinner);
            // Starts from TimeZoneUtil's list; onBindViewHolder adds and re-sorts the selected
            // zone if it is missing.
            timeZoneAdapter = new ArrayAdapter<>(
                    context,
                    android.R.layout.simple_spinner_dropdown_item,
                    TimeZoneUtil.getTimeZones(context));
            timeZoneSpinner.setAdapter(timeZoneAdapter);
            // A selection replaces timeZone and rebinds every row, so the past-start marking in
            // checkUserInput follows the newly chosen zone.
            timeZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String id1 = ((TimeZoneUtil.G2WTimeZone) timeZoneSpinner.getSelectedItem()).getId();
                    // java.util.TimeZone.getTimeZone returns GMT for an id it does not recognise.
                    timeZone = TimeZone.getTimeZone(id1);
                    notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            webinarRegistrationTypeLayout = (RadioGroup) itemView.findViewById(R.id.registration_type_layout);
            sequenceRadioButton = (RadioButton) itemView.findViewById(R.id.sequence_radio_button);
            seriesRadioButton = (RadioButton) itemView.findViewById(R.id.series_radio_button);
            // The sequence/series choice exists only outside EDIT and VIEW; it writes webinarType
            // but does not rebind, so rows pick up the change on their next bind.
            if (mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT ||
                mode == ScheduleEditMultipleWebinarActivity.Mode.VIEW) {
                webinarRegistrationTypeLayout.setVisibility(View.GONE);
            } else {
                webinarRegistrationTypeLayout.setVisibility(View.VISIBLE);
                webinarRegistrationTypeLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any checked id other than the sequence button counts as SERIES.
                        if (checkedId == R.id.sequence_radio_button) {
                            webinarType = WebinarType.SEQUENCE;
                        } else {
                            webinarType = WebinarType.SERIES;
                        }
                    }
                });
            }

            notifyParticipantsLayout = (LinearLayout) itemView.findViewById(R.id.notify_participants_layout);
            notifySwitch = (Switch) itemView.findViewById(R.id.notify_switch);

            // The notify switch gets a listener only in EDIT mode; elsewhere its layout is hidden
            // here, and onBindViewHolder also governs that visibility on each bind.
            if (mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT) {
                notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        isNotifyChecked = isChecked;
                    }
                });
            } else {
                notifyParticipantsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adapter constructor
     *
     * @param context              context
     * @param webinarTimes         webinar times
     * @param initialTimeZone      webinar initial timezone
     * @param timeZone             selected timezone
     * @param mode                 webinar mode
     * @param listener             on click listener - returns data back to the {@link ScheduleEditMultipleWebinarActivity} activity
     */
    public WebinarCustomTimesAdapter(Context context, String subject, List<TimeParameters> webinarTimes,
                                     TimeZone initialTimeZone, TimeZone timeZone, int numberOfRegistrants,
                                     ScheduleEditMultipleWebinarActivity.Mode mode,
                                     WebinarCustomTimesOnClickListener listener, WebinarType webinarType) {
        this.context = context;
        this.webinarSubject = subject;
        this.initialTimeZone = initialTimeZone;
        this.timeZone = timeZone;
        this.numberOfRegistrants = numberOfRegistrants;
        this.mode = mode;
        this.listener = listener;
        this.webinarType = webinarType;
        // Runs after mode, timeZone and initialTimeZone are assigned, because
        // initializeCustomTimes flags past sessions by mode and, for an empty SCHEDULE list,
        // addWebinarSession needs both zones.
        initializeCustomTimes(webinarTimes);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Load data
     *
     * @param webinarSubject             webinarSubject
     * @param webinarTimes               webinarTimes
     * @param initialTimeZone            initialTimeZone
     * @param timeZone                   timeZone
     * @param numberOfRegistrants        numberOfRegistrants
     * @param mode                       mode
     */
    public void notifyDataSetChanged(String webinarSubject, List<TimeParameters> webinarTimes,
                                     TimeZone initialTimeZone, TimeZone timeZone, int numberOfRegistrants,
                                     ScheduleEditMultipleWebinarActivity.Mode mode, WebinarType webinarType) {
        this.webinarSubject = webinarSubject;
        this.initialTimeZone = initialTimeZone;
        this.timeZone = timeZone;
        this.numberOfRegistrants = numberOfRegistrants;
        this.mode = mode;
        this.webinarType = webinarType;
        // Same order as the constructor, for the same reason; isNotifyChecked is not reset by a
        // reload.
        initializeCustomTimes(webinarTimes);
        // A full rebind, since the list was replaced and header and footer state may have changed.
        notifyDataSetChanged();
    }

    private void initializeCustomTimes(List<TimeParameters> webinarTimes) {
        // A fresh list each time, so later removals and additions leave the caller's list
        // unchanged, though the elements are shared.
        this.webinarTimes = new ArrayList<TimeParameters>();

        if (!webinarTimes.isEmpty()) {
            for (TimeParameters time : webinarTimes) {
                // A session whose end is before now is flagged past only in EDIT or VIEW; in
                // SCHEDULE nothing is flagged, so every session stays editable and counts toward
                // the 50-session cap.
                if (TimeUtils.iso8601ToDate(time.getEndTime()).before(Calendar.getInstance().getTime()) &&
                        ((mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT) ||
                        (mode == ScheduleEditMultipleWebinarActivity.Mode.VIEW))) {
                    time.setIsPastWebinar(true);
                }
                this.webinarTimes.add(time);
            }
        } else {
            // An empty list gets one default session only when scheduling; in EDIT or VIEW it
            // stays empty, and only the header and footer show.
            if (mode == ScheduleEditMultipleWebinarActivity.Mode.SCHEDULE) {
                addWebinarSession();
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = layoutInflater.inflate(R.layout.custom_times_list_header, parent, false);
            return new VHHeader(view);
        } else if (viewType == TYPE_ITEM) {
            View view = layoutInflater.inflate(R.layout.row_layout_custom_time, parent, false);
            return new VHItem(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = layoutInflater.inflate(R.layout.custom_times_list_footer, parent, false);
            return new VHFooter(view);
        }
        // Reached only for a view type that getItemViewType never returns.
        throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHHeader) {
            // Subject field
            VHHeader vhHeader = (VHHeader) holder;
            // setText also fires the header's TextWatcher, which rewrites webinarSubject with the
            // same value.
            vhHeader.subject.setText(webinarSubject);

            // When a series is edited, the subject cannot be typed in place; a tap asks the
            // activity to edit it instead.
            if ((mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT) && (webinarType == WebinarType.SERIES)) {
                vhHeader.subject.setFocusable(false);
                vhHeader.subject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webinarType == WebinarType.SERIES) {
                            listener.onEditSubject();
                        }
                    }
                });
            }
        } else if (holder instanceof VHItem) {
            // use date formatters and iso8601 converters
            TimeParameters timeParameters = webinarTimes.get(position - 1);

            // Date/time fields for the start time
            String startDate;
            String startTime;

            // Date/time fields for the end time
            String endDate;
            String endTime;

            // Date/time fields for the collapsed date/time view
            String startAndEndTime;

            // Series sessions in EDIT or VIEW are shown in the zone stored on each session, and
            // their summary carries that zone's display name; every other case uses
            // initialTimeZone and a plain "start - end" summary.
            if (((mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT) ||
                (mode == ScheduleEditMultipleWebinarActivity.Mode.VIEW))
                    && (webinarType == WebinarType.SERIES)) {
                // Display webinar times in the series webinar creation timezone for editing and viewing a series
                TimeZone seriesTimeZone = timeParameters.getTimeZone();
                startDate = TimeUtils.iso8601ToFormattedDateString(timeParameters.getStartTime(), seriesTimeZone);
                startTime = TimeUtils.iso8601ToFormattedTimeString(timeParameters.getStartTime(), seriesTimeZone, context);
                endDate = TimeUtils.iso8601ToFormattedDateString(timeParameters.getEndTime(), seriesTimeZone);
                endTime = TimeUtils.iso8601ToFormattedTimeString(timeParameters.getEndTime(), seriesTimeZone, context);

                // Calculate collapsed view date and time
                Date collapsedDate = TimeUtils.iso8601ToDate(webinarTimes.get(position - 1).getStartTime());
                // The summary date formatter is set to the same zone as the fields, so its day
                // matches the one shown in the expanded view.
                SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.date_format_to_display));
                dateFormat.setTimeZone(seriesTimeZone);
                String webinarDate = dateFormat.format(collapsedDate);
                String webinarTime = String.format(context.getString(R.string.start_and_end_time_text), startTime, endTime,
                        TimeZoneUtil.getTimeZoneDisplayName(seriesTimeZone, TimeUtils.iso8601ToDate(timeParameters.getStartTime())));
                startAndEndTime = webinarDate + " " + webinarTime;
            } else {
                startDate = TimeUtils.iso8601ToFormattedDateString(timeParameters.getStartTime(), initialTimeZone);
                startTime = TimeUtils.iso8601ToFormattedTimeString(timeParameters.getStartTime(), initialTimeZone, context);
                endDate = TimeUtils.iso8601ToFormattedDateString(timeParameters.getEndTime(), initialTimeZone);
                endTime = TimeUtils.iso8601ToFormattedTimeString(timeParameters.getEndTime(), initialTimeZone, context);

                // Calculate collapsed view date and time
                Date collapsedDate = TimeUtils.iso8601ToDate(webinarTimes.get(position - 1).getStartTime());
                SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.date_format_to_display));
                dateFormat.setTimeZone(initialTimeZone);
                String webinarDate = dateFormat.format(collapsedDate);
                String webinarTime = startTime + " - " + endTime;
                startAndEndTime = webinarDate + " " + webinarTime;
            }

            VHItem vhItem = (VHItem) holder;
            // The session number is the adapter position itself, which is 1-based because the
            // header takes position 0.
            vhItem.sessionNumberTextView.setText(String.format(context.getString(R.string.session_number),
                    String.valueOf(position)));
            vhItem.startDateTextView.setText(startDate);
            vhItem.startTimeTextView.setText(startTime);
            vhItem.endDateTextView.setText(endDate);
            vhItem.endTimeTextView.setText(endTime);
            vhItem.startAndEndDateTime.setText(startAndEndTime);

            // Make the collapsed or expanded view visible depending on if the view is expanded
            if (timeParameters.isExpanded()) {
                vhItem.expandedDateTimeView.setVisibility(View.VISIBLE);
                vhItem.collapsedDateTimeView.setVisibility(View.GONE);
            } else {
                vhItem.expandedDateTimeView.setVisibility(View.GONE);
                vhItem.collapsedDateTimeView.setVisibility(View.VISIBLE);
            }

            // Past sessions are greyed out and lose their delete button; future ones are
            // re-validated, which also recomputes and stores their end date and time.
            if (timeParameters.isPastWebinar()) {
                disableEditing(vhItem);
                updateEndDateTextVisibility(vhItem);
            } else {
                enableEditing(vhItem);
                checkUserInput(vhItem, position - 1);
            }
        } else if (holder instanceof VHFooter) {
            VHFooter vhFooter = (VHFooter) holder;

            // Check if the user selected timezone is already available in the adapter
            String timeZoneId = timeZone.getID();
            TimeZoneUtil.G2WTimeZone g2WTimeZone = TimeZoneUtil.getG2WTimeZone(context, timeZoneId);
            // getPosition gives -1 when the selected zone is absent, matched by equals; the zone
            // is then added and the list re-sorted, so the position must be looked up again
            // afterwards.
            int pos = vhFooter.timeZoneAdapter.getPosition(g2WTimeZone);

            // Timezone preselection
            if (pos == -1) {
                // Add selected timezone
                vhFooter.timeZoneAdapter.add(g2WTimeZone);

                // Sort the spinner list
                vhFooter.timeZoneAdapter.sort(TimeZoneUtil.G2WTimeZoneComparator);
            }

            // Set timezone spinner position
            pos = vhFooter.timeZoneAdapter.getPosition(g2WTimeZone);
            vhFooter.timeZoneSpinner.setSelection(pos);

            // The timezone spinner is hidden in VIEW mode and when a series is being edited.
            vhFooter.timeZoneSpinnerLayout.setVisibility((mode == ScheduleEditMultipleWebinarActivity.Mode.VIEW ||
                    (webinarType == WebinarType.SERIES  && mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT))
                    ? View.GONE : View.VISIBLE);

            // Only sessions not flagged past count toward the limit of 50; at 50 the add link
            // gives way to the max-sessions notice. For example, 48 past plus 2 future sessions in
            // EDIT mode still allow adding.
            if (getFutureSessionCount() >= 50) {
                vhFooter.addAnotherSession.setVisibility(View.GONE);
                vhFooter.maxSessionReachedTextView.setVisibility(View.VISIBLE);
            } else {
                vhFooter.addAnotherSession.setVisibility(View.VISIBLE);
                vhFooter.maxSessionReachedTextView.setVisibility(View.GONE);
            }

            // Re-checks the radio button that matches webinarType on each bind, so a recycled
            // footer shows the current choice.
            if (getWebinarType() == WebinarType.SERIES) {
                vhFooter.seriesRadioButton.setChecked(true);
            } else {
                vhFooter.sequenceRadioButton.setChecked(true);
            }

            // if the notifySwitch is enabled and there are some active registrants for the webinar,
            // the user can check the 'notify all' switch.
            vhFooter.notifyParticipantsLayout.setVisibility(((mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT)
                    && (numberOfRegistrants > 0) && (webinarType != WebinarType.SERIES)) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 sessions give 5 rows: header at 0, sessions at 1-3, footer at 4.
        return webinarTimes.size() + 2;  // +1 for header +1 for footer
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        } else if (isFooter(position)) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    private boolean isFooter(int position) {
        // The footer is the row after the last session; with an empty list it sits at position 1.
        return (position == webinarTimes.size() + 1);
    }

    // Disable the selected session time view
    private void disableEditing(VHItem vhItem) {
        // Session number and start date/time
        makeTextViewDisabled(vhItem.sessionNumberTextView);
        // Past sessions get the disabled colour with no strike-through; the end date view is not
        // restyled here, and its visibility is set by the caller.
        makeTextViewDisabled(vhItem.startDateTextView);
        makeTextViewDisabled(vhItem.startTimeTextView);

        // End time
        makeTextViewDisabled(vhItem.endTimeTextView);

        // Collapsed date/time field
        makeTextViewDisabled(vhItem.startAndEndDateTime);

        // Field descriptions
        makeTextViewDisabled(vhItem.startDateLabelTextView);
        makeTextViewDisabled(vhItem.startTimeLabelTextView);
        makeTextViewDisabled(vhItem.endTimeLabelTextView);

        // Delete custom time button
        vhItem.deleteCustomTime.setVisibility(View.GONE);
    }

    // Enable the selected session time view
    private void enableEditing(VHItem vhItem) {
        // Session number and start date/time
        makeTextViewValid(vhItem.sessionNumberTextView);
        // Editable fields get the editable colour, while the summary and labels get the fixed
        // colour; checkUserInput may then restyle the date, time and summary as invalid.
        makeTextViewValid(vhItem.startDateTextView);
        makeTextViewValid(vhItem.startTimeTextView);

        // End time
        makeTextViewValid(vhItem.endTimeTextView);

        // Collapsed date/time field
        makeFixedTextEnabled(vhItem.startAndEndDateTime);

        // Field descriptions
        makeFixedTextEnabled(vhItem.startDateLabelTextView);
        makeFixedTextEnabled(vhItem.startTimeLabelTextView);
        makeFixedTextEnabled(vhItem.endTimeLabelTextView);

        // Delete shows unless the mode is VIEW, or scheduling with only one session, or editing a
        // series; this keeps the button hidden whenever the delete handler's single-session guard
        // in SCHEDULE mode would refuse.
        if ((mode != ScheduleEditMultipleWebinarActivity.Mode.VIEW) &&
            ((mode != ScheduleEditMultipleWebinarActivity.Mode.SCHEDULE) || (webinarTimes.size() > 1)) &&
            ((mode != ScheduleEditMultipleWebinarActivity.Mode.EDIT) || (webinarType != WebinarType.SERIES))) {
            vhItem.deleteCustomTime.setVisibility(View.VISIBLE);
        } else {
            vhItem.deleteCustomTime.setVisibility(View.GONE);
        }
    }

    // Check user input
    private void checkUserInput(VHItem vhItem, int position) {
        // Calculate timezone difference
        Calendar calendar = TimeUtils.formattedDateAndTimeToCalendar(vhItem.startDateTextView.getText().toString(),
                vhItem.startTimeTextView.getText().toString(),
                timeZone,
                context);
        // The start is read back from the displayed strings as a wall time in the selected zone
        // and compared with now in that zone.
        Calendar currentCalendar = Calendar.getInstance(timeZone);

        // Check date
        if (calendar.before(currentCalendar)) {
            // The start date is set to the current day
            if (calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                // A past start on today's day of year counts as a bad time, so only the time and
                // summary are struck through (for example 09:00 viewed at 14:00). Any other day
                // marks the date and summary instead.
                makeTextViewValid(vhItem.startDateTextView);
                makeTextViewInvalid(vhItem.startTimeTextView);
                makeTextViewInvalid(vhItem.startAndEndDateTime);
            } else { // The start date is in the past
                makeTextViewInvalid(vhItem.startDateTextView);
                makeTextViewInvalid(vhItem.startAndEndDateTime);
                makeTextViewValid(vhItem.startTimeTextView);
            }
        } else { // Date and start date is valid
            // A start at or after now clears both marks.
            makeTextViewValid(vhItem.startDateTextView);
            makeTextViewValid(vhItem.startTimeTextView);
            makeTextViewValid(vhItem.startAndEndDateTime);
        }

        // Update the End date
        updateEndDate(vhItem, position);
    }

    /**
     * Each style helper sets the enabled state, colour and strike-through bit explicitly, so a
     * recycled view keeps no styling from an earlier row; only this helper sets the bit, and the
     * others clear it with a mask.
     */
    private void makeTextViewInvalid(TextView textView) {
        textView.setEnabled(true);
        textView.setTextColor(context.getResources().getColor(R.color.schedule_invalid_text_color));
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void makeTextViewValid(TextView textView) {
        textView.setEnabled(true);
        textView.setTextColor(context.getResources().getColor(R.color.schedule_editable_text_color));
        textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
    }

    /**
     * A disabled view also stops delivering clicks, so the pickers cannot be opened for past
     * sessions.
     */
    private void makeTextViewDisabled(TextView textView) {
        textView.setEnabled(false);
        textView.setTextColor(context.getResources().getColor(R.color.schedule_disabled_text_color));
        textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
    }

    private void makeFixedTextEnabled(TextView textView) {
        textView.setEnabled(true);
        textView.setTextColor(context.getResources().getColor(R.color.schedule_fixed_text_color));
        textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
    }

    // Update the End date
    private void updateEndDate(VHItem vhItem, int position) {
        // Only the displayed clock times are compared, not dates; both strings are parsed the same
        // way, so the comparison reflects their clock times alone.
        String startTime = vhItem.startTimeTextView.getText().toString();
        String endTime = vhItem.endTimeTextView.getText().toString();

        Date startTimeDate =
                TimeUtils.timeStringToDate(startTime, context);
        Date endTimeDate =
                TimeUtils.timeStringToDate(endTime, context);

        Calendar beginTimeCalendar = Calendar.getInstance();
        Calendar endTimeCalendar = Calendar.getInstance();

        beginTimeCalendar.setTime(startTimeDate);
        endTimeCalendar.setTime(endTimeDate);

        String formattedEndTime;

        // The end time is before the start time, so the end date is going to be the day after the start date
        if (endTimeCalendar.before(beginTimeCalendar)) {
            // An end earlier than the start means the session crosses midnight: for example, 11:00
            // PM to 12:30 AM puts the end date one day after the start date. Equal times stay on
            // the same day.
            Date startDate = TimeUtils.dateStringToDate(vhItem.startDateTextView.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.DATE, 1);
            formattedEndTime = TimeUtils.calendarToFormattedDateString(calendar);
            vhItem.endDateTextView.setText(formattedEndTime);
        } else {
            formattedEndTime = vhItem.startDateTextView.getText().toString();
            vhItem.endDateTextView.setText(formattedEndTime);
        }

        // Must follow the setText above, since the visibility check compares the two date strings.
        updateEndDateTextVisibility(vhItem);

        // The end is stored back in the same zone used to display it. Every bind
        // therefore rewrites webinarTimes[position].
        TimeZone displayTimeZone = (((mode == ScheduleEditMultipleWebinarActivity.Mode.EDIT) ||
                (mode == ScheduleEditMultipleWebinarActivity.Mode.VIEW)) && (webinarType == WebinarType.SERIES))
                ? webinarTimes.get(position).getTimeZone() : initialTimeZone;
        // Parsing the computed end date and the shown end time in the display zone makes the
        // stored instant match what the row shows, for example 12:30 AM on the following day.
        String iso8601EndTime = TimeUtils.formattedDateAndTimeToISO8601(formattedEndTime,
                endTime,
                displayTimeZone,
                context);
        webinarTimes.get(position).setEndTime(iso8601EndTime);
    }

    /**
     * INVISIBLE rather than GONE keeps the end date's space in the grid when it would only repeat
     * the start date.
     */
    private void updateEndDateTextVisibility(VHItem vhItem) {
        if (vhItem.startDateTextView.getText().equals(vhItem.endDateTextView.getText())) {
            vhItem.endDateTextView.setVisibility(View.INVISIBLE);
        } else {
            vhItem.endDateTextView.setVisibility(View.VISIBLE);
        }
    }

    // Add new webinar session
    private void addWebinarSession() {
        // Called by the footer link and by initializeCustomTimes for an empty SCHEDULE list; the
        // size is read before the new session is added.
        int lastItemPosition = webinarTimes.size();

        // Get current calendar
        Calendar currentCalendar = Calendar.getInstance(timeZone);

        Date startDate;
        Date endDate;

        // Get the start time and end time, where if possible we get it from previous session
        Calendar startCalendar = Calendar.getInstance(timeZone);
        Calendar endCalendar = Calendar.getInstance(timeZone);
        // With a previous session, its instants are reused. Otherwise the default is now in the
        // selected zone with the minute set to 0, plus 3 hours for the start and 4 for the end, so
        // 10:25 gives 13:00 to 14:00 (seconds kept).
        if (lastItemPosition > 0) {
            startDate = TimeUtils.iso8601ToDate(webinarTimes.get(lastItemPosition - 1).getStartTime());
            endDate = TimeUtils.iso8601ToDate(webinarTimes.get(lastItemPosition - 1).getEndTime());
        } else {
            startCalendar.set(Calendar.MINUTE, 0);
            startCalendar.add(Calendar.HOUR, 3);

            endCalendar.set(Calendar.MINUTE, 0);
            endCalendar.add(Calendar.HOUR, 4);

            startDate = startCalendar.getTime();
            endDate = endCalendar.getTime();
        }

        // Set start date and time
        startCalendar.setTimeInMillis(startDate.getTime()
                - timeZone.getOffset(startDate.getTime())
                + initialTimeZone.getOffset(startDate.getTime()));
        // Both instants are shifted by initialTimeZone's offset minus timeZone's, so the
        // calendars, which run in timeZone, show the session's wall time in initialTimeZone; for
        // example, with timeZone at UTC+2 and initialTimeZone at UTC-5, the shift is -7 hours.
        endCalendar.setTimeInMillis(endDate.getTime()
                - timeZone.getOffset(endDate.getTime())
                + initialTimeZone.getOffset(endDate.getTime()));

        // Move forward day by day until the start reaches the current day
        while(startCalendar.before(currentCalendar) && (startCalendar.get(Calendar.DAY_OF_YEAR) !=
            currentCalendar.get(Calendar.DAY_OF_YEAR))) {
            // The loop runs only while the start is before now and on a different day of year,
            // bringing a past session up to today; the step below then adds one more day. So a
            // previous session three days ago yields tomorrow, and a future one yields the day
            // after it. Start and end move together, which keeps the duration.
            startCalendar.add(Calendar.DATE, 1);
            endCalendar.add(Calendar.DATE, 1);
        }

        // Schedule the new session one day later
        startCalendar.add(Calendar.DATE, 1);
        endCalendar.add(Calendar.DATE, 1);

        // Undoes the earlier shift, using the offsets at the original instants, so the calendars
        // hold real instants again before they are serialised.
        startCalendar.setTimeInMillis(startCalendar.getTimeInMillis()
                + timeZone.getOffset(startDate.getTime())
                - initialTimeZone.getOffset(startDate.getTime()));
        endCalendar.setTimeInMillis(endCalendar.getTimeInMillis()
                + timeZone.getOffset(endDate.getTime())
                - initialTimeZone.getOffset(endDate.getTime()));

        String newStartDate = TimeUtils.calendarToISO8601(startCalendar);
        String newEndDate = TimeUtils.calendarToISO8601(endCalendar);

        // The new session is stamped with the selected zone, not initialTimeZone.
        webinarTimes.add(new TimeParameters(newStartDate, newEndDate, timeZone));

        // After the add, the size equals the new row's adapter position; the footer, now one row
        // further down, is rebound so the session cap is re-evaluated.
        notifyItemInserted(webinarTimes.size());
        notifyItemChanged(webinarTimes.size() + 1);
    }

    // Get the future session count
    private int getFutureSessionCount() {
        // No session is flagged past in SCHEDULE mode, so there this equals the list size.
        int futureSessionCount = 0;
        for (TimeParameters webinarTime : webinarTimes) {
            if (!webinarTime.isPastWebinar()) {
                futureSessionCount++;
            }
        }

        return futureSessionCount;
    }

    /**
     * Returns the Webinar subject
     *
     * @return webinar subject
     */
    public String getWebinarSubject() {
        // Kept current by the subject's TextWatcher on every change.
        return webinarSubject;
    }

    /**
     * Returns the webinar session times
     *
     * @return webinar session times
     */
    public ArrayList<TimeParameters> getWebinarTimes() {
        // Returns the live list, so the activity sees deletions, additions and every end time
        // rewritten during binding.
        return webinarTimes;
    }

    /**
     * Gets the webinar type of the webinar
     *
     * @return webinar type
     */
    public WebinarType getWebinarType() {
        // Changed by the footer radio group outside EDIT and VIEW.
        return webinarType;
    }

    /**
     * Gets the webinar timezone created in
     *
     * @return timezone created in
     */
    public TimeZone getInitialTimeZone() {
        return initialTimeZone;
    }

    /**
     * Gets the selected timezone
     *
     * @return selected timezone
     */
    public TimeZone getSelectedTimeZone() {
        // Changed by the footer timezone spinner.
        return timeZone;
    }

    /**
     * Get if the switch is checked
     *
     * @return true if the switch is checked, false otherwise
     */
    public boolean isNotifyChecked() {
        // Stays false unless the switch on a footer built in EDIT mode was toggled.
        return isNotifyChecked;
    }
}
