package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
 * Edits the description of an existing webinar; an empty description is allowed. Registrants can
 * be notified of the change.
 */
public class WebinarDescriptionActivity extends BaseActivity {

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    private IWebinarDetails webinarDetails;
    private EditText descriptionEditText;
    private Switch notifySwitch;
    private ProgressBar progressBar;

    public static void start(Context context, IWebinarDetails webinarDetails) {
        Intent intent = new Intent(context, WebinarDescriptionActivity.class);
        intent.putExtra(WebinarTitleActivity.EXTRA_WEBINAR_DETAILS, webinarDetails);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinar_text);
        inject();
        webinarDetails = (IWebinarDetails) getIntent().getSerializableExtra(WebinarTitleActivity.EXTRA_WEBINAR_DETAILS);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.webinar_description);

        progressBar = findViewById(R.id.progress_bar);
        descriptionEditText = findViewById(R.id.webinar_text);
        descriptionEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        descriptionEditText.setText(webinarDetails.getWebinarDescription());
        notifySwitch = findViewById(R.id.notify_switch);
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
                progressBar.setVisibility(View.VISIBLE);
                outOfSessionController.updateWebinarDescription(webinarDetails.getWebinarKey(),
                        descriptionEditText.getText().toString(), notifySwitch.isChecked());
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
        schedulingEventBuilder.onEditWebinarResponse(webinarDetails, SchedulingEventBuilder.EditSubAction.DESCRIPTION, false, null);
        Toast.makeText(this, R.string.update_successful, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Subscribe
    public void onUpdateWebinarFailed(UpdateWebinarFailedEvent event) {
        progressBar.setVisibility(View.GONE);
        schedulingEventBuilder.onEditWebinarResponse(webinarDetails, SchedulingEventBuilder.EditSubAction.DESCRIPTION, false,
                event.getFailureReason().toString());
        WebinarTitleActivity.showUpdateError(this, event.getFailureReason());
    }
}
