/*
 * Shows a caller-supplied error message in an alert with a single OK button after a disclaimer
 * update fails. newInstance stores the message in the arguments, and onCreate reads it back before
 * onCreateDialog uses it. The host activity must implement this class's own
 * ErrorDialogActionListener. OK and cancelling both funnel into dialogCanceled, so the host
 * receives onDialogCanceled either way and has no separate acknowledge callback.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.mivilin.gotowebinar.R;

public class UpdateDisclaimerFailedDialogFragment extends DialogFragment {

    /**
     * Bundle key for the message, so it survives the fragment being recreated from its arguments.
     */
    private static final String ERROR_MESSAGE = "ERROR_MESSAGE";

    private ErrorDialogActionListener listener;

    private String errorMessage;

    public static UpdateDisclaimerFailedDialogFragment newInstance(String errorMessage) {
        UpdateDisclaimerFailedDialogFragment dialogFragment = new UpdateDisclaimerFailedDialogFragment();
        Bundle args = new Bundle();
        args.putString(ERROR_MESSAGE, errorMessage);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            errorMessage = getArguments().getString(ERROR_MESSAGE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ErrorDialogActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + ErrorDialogActionListener.class.getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UpdateDisclaimerFailedDialogClickListener updateDisclaimerFailedDialogClickListener = new UpdateDisclaimerFailedDialogClickListener();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message is shown as given; no text resource is used for it here.
        builder.setMessage(errorMessage);
        builder.setPositiveButton(R.string.ok, updateDisclaimerFailedDialogClickListener);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        dialogCanceled();
    }

    /**
     * Shared by the OK button and onCancel; the null check covers the time before onAttach has set
     * the listener.
     */
    private void dialogCanceled() {
        if (listener != null)
            listener.onDialogCanceled();
    }

    private class UpdateDisclaimerFailedDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Only the positive button exists, so any other constant falls through with no action.
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialogCanceled();
                    break;
            }
        }
    }

    public interface ErrorDialogActionListener {
        void onDialogCanceled();
    }
}
