/*
 * Builds feedback and problem-report emails and hands them to whatever app the user picks in a
 * chooser. Both public paths pick a subject by whether stored auth state exists. sendMessage then
 * fills subject and body templates with the app name, package version, device, Android version and
 * the caller's text. sendEmail packs them into a mailto URI on the held intent and starts a
 * chooser.
 */
package com.mivilin.gotowebinar.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;

/**
 * The FeedbackController class controls sending feedback on the application.
 */
public class FeedbackController implements IFeedbackController {

    private static final String TAG = FeedbackController.class.getName();

    private Context context;
    private IAuthSharedPreferencesManager authSharedPreferencesManager;
    /**
     * Reused for every message; each send overwrites its data URI before wrapping it in a new
     * chooser.
     */
    private Intent messageIntent;


    public FeedbackController(Context context, IAuthSharedPreferencesManager authSharedPreferencesManager) {
        this.context = context;
        this.authSharedPreferencesManager = authSharedPreferencesManager;
        this.messageIntent = new Intent(Intent.ACTION_SENDTO);
    }

    /**
     * Lets the caller supply the intent that receives the mailto data, in place of a new
     * ACTION_SENDTO intent.
     */
    protected FeedbackController(Context context, IAuthSharedPreferencesManager authSharedPreferencesManager, Intent messageIntent) {
        this.context = context;
        this.authSharedPreferencesManager = authSharedPreferencesManager;
        this.messageIntent = messageIntent;
    }

    /**
     * Without caller text the body carries the placeholder N/A in the message slot.
     */
    @Override
    public void sendFeedback() {
        sendFeedback("N/A");
    }

    /**
     * Create a feedback email and send it through the available application that can send emails
     */
    @Override
    public void sendFeedback(String feedbackMessage) {

        // Stored auth state marks the user as an organiser, which selects the organiser subject
        // string; otherwise the general subject is used.
        final boolean organiser = authSharedPreferencesManager.hasAuthState();
        final int subjectId = organiser ? R.string.feedback_organizer_subject : R.string.feedback_subject;

        sendMessage(feedbackMessage, context.getString(subjectId), R.string.feedback_email_text, R.string.send_feedback);
    }

    @Override
    public void reportProblem() {
        reportProblem("N/A");
    }

    /**
     * Creates a problem report email and send it through the available application that can send emails
     */
    @Override
    public void reportProblem(String problemMessage) {

        final boolean organiser = authSharedPreferencesManager.hasAuthState();
        final int subjectId = organiser ? R.string.report_problem_organizer_subject : R.string.report_problem_subject;

        sendMessage(problemMessage, context.getString(subjectId), R.string.report_problem_email_text, R.string.report_problem);
    }

    private void sendMessage(String message, String subject, int bodyFormatId, int chooseToastId) {
        // Stays null if the package lookup fails, and string formatting then writes the text null
        // in the version slot.
        String packageVersionInfo = null;
        try {
            // Get the package version info first
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // Version name and code joined by a space; for example versionName 4.1 and versionCode
            // 52 give 4.1 52.
            packageVersionInfo = packageInfo.versionName + " " + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package name not found: ", e);
        }

        // The subject resource is itself a format string whose only argument is the app name.
        final String finalMessage = String.format(subject, context.getString(R.string.app_name));

        // Now run the string through formatting
        final String finalBody = context.getString(bodyFormatId, context.getString(R.string.app_name), packageVersionInfo, getDeviceDetails(), getAndroidVersion(), message);

        sendEmail(finalMessage, finalBody, context.getString(chooseToastId));
    }

    private void sendEmail(String subject, String body, final String chooserText) {

        // Address, subject and body are each encoded separately so spaces, ampersands and question
        // marks in the text cannot break the mailto query.
        final String uriText = "mailto:" + Uri.encode(context.getString(R.string.feedback_email))
                + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
        final Uri uri = Uri.parse(uriText);
        messageIntent.setData(uri);

        final Intent chooserIntent = Intent.createChooser(messageIntent, chooserText);
        // Starting an activity from a context that is not an Activity requires NEW_TASK, and the
        // held context is not necessarily an Activity.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    /**
     * Get the device details
     *
     * @return The device manufacturer and device code name
     */
    private static String getDeviceDetails() {
        return Build.MANUFACTURER + " " + Build.DEVICE;
    }

    /**
     * Get the Android version
     *
     * @return The android version
     */
    private static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

}
