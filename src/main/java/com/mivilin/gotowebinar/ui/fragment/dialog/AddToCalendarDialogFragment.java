/*
 * Shows a registration confirmation dialog for a webinar and, for most webinars, offers to add it
 * to the device calendar. newInstance stores the webinar details and join URL in the arguments,
 * onCreate reads them back, and onCreateDialog builds the dialog from them. The calendar button
 * builds an ACTION_INSERT calendar intent with start and end times and a description made of the
 * join link and the schedule. For daily, weekly or monthly sequences the intent also gets a
 * recurrence rule, and it is handed to the host rather than started here. Dismissal, by OK or by
 * cancelling, is reported through onDialogDismissed.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;
import com.mivilin.gotowebinar.networking.data.presession.RecurrenceType;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AddToCalendarDialogFragment extends AppCompatDialogFragment {

    private static final String EXTRA_WEBINAR_DETAILS = "EXTRA_WEBINAR_DETAILS";
    private static final String EXTRA_JOIN_URL = "EXTRA_JOIN_URL";

    private IWebinarDetails webinarDetails;
    private String joinUrl;
    private AddToCalendarDialogListener listener;

    public interface AddToCalendarDialogListener {
        void onAddToCalendarPressed(final Intent intent);

        void onDialogDismissed();
    }

    public static AddToCalendarDialogFragment newInstance(IWebinarDetails webinarDetails, String joinUrl) {
        final AddToCalendarDialogFragment fragment = new AddToCalendarDialogFragment();

        final Bundle args = new Bundle();
        // putSerializable requires the details to be Serializable; onCreate restores them from
        // these arguments.
        args.putSerializable(EXTRA_WEBINAR_DETAILS, webinarDetails);
        args.putString(EXTRA_JOIN_URL, joinUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The host must implement the listener; otherwise attaching fails with a message
            // naming the host.
            listener = (AddToCalendarDialogFragment.AddToCalendarDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + AddToCalendarDialogListener.class.getName());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            webinarDetails = (IWebinarDetails) getArguments().getSerializable(EXTRA_WEBINAR_DETAILS);
            joinUrl = getArguments().getString(EXTRA_JOIN_URL);
        }
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Cancelling reports the same dismissal as the OK button does.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDialogDismissed();
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.registration_registered_text));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDialogDismissed();
            }
        });

        //Offer the "add to calendar" button for every webinar except sequences with custom recurrence
        if (webinarDetails.getWebinarType() != WebinarType.SEQUENCE || webinarDetails.getRecurrenceType() != RecurrenceType.CUSTOM) {
            // Example: a SEQUENCE with DAILY recurrence, or any type other than SEQUENCE, gets
            // this button; only SEQUENCE combined with CUSTOM has none, leaving just OK.
            builder.setNegativeButton(getString(R.string.registration_add_to_calendar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Layout: prefix line, join URL, suffix, a blank line, the formatted schedule,
                    // then the webinar's own description after another blank line when that
                    // description is not null.
                    String description = getString(R.string.registration_calendar_join_prefix) + "\n" + joinUrl + "\n" +
                            getString(R.string.registration_calendar_join_suffix) + "\n\n"
                            + getWebinarTimesToDisplay(webinarDetails)
                            + (webinarDetails.getWebinarDescription() == null ? "" : "\n\n" + webinarDetails.getWebinarDescription());

                    // The event start and the begin time both come from the overall start string,
                    // and the end time from the overall end string; each ISO-8601 string is
                    // converted to epoch milliseconds.
                    Intent intent = new Intent(Intent.ACTION_INSERT)
                            .setData(CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.Events.DTSTART, TimeUtils.iso8601ToDate(webinarDetails.getStartTime()).getTime())
                            .putExtra(CalendarContract.Events.TITLE, webinarDetails.getSubject())
                            .putExtra(CalendarContract.Events.DESCRIPTION, description)
                            .putExtra(CalendarContract.Events.EVENT_LOCATION, getString(R.string.app_name))
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, TimeUtils.iso8601ToDate(webinarDetails.getStartTime()).getTime())
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, TimeUtils.iso8601ToDate(webinarDetails.getEndTime()).getTime())
                            .putExtra(CalendarContract.Events.ALL_DAY, false)
                            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

                    if (webinarDetails.getWebinarType() == WebinarType.SEQUENCE) {
                        RecurrenceType recurrenceType = webinarDetails.getRecurrenceType();

                        // Any other recurrence type adds no rule, so the calendar gets a single
                        // event.
                        if (recurrenceType == RecurrenceType.DAILY || recurrenceType == RecurrenceType.WEEKLY || recurrenceType == RecurrenceType.MONTHLY) {
                            // COUNT covers only the instances not yet ended. Example: a WEEKLY
                            // sequence with four times, one already over, gives COUNT=3, with FREQ
                            // set to WEEKLY when the enum's toString returns the constant name.
                            String inRuleFormat = "FREQ=" + recurrenceType.toString() + ";COUNT=" + getCountOfFutureInstances(webinarDetails);
                            intent.putExtra(CalendarContract.Events.RRULE, inRuleFormat);
                        }
                    }

                    // The host decides how to launch the intent; this dialog never starts it.
                    listener.onAddToCalendarPressed(intent);
                }
            });
        }

        return builder.create();
    }

    private String getWebinarTimesToDisplay(IWebinarDetails webinarDetails) {
        String displayTimes = "";
        // A SERIES shows one line built from the overall start and end. Any other type lists every
        // entry of getTimes, each followed by a newline, and an empty list gives an empty string.
        if (webinarDetails.getWebinarType() == WebinarType.SERIES) {
            displayTimes += createStartTimeString(webinarDetails, webinarDetails.getStartTime(), webinarDetails.getEndTime());
        } else {
            //There is going to be more than one time, so add a newline between them
            for (IWebinarDetailsTime webinarDetailsTime : webinarDetails.getTimes()) {
                displayTimes += createStartTimeString(webinarDetails, webinarDetailsTime.getStartTime(), webinarDetailsTime.getEndTime()) + "\n";
            }
        }
        return displayTimes;
    }

    private String createStartTimeString(IWebinarDetails webinarDetails, String isoTime, String isoEndTime) {
        // Date and times are both shown in the webinar's own zone; an ID that TimeZone does not
        // recognise falls back to GMT.
        TimeZone localTimeZone = TimeZone.getTimeZone(webinarDetails.getTimeZone());

        //Date
        Date date = TimeUtils.iso8601ToDate(isoTime);
        SimpleDateFormat f = new SimpleDateFormat(getString(R.string.date_format_to_display));
        f.setTimeZone(localTimeZone);
        String formattedDate = f.format(date);

        //Time of webinar
        String time = TimeUtils.iso8601ToFormattedTimeString(isoTime, localTimeZone, getActivity());
        String endTime = TimeUtils.iso8601ToFormattedTimeString(isoEndTime, localTimeZone, getActivity());
        // An empty string is passed as the third format argument.
        String formattedTime = String.format(getString(R.string.start_and_end_time_text), time, endTime, "");

        // The result reads as the formatted date, a comma and a space, then the start and end time
        // text.
        return String.format("%1$s, %2$s", formattedDate, formattedTime);
    }

    private int getCountOfFutureInstances(IWebinarDetails webinarDetails) {
        int count = 0;
        for (IWebinarDetailsTime webinarDetailsTime : webinarDetails.getTimes()) {
            // An instance counts while its end time is still in the future, so one that is in
            // progress is included.
            if (TimeUtils.isISO8601InFuture(webinarDetailsTime.getEndTime())) {
                count++;
            }
        }
        return count;
    }
}
