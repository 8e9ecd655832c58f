/*
 * Shows a cancelable alert offering to retry joining after a failure, with its message chosen from
 * an error code passed in through the fragment arguments. newInstance stores the code, onCreate
 * reads it back, and onCreateDialog builds the alert from it. The hosting activity must implement
 * ErrorDialogActionListener, which onAttach enforces. Retry reports onRetrySelected, while Close
 * and any other cancel both end in onDialogCanceled through onCancel.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.mivilin.gotowebinar.R;

public class RetryJoinDialogFragment extends DialogFragment {
    /**
     * Bundle key under which the error code travels, so the code survives the fragment being
     * recreated from its arguments.
     */
    private static final String ERROR_CODE = "error_code";

    public static final String NETWORK_ERROR = "network_error";
    public static final String INTERNAL_ERROR = "internal_error";

    private ErrorDialogActionListener listener;

    private String errorCode;

    public static RetryJoinDialogFragment newInstance(String errorCode) {
        RetryJoinDialogFragment dialogFragment = new RetryJoinDialogFragment();
        Bundle args = new Bundle();
        args.putString(ERROR_CODE, errorCode);
        dialogFragment.setArguments(args);
        return dialogFragment;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            errorCode = getArguments().getString(ERROR_CODE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RetryJoinDialogOnClickListener retryJoinDialogOnClickListener = new RetryJoinDialogOnClickListener();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);

        // Only NETWORK_ERROR gets the network message; INTERNAL_ERROR or any other code falls
        // through to the temporarily-unavailable message.
        if (errorCode.equals(NETWORK_ERROR)) {
            builder.setMessage(getString(R.string.message_network_not_available_dialog));
        } else {
            builder.setMessage(getString(R.string.message_g2w_temporarily_unavailable));
        }
        // Both buttons share one listener, which tells them apart by the button constant it
        // receives.
        builder.setPositiveButton(getString(R.string.action_retry), retryJoinDialogOnClickListener);
        builder.setNegativeButton(getString(R.string.action_close), retryJoinDialogOnClickListener);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // listener is set only in onAttach, hence the null check before reporting the cancel.
        if (listener != null)
            listener.onDialogCanceled();
    }

    private class RetryJoinDialogOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    listener.onRetrySelected();
                    break;
                // Close, and any other button, cancels the dialog, which routes through onCancel
                // above so the host still receives onDialogCanceled.
                default:
                    dialogInterface.cancel();
                    break;
            }
        }
    }

    public interface ErrorDialogActionListener {
        void onDialogCanceled();

        void onRetrySelected();
    }
}
