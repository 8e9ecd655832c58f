/*
 * Builds an alert with a leave message and Leave and Cancel buttons. Only Leave calls back to the
 * host activity, through onLeaveConfirmed on the listener captured in onAttach. Cancel has no
 * click listener, so it only closes the dialog. The framework android.app.DialogFragment is paired
 * with an androidx AlertDialog builder.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.mivilin.gotowebinar.R;

/**
 * Asks the user to confirm leaving the webinar; the host activity must implement
 * ActionTakenListener or attaching throws.
 */
public class LeaveConfirmationDialogFragment extends DialogFragment {

    private ActionTakenListener listener;

    public static LeaveConfirmationDialogFragment newInstance() {
        return new LeaveConfirmationDialogFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener is the activity itself, cast once at attach time so a host lacking
            // ActionTakenListener fails immediately.
            listener = (ActionTakenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + ActionTakenListener.class.getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.leave_confirmation_message)
                .setPositiveButton(R.string.action_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener is non-null here, because onAttach throws rather than leaving
                        // it unset.
                        listener.onLeaveConfirmed();
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        // The builder is created fresh on each call, so the dialog is rebuilt whenever the
        // fragment recreates it.
        return builder.create();
    }

    public interface ActionTakenListener {
        void onLeaveConfirmed();
    }
}
