/*
 * Shows a dialog that restates a webinar's date, start and end times, and time zone name as seen
 * in the webinar's own time zone. show() serializes the details into the arguments and marks the
 * fragment retained, and onCreate reads the details back. onCreateView then formats everything
 * into one description string on an inflated layout whose close icon dismisses the dialog.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.mivilin.gotowebinar.ui.util.TimeZoneUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimezoneWarningDialogFragment extends DialogFragment {
    private static final String TAG = TimezoneWarningDialogFragment.class.getName();
    private static final String EXTRA_WEBINAR_DETAILS = "EXTRA_WEBINAR_DETAILS";

    private IWebinarDetails webinarDetails;

    public static void show(IWebinarDetails webinarDetails, FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_WEBINAR_DETAILS, webinarDetails);

        TimezoneWarningDialogFragment fragment = new TimezoneWarningDialogFragment();
        fragment.setArguments(bundle);
        // Retaining the instance keeps the fragment object, and its webinarDetails field, across
        // configuration changes of the activity.
        fragment.setRetainInstance(true);
        fragment.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webinarDetails = (IWebinarDetails) getArguments().getSerializable(EXTRA_WEBINAR_DETAILS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get the meeting's timezone:
        TimeZone timeZone = TimeZone.getTimeZone(webinarDetails.getTimeZone());


        View v =  inflater.inflate(R.layout.dialog_timezone_warning, container, false);

        TextView descriptionTextView = v.findViewById(R.id.timezone_warning_description_text_view);

        final String startTimeInTimeZone = TimeUtils.iso8601ToFormattedTimeString(webinarDetails.getStartTime(), timeZone, getContext());
        final String endTimeInTimeZone = TimeUtils.iso8601ToFormattedTimeString(webinarDetails.getEndTime(), timeZone, getContext());
        // A Date is an instant with no zone of its own; the meeting zone is applied only by the
        // formatter below.
        final Date dateInTimeZone = TimeUtils.iso8601ToDate(webinarDetails.getStartTime());


        final SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.date_format_to_display));
        // Setting the zone here makes the displayed day the meeting's day. This can differ from
        // the device's day: a start at 23:30 in the meeting zone still shows that date even where
        // the device clock has already passed midnight.
        dateFormat.setTimeZone(timeZone);
        final String dateFormatted = dateFormat.format(dateInTimeZone);

        final String timeZoneDisplayName = TimeZoneUtil.getTimeZoneDisplayName(timeZone, dateInTimeZone);

        // The third format argument is left blank. The start and end string is then nested into
        // the description together with the formatted date and the zone name.
        final String startAndEndTime = String.format(getString(R.string.start_and_end_time_text),startTimeInTimeZone, endTimeInTimeZone, "");

        descriptionTextView.setText(String.format(getString(R.string.timezone_warning_description), dateFormatted, startAndEndTime, timeZoneDisplayName));


        final ImageView closeImageView = v.findViewById(R.id.close_dialog_image_view);

        // Closing only dismisses the dialog; no result is reported to any listener.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }
}
