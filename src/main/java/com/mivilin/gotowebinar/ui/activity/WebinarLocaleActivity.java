package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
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
import com.mivilin.gotowebinar.ui.adapter.WebinarLocaleAdapter;
import com.squareup.otto.Subscribe;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Picks the language of an existing webinar (of its registration page and e-mails) out of the
 * supported locales. Registrants can be notified of the change.
 */
public class WebinarLocaleActivity extends BaseActivity {

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    private IWebinarDetails webinarDetails;
    private String[] supportedLocales;
    private ListView localeListView;
    private Switch notifySwitch;
    private ProgressBar progressBar;

    public static void start(Context context, IWebinarDetails webinarDetails) {
        Intent intent = new Intent(context, WebinarLocaleActivity.class);
        intent.putExtra(WebinarTitleActivity.EXTRA_WEBINAR_DETAILS, webinarDetails);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinar_locale);
        inject();
        webinarDetails = (IWebinarDetails) getIntent().getSerializableExtra(WebinarTitleActivity.EXTRA_WEBINAR_DETAILS);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progress_bar);
        notifySwitch = findViewById(R.id.notify_switch);
        notifySwitch.setVisibility(webinarDetails.getNumberOfRegistrants() > 0 ? View.VISIBLE : View.GONE);
        supportedLocales = getResources().getStringArray(R.array.webinar_supported_locales);
        localeListView = findViewById(R.id.locale_list);
        localeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        localeListView.setAdapter(new WebinarLocaleAdapter(this, supportedLocales));
        // A locale not in the list leaves nothing checked.
        localeListView.setItemChecked(Arrays.asList(supportedLocales).indexOf(webinarDetails.getLocale()), true);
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
                int position = localeListView.getCheckedItemPosition();
                if (position != ListView.INVALID_POSITION) {
                    progressBar.setVisibility(View.VISIBLE);
                    outOfSessionController.updateWebinarLocale(webinarDetails.getWebinarKey(), supportedLocales[position],
                            notifySwitch.isChecked());
                }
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
        schedulingEventBuilder.onEditWebinarResponse(webinarDetails, SchedulingEventBuilder.EditSubAction.LANGUAGE, false, null);
        Toast.makeText(this, R.string.update_successful, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Subscribe
    public void onUpdateWebinarFailed(UpdateWebinarFailedEvent event) {
        progressBar.setVisibility(View.GONE);
        schedulingEventBuilder.onEditWebinarResponse(webinarDetails, SchedulingEventBuilder.EditSubAction.LANGUAGE, false,
                event.getFailureReason().toString());
        WebinarTitleActivity.showUpdateError(this, event.getFailureReason());
    }
}
