/*
 * Shows a non-cancelable dialog with a bold message from resources, a custom layout and a single
 * Download button. Pressing the button dismisses the dialog and notifies the host through
 * BreakoutsNotSupportedDialogListener. It then tries to open a store page in whatever app handles
 * the link, logging the error when none does.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mivilin.gotowebinar.R;

public class BreakoutsNotSupportedDialogFragment extends DialogFragment {

    /**
     * Captured from the activity in onCreate and used in onCreateDialog to inflate the dialog
     * body.
     */
    private LayoutInflater inflater;
    private BreakoutsNotSupportedDialogListener listener;
    /**
     * Link opened by the Download button through an ACTION_VIEW intent.
     */
    private String playStoreDownloadLink = "https://play.google.com/store/apps/details?id=com.mivilin.gotoconnect";

    public interface BreakoutsNotSupportedDialogListener {
        void onBreakoutsNotSupportedDialogClicked();
    }

    private class BreakoutsNotSupportedDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
            // The host is notified before the store is opened, and is notified whichever button
            // was pressed.
            listener.onBreakoutsNotSupportedDialogClicked();

            if (which == AlertDialog.BUTTON_POSITIVE) {
                onDownloadClicked();
            }
        }
    }

    public static BreakoutsNotSupportedDialogFragment newInstance() {
        return new BreakoutsNotSupportedDialogFragment();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            listener = (BreakoutsNotSupportedDialogFragment.BreakoutsNotSupportedDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + BreakoutsNotSupportedDialogListener.class.getName());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getActivity().getLayoutInflater();
        // Both the fragment and the builder are made non-cancelable, so back presses and outside
        // touches do not close the dialog.
        setCancelable(false);
    }

    public void onDownloadClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(playStoreDownloadLink));
        try {
            // When no app can view the link, the exception is logged and nothing else happens; the
            // dialog has already been dismissed.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("BreakoutsNotSupported", e.getMessage());
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // This local shares its name with the host field, but the click class reads the fragment's
        // field, so its listener is still the host.
        final BreakoutsNotSupportedDialogFragment.BreakoutsNotSupportedDialogClickListener listener = new BreakoutsNotSupportedDialogFragment.BreakoutsNotSupportedDialogClickListener();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(fromHtml("<b>" + getString(R.string.breakouts_not_supported_feature_dialog_title) + "</b>"))
                .setPositiveButton(getString(R.string.action_download), listener);

        // Inflating with a null root means the layout's root layout parameters are not applied;
        // the dialog supplies the parent.
        builder.setView(inflater.inflate(R.layout.fragment_breakouts_not_supported_dialog, null));
        return builder.create();
    }

    private Spanned fromHtml(final String string) {
        // The mode-flag overload exists from API 24; older releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(string);
        }
    }
}
