/*
 * Opens a system time picker preset to a given time and hands the chosen hour and minute back to
 * the hosting activity. showTimePickerDialog packs the initial time into the arguments as epoch
 * milliseconds and shows the fragment under a caller-chosen tag. onCreateDialog reads the time
 * back, and onTimeSet forwards the result together with that tag, so one activity implementing
 * TimePickerListener can serve several pickers.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    public static final String INITIAL_TIME = "initialTime";

    private TimePickerListener listener;

    public interface TimePickerListener {
        void onTimePicked(String tag, int hour, int minute);
    }

    public static void showTimePickerDialog(String tag, Date initialTime, FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        bundle.putLong(INITIAL_TIME, initialTime.getTime());
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, tag);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (TimePickerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TimePickerListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        if (getArguments() != null) {
            // -1 marks a missing argument; in that case the calendar keeps the current time from
            // Calendar.getInstance(), so the picker opens at now.
            final long initialTime = getArguments().getLong(INITIAL_TIME, -1);
            if (initialTime != -1) {
                c.setTimeInMillis(initialTime);
            }
        }
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // The 12- or 24-hour layout follows the device setting, but the hour handed to the picker
        // comes from HOUR_OF_DAY and so is in the range 0–23.
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // getTag() returns the tag given to show(), letting the listener tell which picker
        // produced the time.
        listener.onTimePicked(getTag(), hourOfDay, minute);
    }
}
