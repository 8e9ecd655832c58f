/*
 * Shows a build-status alert built from a serialized BuildErrorLevelInfo and reports the user's
 * choice to the hosting activity through BuildInfoDialogActionListener. newInstance records the
 * session flag on the controller and packs the info into the arguments. onCreate unpacks it,
 * onAttach binds the listener, and onCreateDialog builds the alert with text picked by device
 * language. A fatal level leaves only the install button and blocks cancelling. A non-fatal level
 * adds a not-now button and allows cancelling, which reports not now as well.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.networking.data.BuildErrorLevelInfo;
import com.mivilin.gotowebinar.networking.data.Message;

import java.util.Locale;

public class BuildInfoDialogFragment extends DialogFragment {

    /**
     * Argument key for the serialized build info.
     */
    private static final String BUILD_INFO = "BUILD_INFO";

    private BuildInfoDialogActionListener listener;

    private BuildErrorLevelInfo buildErrorLevelInfo;

    public static BuildInfoDialogFragment newInstance(IBuildInfoController buildInfoController,
                                                      BuildErrorLevelInfo buildInfo) {
        // only a non fatal warning counts as shown for this session
        buildInfoController.setBuildWarningPopupShownThisSession(!buildInfo.isLevelFatal());

        // The flag is set here, at construction, before the dialog is shown; for a fatal level it
        // is set to false.
        BuildInfoDialogFragment fragment = new BuildInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUILD_INFO, buildInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent only when the fragment was built without newInstance, and
        // buildErrorLevelInfo then stays null.
        if (getArguments() != null) {
            buildErrorLevelInfo = (BuildErrorLevelInfo) getArguments().getSerializable(BUILD_INFO);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The hosting activity must implement the listener; otherwise the cast failure is rethrown
        // with a message naming the activity and the required interface.
        try {
            listener = (BuildInfoDialogActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    BuildInfoDialogActionListener.class.getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BuildInfoDialogClickListener clickListener = new BuildInfoDialogClickListener();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Title and message are each Message objects holding one text per language, and
        // getLocalizedString picks one of them.
        builder.setTitle(getLocalizedString(buildErrorLevelInfo.getTitle()));
        builder.setMessage(getLocalizedString(buildErrorLevelInfo.getMessage()));

        builder.setPositiveButton(R.string.action_tap_to_install, clickListener);

        // A fatal level gets no not-now button, so install is the only choice offered.
        if (!buildErrorLevelInfo.isLevelFatal()) {
            builder.setNegativeButton(R.string.action_not_now, clickListener);
        }

        // Blocks back-press and outside-touch cancelling for fatal levels; for non-fatal levels a
        // cancel reaches onCancel below.
        setCancelable(!buildErrorLevelInfo.isLevelFatal());

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // A cancel counts as declining, so the activity hears the same callback as from the
        // not-now button.
        listener.onNotNowClicked();
    }

    private String getLocalizedString(@SuppressWarnings("SameParameterValue") Message message) {
        // Switches on the language code of the default locale and ignores the region: a de_CH
        // locale gives "de", so getDe is used. Any language not listed, such as "nl", falls
        // through to English.
        String defaultLanguage = Locale.getDefault().getLanguage();
        switch (defaultLanguage) {
            case "fr":
                return message.getFr();
            case "pt":
                return message.getPt();
            case "de":
                return message.getDe();
            case "it":
                return message.getIt();
            case "es":
                return message.getEs();
            case "ja":
                return message.getJa();
            case "ko":
                return message.getKo();
            case "zh":
                return message.getZh();
            case "en":
            default:
                return message.getEn();
        }
    }

    /**
     * Both buttons share this listener, and the which code tells them apart. Install passes the
     * link and both base URLs from the build info to the activity.
     */
    private class BuildInfoDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    listener.onDownloadClicked(buildErrorLevelInfo.getLink(),
                            buildErrorLevelInfo.getDynamicLinkBaseUrl(),
                            buildErrorLevelInfo.getDeepLinkBaseUrl());
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    listener.onNotNowClicked();
                    break;
            }
        }
    }

    /**
     * Implemented by the hosting activity, which onAttach enforces.
     */
    public interface BuildInfoDialogActionListener {

        void onDownloadClicked(String link, String dynamicLinkBaseUrl, String deepLinkBaseUrl);

        void onNotNowClicked();
    }
}
