/*
 * Builds a non-cancelable alert with one password field, whose OK and Cancel buttons report to the
 * host through IActionTakenListener. onAttach must succeed first. It stores the host as the
 * listener and injects the telemetry builder, which onStart and onDismiss then use to mark when
 * the dialog is shown and closed.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.mivilin.gotowebinar.ui.api.IJoinUi;

import javax.inject.Inject;

/**
 * Asks for the password of a protected webinar. The host must be an IJoinUi, whose join component
 * injects this dialog, and an IActionTakenListener, which gets the password or the cancel.
 */
public class PasswordRequestDialogFragment extends DialogFragment {

    @Inject
    PasswordTimePolarisEventBuilder passwordTimePolarisEventBuilder;

    /**
     * The hosting activity, set in onAttach; both buttons call it.
     */
    private IActionTakenListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (IActionTakenListener) context;
        } catch (ClassCastException e) {
            // The rethrown exception names the host and the required interface, so a wrong host
            // fails on attach rather than at the first button press.
            throw new ClassCastException(context.toString() + " must implement " + IActionTakenListener.class.getName());
        }
        ((IJoinUi) context).getJoinComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent; the AlertDialog supplies the container through setView.
        View view = View.inflate(getActivity(), R.layout.dialog_password_request, null);
        final EditText passwordEditText = view.findViewById(R.id.password_edit_text);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.password_request_title)
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text goes out as typed, without trimming, so an empty field sends an
                        // empty string.
                        listener.onUserEnteredPassword(passwordEditText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onUserCancelledPasswordRequest();
                    }
                });
        // Only the buttons close it: a password or a cancel is always reported.
        setCancelable(false);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a dialog shown again after the app returns from the background
        // reports visible again.
        passwordTimePolarisEventBuilder.onPasswordDialogVisible();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        passwordTimePolarisEventBuilder.onPasswordDialogDismissed();
    }

    public interface IActionTakenListener {
        void onUserEnteredPassword(String password);

        void onUserCancelledPasswordRequest();
    }
}
