/*
 * Asks the user whether to uninstall an older app found on the device, using a custom inflated
 * title and two buttons. The hosting context must implement UninstallOldAppDialogActionListener,
 * which onAttach checks. Each button maps to its own callback and cancelling the dialog maps to a
 * third, so the host can tell an explicit Not now apart from a cancel.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mivilin.gotowebinar.R;

public class UninstallOldAppDialogFragment extends DialogFragment {
    private UninstallOldAppDialogActionListener listener;

    public static UninstallOldAppDialogFragment newInstance() {
        return new UninstallOldAppDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (UninstallOldAppDialogActionListener) context;
        } catch (ClassCastException e) {
            // Fails fast with a clearer message than the bare cast error, naming the interface the
            // host is missing.
            throw new ClassCastException(context.toString() + " must implement " + UninstallOldAppDialogActionListener.class.getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UninstallOldAppDialogClickListener dialogClickListener = new UninstallOldAppDialogClickListener();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with a null parent because the alert dialog places the custom title itself.
        View title = View.inflate(getActivity(), R.layout.uninstall_old_app_title_layout, null);
        builder.setCustomTitle(title)
                .setMessage(getString(R.string.old_app_detected_message))
                .setPositiveButton(R.string.action_uninstall, dialogClickListener)
                .setNegativeButton(R.string.action_not_now, dialogClickListener);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Reached only when the dialog is cancelled, for example with the back key; button presses
        // dismiss without cancelling and report through the click listener instead.
        listener.onDialogCanceled();
    }

    private class UninstallOldAppDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Any other button constant is ignored, since no neutral button is set.
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    listener.onUninstallClicked();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    listener.onNotNowClicked();
                    break;
            }
        }
    }

    public interface UninstallOldAppDialogActionListener {
        void onNotNowClicked();
        void onUninstallClicked();
        void onDialogCanceled();
    }
}
