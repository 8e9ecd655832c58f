/*
 * Offers the user a way to email the organizer after an error, with an optional title and a
 * message taken from the arguments. The hosting context must implement ErrorDialogActionListener.
 * The send button reports onEmailOrganizerSelected and then closes the dialog. The close button
 * cancels the dialog, which goes through onCancel to onDialogCanceled just as a back press or
 * outside touch does.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.mivilin.gotowebinar.R;

public class EmailOrganizerDialogFragment extends AppCompatDialogFragment {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE";

    private String title;
    private String errorMessage;

    private ErrorDialogActionListener listener;

    /**
     * Variant with a title; the single-argument newInstance leaves the title out.
     */
    public static EmailOrganizerDialogFragment newInstance(String title, String errorMessage) {
        EmailOrganizerDialogFragment fragment = new EmailOrganizerDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_ERROR_MESSAGE, errorMessage);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * No title is stored, so the title reads back as null and onCreateDialog sets none.
     */
    public static EmailOrganizerDialogFragment newInstance(String errorMessage) {
        EmailOrganizerDialogFragment fragment = new EmailOrganizerDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ERROR_MESSAGE, errorMessage);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Uses the Context overload of onAttach; the context must implement the listener, or
            // the cast failure is rethrown with a clearer message.
            listener = (ErrorDialogActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    ErrorDialogActionListener.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            title = getArguments().getString(EXTRA_TITLE);
            errorMessage = getArguments().getString(EXTRA_ERROR_MESSAGE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogOnClickListener onClickListener = new DialogOnClickListener();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(true);

        // An empty or null title skips setTitle, so the alert shows the message alone.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(errorMessage);

        builder.setPositiveButton(R.string.action_send_email, onClickListener);
        builder.setNegativeButton(R.string.action_close, onClickListener);

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Reached by a back press or outside touch, and by the close button through
        // dialog.cancel().
        if (listener != null) {
            listener.onDialogCanceled();
        }
    }

    public interface ErrorDialogActionListener {
        void onEmailOrganizerSelected();

        void onDialogCanceled();
    }

    private class DialogOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    listener.onEmailOrganizerSelected();
                    dialog.dismiss();
                    break;
                // Any button other than send, here only close, cancels rather than dismisses, so
                // that onCancel fires and the listener hears onDialogCanceled.
                default:
                    dialog.cancel();
                    break;
            }
        }
    }
}
