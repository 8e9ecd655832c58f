/*
 * Shows a fixed organizer briefing layout in an alert whose single button closes it, without
 * telling any listener.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mivilin.gotowebinar.R;

public class OrganizerBriefingDialogFragment extends DialogFragment {

    public static OrganizerBriefingDialogFragment newInstance() {
        return new OrganizerBriefingDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent; the builder attaches the view to the dialog.
        View viewLayout = getActivity().getLayoutInflater().inflate(R.layout.organizer_briefing_secondary_screen, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(viewLayout);

        builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes through the fragment, so the fragment manager removes the fragment along
                // with the dialog.
                dismiss();
            }
        });

        return builder.create();
    }
}
