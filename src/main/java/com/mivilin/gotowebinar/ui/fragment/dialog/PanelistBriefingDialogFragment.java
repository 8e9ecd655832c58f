/*
 * Shows a panelist briefing whose layout depends on whether the panelist can share their screen,
 * with one confirm button that closes it. The flag is stored by newInstance, read in onCreate and
 * used in onCreateDialog to pick between the ready-to-present and no-presenting layouts.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mivilin.gotowebinar.R;

public class PanelistBriefingDialogFragment extends DialogFragment {

    private static final String CAN_SCREEN_CAPTURE = "CAN_SCREEN_CAPTURE";

    private boolean canScreenCapture;

    public static PanelistBriefingDialogFragment newInstance(boolean canScreenCapture) {
        Bundle args = new Bundle();
        args.putBoolean(CAN_SCREEN_CAPTURE, canScreenCapture);

        PanelistBriefingDialogFragment fragment = new PanelistBriefingDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments set by newInstance are required here; if only the key is missing, the
        // default false picks the no-presenting layout.
        canScreenCapture = getArguments().getBoolean(CAN_SCREEN_CAPTURE, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // true selects panelist_briefing_ready_to_present, and false selects
        // panelist_briefing_no_presenting.
        View viewLayout = getActivity().getLayoutInflater().inflate(canScreenCapture ? R.layout.panelist_briefing_ready_to_present : R.layout.panelist_briefing_no_presenting, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(viewLayout);

        builder.setPositiveButton(R.string.panelist_dialog_confirmation_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes through the fragment, so the fragment manager removes it as well.
                dismiss();
            }
        });

        return builder.create();
    }
}
