/*
 * Warns that the signed-in user does not match the one needed and offers to log out and join, or
 * to cancel. The host context must implement UserMisMatchDialogFragmentFragmentActionListener,
 * which onAttach checks. The two buttons call its two methods through one shared click listener.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mivilin.gotowebinar.R;

public class UserMisMatchDialogFragment extends DialogFragment {
    private UserMisMatchDialogFragmentFragmentActionListener listener;

    public static UserMisMatchDialogFragment newInstance() {
        return new UserMisMatchDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (UserMisMatchDialogFragmentFragmentActionListener) context;
        } catch (ClassCastException e) {
            // Rethrows with the host's name and the required interface so the crash says what is
            // missing.
            throw new ClassCastException(context.toString() + " must implement " + UserMisMatchDialogFragmentFragmentActionListener.class.getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SignInAsOrganizerDialogFragmentClickListener dialogClickListener = new SignInAsOrganizerDialogFragmentClickListener();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.user_mismatch))
                .setMessage(getString(R.string.user_mismatch_dialog_message))
                .setPositiveButton(R.string.logout_and_join, dialogClickListener)
                .setNegativeButton(R.string.cancel, dialogClickListener);
        // onCancel is not overridden, so cancelling the dialog with the back key reaches no
        // listener method; only the Cancel button calls listener.onCancel().
        return builder.create();
    }

    private class SignInAsOrganizerDialogFragmentClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The positive button asks the host to sign out and join. The negative button maps to
            // the host's onCancel, which is separate from the dialog itself being cancelled.
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    listener.onSignOutAndJoinClicked();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    listener.onCancel();
                    break;
            }
        }
    }

    public interface UserMisMatchDialogFragmentFragmentActionListener {
        public void onSignOutAndJoinClicked();
        public void onCancel();
    }
}
