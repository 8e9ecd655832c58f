/*
 * Shows the handouts of a past session in a list and lets the user download, cancel or open each
 * one. onCreate sets up the toolbar, injects dependencies, binds the views and the system
 * DownloadManager, then builds the adapter over the model's handout list. The order matters: the
 * adapter reads the injected model, and the existence check touches views that bindViews sets.
 * Whenever the activity resumes, it checks again whether each handout's file exists on disk and
 * shows the "unavailable" layout when the list is empty. A tap on a row acts according to that
 * handout's download status.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.networking.data.session.Handout;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.ui.adapter.HandoutsAdapter;
import com.mivilin.gotowebinar.ui.util.HandoutUtils;

import javax.inject.Inject;

public class HandoutsReportActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    @Inject
    IHandoutsForPastSessionModel handoutsForPastSessionModel;
    @Inject
    IOutOfSessionController outOfSessionController;
    @Inject
    PostLoginEventBuilder postLoginEventBuilder;
    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    private LinearLayout handoutsUnavailableLayout;
    private ListView handoutsListView;
    private DownloadManager downloadManager;
    private HandoutsAdapter handoutsAdapter;

    /**
     * Passes no extras, because the activity takes its handouts from the injected model rather
     * than from the Intent.
     */
    public static void start(final Context context) {
        final Intent starter = new Intent(context, HandoutsReportActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handouts_report);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_handouts);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must come before setupAdapter, which reads handoutsForPastSessionModel. Without
        // injection that model would be null when the adapter is built.
        inject();
        bindViews();
        setupAdapter();
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first start this runs a second time after the check inside setupAdapter. On later
        // resumes it picks up files that were added or deleted while the activity was in the
        // background.
        checkIfHandoutsExist();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's Up arrow act like Back. Returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Handout handout = handoutsAdapter.getItem(position);
        // A null item from the adapter is ignored, so the tap does nothing.
        if (handout != null) {
            switch (handout.getDownloadStatus()) {
                // A handout that was never started or that failed is downloaded, or retried,
                // through HandoutUtils, which also gets the bus and the adapter.
                case NOT_STARTED:
                case FAILED:
                    HandoutUtils.downloadHandout(bus, downloadManager, handout, handoutsAdapter);
                    break;
                // A tap while downloading cancels the download: it removes the request by its id
                // and marks the handout FAILED, so the next tap retries. It then redraws the rows.
                case DOWNLOADING:
                    downloadManager.remove(handout.getDownloadId());
                    handout.setDownloadStatus(Handout.DownloadStatus.FAILED);
                    handoutsAdapter.notifyDataSetChanged();
                    break;
                // Both finished states log a VIEWED telemetry event with the role, webinar and
                // session details before the file is opened.
                case DONE:
                case DOWNLOAD_COMPLETE:
                    postLoginEventBuilder.onHandoutSubActionTaken(
                            PostLoginEventBuilder.HandoutSubAction.VIEWED,
                            postLoginTelemetryInfoModel.getRole(),
                            postLoginTelemetryInfoModel.getWebinarDetails(),
                            postLoginTelemetryInfoModel.getSessionDetails());
                    HandoutUtils.openHandout(this, downloadManager, handout);
                    break;
            }
        }
    }

    private void bindViews() {
        handoutsUnavailableLayout = (LinearLayout) findViewById(R.id.HandoutsUnavailableLayout);
        handoutsListView = (ListView) findViewById(R.id.HandoutsList);
        // Later clicks depend on this DownloadManager to start, cancel and open downloads.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    }

    private void setupAdapter() {
        // The guard builds the adapter only once per activity instance. The check runs after the
        // assignment because checkIfHandoutsExist returns early while the adapter is still null.
        if (handoutsAdapter == null) {
            handoutsAdapter = new HandoutsAdapter(this, handoutsForPastSessionModel.getHandoutsList());
            checkIfHandoutsExist();
        }
        handoutsListView.setAdapter(handoutsAdapter);
        handoutsListView.setClickable(true);
        handoutsListView.setOnItemClickListener(this);
    }

    private void checkIfHandoutsExist() {
        // Does nothing until both the adapter and the model exist. Each handout refreshes its own
        // file state, and then one notifyDataSetChanged redraws every row. For example, 0 handouts
        // makes the layout VISIBLE, while 3 make it GONE.
        if ((handoutsAdapter != null) && (handoutsForPastSessionModel != null)) {
            for (final Handout handout : handoutsForPastSessionModel.getHandoutsList()) {
                handout.checkIfFileExists();
            }
            handoutsAdapter.notifyDataSetChanged();
            handoutsUnavailableLayout.setVisibility(handoutsForPastSessionModel.getHandoutsList().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

}
