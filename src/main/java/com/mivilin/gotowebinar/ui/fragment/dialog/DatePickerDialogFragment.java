/*
 * Shows a system date picker seeded with a given date and hands the chosen date back to the
 * hosting activity with the fragment's tag, so one activity can tell several pickers apart.
 * showDatePickerDialog stores the date as epoch milliseconds in the arguments. onCreateDialog
 * restores it, or uses the current time when it is absent.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Argument key for the initial date in epoch milliseconds.
     */
    public static final String INITIAL_DATE = "initialDate";

    private DatePickerListener listener;

    public static void showDatePickerDialog(String tag, Date initialDate, FragmentManager fragmentManager){
        Bundle bundle = new Bundle();
        bundle.putLong(INITIAL_DATE, initialDate.getTime());

        DialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, tag);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (DatePickerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DatePickerListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        if (getArguments() != null) {
            // -1 marks a missing value, so a stored date of exactly -1 ms would also be treated as
            // missing and replaced by now.
            long initialDate = getArguments().getLong(INITIAL_DATE, -1);
            if (initialDate != -1) {
                calendar.setTimeInMillis(initialDate);
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0 is January), and DatePickerDialog takes and returns the
        // month in the same form.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // The minimum date is one second before now, so today stays selectable while earlier days
        // are blocked.
        datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTime().getTime() - 1000);
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as from Calendar.MONTH.
        listener.onDatePicked(getTag(), year, monthOfYear, dayOfMonth);
    }

    public interface DatePickerListener {
        void onDatePicked(String tag, int year, int monthOfYear, int dayOfMonth);
    }
}
