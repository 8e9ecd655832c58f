/*
 * Shows a reconnecting dialog that cannot be cancelled while the connection is down; its single
 * button tells the hosting activity that the user chose to leave. The activity must implement
 * ReconnectDialogListener. The inflater is taken from the activity in onCreate and used in
 * onCreateDialog to build the dialog body.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.mivilin.gotowebinar.R;

public class NetworkConnectionLostFragment extends DialogFragment {

    private ReconnectDialogListener listener;
    private LayoutInflater inflater;

    public static NetworkConnectionLostFragment newInstance() {
        return new NetworkConnectionLostFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (ReconnectDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    ReconnectDialogListener.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so that onCreateDialog, which runs after onCreate, can inflate the body
        // layout.
        inflater = getActivity().getLayoutInflater();
        // Back press and outside touch do nothing, so the leave button is the user's only choice.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.reconnect_dialog_title))
                .setPositiveButton(R.string.reconnect_dialog_cancel_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The alert closes after the click as well as notifying the activity.
                        listener.onReconnectingLeaveSelected();
                    }
                });

        // Inflated with no parent because the builder places the view itself.
        builder.setView(inflater.inflate(R.layout.fragment_reconnect_dialog, null));

        return builder.create();
    }

    public interface ReconnectDialogListener {

        void onReconnectingLeaveSelected();

    }
}
