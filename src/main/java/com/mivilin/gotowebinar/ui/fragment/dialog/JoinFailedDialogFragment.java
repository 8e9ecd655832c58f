/*
 * Tells the user that joining failed, choosing the message from an error code passed as an
 * argument. It reports onDialogCanceled to the hosting activity whether the user taps close or
 * cancels the dialog. The code is stored by newInstance, read in onCreate and matched in
 * onCreateDialog. Any code other than the webinar-not-found and duplicate-attendee constants, null
 * included, gets the registrant-not-found message.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.mivilin.gotowebinar.R;

public class JoinFailedDialogFragment extends DialogFragment {

    private static final String ERROR_CODE = "error_code";
    /**
     * Error codes that callers pass to newInstance; REGISTRANT_NOT_FOUND_ERROR matches no branch
     * itself and is served by the fallback message.
     */
    public static final String REGISTRANT_NOT_FOUND_ERROR = "registrant_not_found";
    public static final String WEBINAR_NOT_FOUND_ERROR = "webinar_not_found";
    public static final String DUPLICATE_ATTENDEE_ERROR = "duplicate_attendee_error";

    private String errorCode;
    private ErrorDialogActionListener listener;

    public static JoinFailedDialogFragment newInstance(String errorCode) {

        JoinFailedDialogFragment fragment = new JoinFailedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ERROR_CODE, errorCode);
        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            errorCode = getArguments().getString(ERROR_CODE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The activity must implement this class's own ErrorDialogActionListener, not the one
            // in EmailOrganizerDialogFragment.
            listener = (ErrorDialogActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    ErrorDialogActionListener.class.getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        JoinFailureDialogClickListener onClickListener = new JoinFailureDialogClickListener();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The constants sit on the left of equals, so a null errorCode falls to the last branch
        // instead of throwing.
        if (WEBINAR_NOT_FOUND_ERROR.equals(errorCode)) {
            builder.setMessage(getString(R.string.webinar_not_found_error_message));
        } else if (DUPLICATE_ATTENDEE_ERROR.equals(errorCode)) {
            builder.setMessage(getString(R.string.duplicate_attendee_error));
        } else {
            builder.setMessage(getString(R.string.message_registrant_not_found));
        }

        builder.setPositiveButton(R.string.action_close, onClickListener);

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dialogCanceled();
    }

    /**
     * Shared by cancel and the close button, so both report the same event.
     */
    private void dialogCanceled(){
        if (listener != null) {
            listener.onDialogCanceled();
        }
    }

    private class JoinFailureDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // AlertDialog closes itself after a button click, so this only notifies the
                // listener.
                case Dialog.BUTTON_POSITIVE:
                    dialogCanceled();
                    break;
            }
        }
    }

    public interface ErrorDialogActionListener {
        void onDialogCanceled();
    }
}
