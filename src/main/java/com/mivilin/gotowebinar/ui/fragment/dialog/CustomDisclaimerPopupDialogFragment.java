/*
 * Shows a full-width, untitled popup with the disclaimer text passed in, a checkbox, and an accept
 * button that stays disabled until the checkbox is ticked. Accepting calls the hosting activity's
 * listener and then dismisses the popup. The close control only dismisses, so the activity gets no
 * callback in that case. The text travels through arguments set by newInstance and is read back in
 * onCreate, before onCreateView puts it on the view.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivilin.gotowebinar.R;

public class CustomDisclaimerPopupDialogFragment extends DialogFragment {
    /**
     * Argument key for the disclaimer text.
     */
    private static final String CUSTOM_DISCLAIMER_TEXT = "CUSTOM_DISCLAIMER_TEXT";
    public static final String TAG = CustomDisclaimerPopupDialogFragment.class.getName();

    private String customDisclaimerText;
    private CustomDisclaimerPopupDialogFragmentListener listener;

    public static CustomDisclaimerPopupDialogFragment newInstance(String customDisclaimerString) {
        CustomDisclaimerPopupDialogFragment fragment = new CustomDisclaimerPopupDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(CUSTOM_DISCLAIMER_TEXT, customDisclaimerString);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The hosting activity must implement the listener; the unchecked cast throws
        // ClassCastException at attach time if it does not.
        listener = (CustomDisclaimerPopupDialogFragmentListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            customDisclaimerText = getArguments().getString(CUSTOM_DISCLAIMER_TEXT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Hides the title bar; requestFeature has to run before the dialog's content is set, which
        // is why it is called on the freshly created dialog.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate layout and set listener to the buttons
        View v = inflater.inflate(R.layout.dialog_custom_disclaimer_popup, container, false);
        View buttonClose = v.findViewById(R.id.close_popup);
        Button btnAccept = v.findViewById(R.id.accept_disclaimer_button);

        buttonClose.setOnClickListener(view -> dismiss());
        btnAccept.setOnClickListener(view -> {
            // The listener is told first, then the popup closes.
            this.listener.onDisclaimerAccepted();
            this.dismiss();
        });

        TextView tvDisclaimerText = v.findViewById(R.id.gdpr_disclaimer_text);
        tvDisclaimerText.setText(this.customDisclaimerText);

        CheckBox cbDisclaimer = v.findViewById(R.id.gdpr_disclaimer_checkbox);
        // Ticking the box enables accept, and unticking disables it again.
        cbDisclaimer.setOnCheckedChangeListener((compoundButton, isChecked) -> btnAccept.setEnabled(isChecked));

        // disable accept button by default
        btnAccept.setEnabled(false);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // change the width of the dialog
        if (getDialog().getWindow() != null) {
            // Applied in onStart, once the dialog window exists, so the popup spans the screen
            // width and sizes its height to the content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface CustomDisclaimerPopupDialogFragmentListener {
        void onDisclaimerAccepted();
    }
}
