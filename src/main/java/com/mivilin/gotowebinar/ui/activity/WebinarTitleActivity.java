/*
 * Lets the user rename a webinar. start packs the webinar details into the intent, and onCreate
 * injects dependencies, reads the details back, fills the editor and shows the notify switch only
 * when the webinar has registrants. Saving trims the title and hands it to the out-of-session
 * controller with the switch state, then waits for a bus event. On success, telemetry is logged, a
 * toast is shown and the screen closes. On failure, the spinner is hidden, the reason is logged
 * and showUpdateError explains the reason in a dialog.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.pre_session.UpdateWebinarFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.UpdateWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Edits the title (subject) of an existing webinar. Registrants can be notified of the change.
 */
public class WebinarTitleActivity extends BaseActivity {

    /**
     * The key under which start stores the details and onCreate reads them back, so both must use
     * this constant.
     */
    static final String EXTRA_WEBINAR_DETAILS = "EXTRA_WEBINAR_DETAILS";

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    private IWebinarDetails webinarDetails;
    private EditText titleEditText;
    private Switch notifySwitch;
    private ProgressBar progressBar;

    /**
     * The details travel as a Serializable extra, matching the getSerializableExtra cast in
     * onCreate.
     */
    public static void start(Context context, IWebinarDetails webinarDetails) {
        Intent intent = new Intent(context, WebinarTitleActivity.class);
        intent.putExtra(EXTRA_WEBINAR_DETAILS, webinarDetails);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinar_text);
        // The injected controller and event builder are null until this runs, so nothing before it
        // may use them.
        inject();
        // onCreate assumes the extra is present; without it, the getSubject call below throws.
        webinarDetails = (IWebinarDetails) getIntent().getSerializableExtra(EXTRA_WEBINAR_DETAILS);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.webinar_title_hint);

        progressBar = findViewById(R.id.progress_bar);
        titleEditText = findViewById(R.id.webinar_text);
        // Plain text with the first letter of each sentence capitalised.
        titleEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        titleEditText.setText(webinarDetails.getSubject());
        notifySwitch = findViewById(R.id.notify_switch);
        // Only registrants can be notified.
        notifySwitch.setVisibility(webinarDetails.getNumberOfRegistrants() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_schedule_edit_webinar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Trimming makes a whitespace-only title count as empty: "   " becomes "", the
                // error is shown and no request is sent.
                String title = titleEditText.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    titleEditText.setError(getString(R.string.webinar_title_empty_error));
                } else {
                    // The spinner stays up until a failure event hides it; on success the activity
                    // finishes instead.
                    progressBar.setVisibility(View.VISIBLE);
                    outOfSessionController.updateWebinarSubject(webinarDetails.getWebinarKey(), title, notifySwitch.isChecked());
                }
                // The save item is consumed whether or not the title passed the check.
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe
    public void onUpdateWebinarSuccessful(UpdateWebinarSuccessfulEvent event) {
        // Reports the subject edit with no failure reason.
        schedulingEventBuilder.onEditWebinarResponse(webinarDetails, SchedulingEventBuilder.EditSubAction.SUBJECT, false, null);
        Toast.makeText(this, R.string.update_successful, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Subscribe
    public void onUpdateWebinarFailed(UpdateWebinarFailedEvent event) {
        progressBar.setVisibility(View.GONE);
        // The reason goes to telemetry as its enum toString, which is its constant name unless the
        // enum overrides it.
        schedulingEventBuilder.onEditWebinarResponse(webinarDetails, SchedulingEventBuilder.EditSubAction.SUBJECT, false,
                event.getFailureReason().toString());
        showUpdateError(this, event.getFailureReason());
    }

    /**
     * Tells the user why an update of the webinar failed; an auth failure shows nothing, as it ends
     * in a forced logout.
     */
    static void showUpdateError(Context context, IOutOfSessionController.UpdateWebinarFailureReason failureReason) {
        int messageId;
        // failureReason must not be null, since switching on a null enum throws
        // NullPointerException. Any reason not listed, for example one added to the enum later,
        // falls to the generic unknown-error message.
        switch (failureReason) {
            case AUTH_FAILURE:
                return;
            case NETWORK_ERROR:
                messageId = R.string.message_network_not_available_dialog;
                break;
            case WEBINAR_NOT_FOUND:
                messageId = R.string.schedule_or_edit_error_webinar_not_found;
                break;
            case WEBINAR_START_TIME_IN_PAST:
                messageId = R.string.schedule_error_start_time_in_past;
                break;
            case WEBINAR_END_TIME_BEFORE_START_TIME:
                messageId = R.string.schedule_error_end_time_before_start_time;
                break;
            case WEBINAR_OVER_ONE_YEAR_IN_FUTURE:
                messageId = R.string.schedule_error_over_one_year_in_future;
                break;
            case WEBINAR_INVALID_SUBJECT:
                messageId = R.string.schedule_error_invalid_subject;
                break;
            case WEBINAR_INVALID_DESCRIPTION:
                messageId = R.string.edit_error_invalid_description;
                break;
            case WEBINAR_EXCEEDS_MAX_SESSION_LIMIT:
                messageId = R.string.max_sessions_reached;
                break;
            case WEBINAR_OVERLAPPING_TIMES:
                messageId = R.string.schedule_error_overlapping_times;
                break;
            case WEBINAR_IN_SESSION:
                messageId = R.string.edit_error_in_session;
                break;
            case WEBINAR_ALREADY_ENDED:
                messageId = R.string.edit_error_already_ended;
                break;
            default:
                messageId = R.string.schedule_or_edit_error_unknown;
                break;
        }
        // A null listener on the positive button means the OK tap only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(messageId).setPositiveButton(R.string.ok, null).show();
    }
}
