/*
 * Shows a RecyclerView whose RecordingsAdapter reads the injected recordings model. The adapter is
 * also given a link prefix: the attendee base URL followed by the recording path. The adapter
 * calls back into this activity, its RecordingActionListener, with a full link. Copying puts the
 * link on the clipboard and shows a toast. Previewing first logs a telemetry event built from the
 * telemetry info model, then hands the link to a viewing app.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.di.annotation.AttendeeBaseUrl;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.ui.adapter.RecordingsAdapter;

import javax.inject.Inject;

/**
 * Recordings of a past session, grouped by who they are sent to. A recording's link can be copied
 * or opened for a preview. The list comes from the injected past-session model.
 */
public class RecordingsActivity extends BaseActivity implements RecordingsAdapter.RecordingActionListener {
    /**
     * Recording links are the attendee site's base URL, this path and the recording key.
     */
    private static final String RECORDING_PATH = "recording/";

    /**
     * The adapter reads this model, so it must be injected before the adapter is built in
     * onCreate.
     */
    @Inject
    IRecordingsForPastSessionsModel recordingsForPastSessionsModel;

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    /**
     * The qualifier picks which String binding fills this field. onCreate adds the recording path
     * to it by plain concatenation, with no separator added in between.
     */
    @Inject
    @AttendeeBaseUrl
    String attendeeBaseUrl;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecordingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.report_recordings);
        // Must run before the adapter is built below, because the adapter receives the injected
        // model and the base URL; injecting later would hand it nulls.
        inject();

        RecyclerView recyclerView = findViewById(R.id.recordings_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed twice, once as the context and once as the listener that receives
        // copy and preview actions.
        recyclerView.setAdapter(new RecordingsAdapter(this, recordingsForPastSessionsModel,
                attendeeBaseUrl + RECORDING_PATH, this));
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCopyRecordingSelected(String recordingLink) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip's label is the screen title and its text is the full link; the toast confirms
        // the copy.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(R.string.report_recordings), recordingLink));
        Toast.makeText(this, R.string.recording_link_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPreviewRecordingSelected(String recordingLink) {
        // The telemetry event is sent before the viewer starts, so it is recorded even if starting
        // the viewer fails.
        postLoginEventBuilder.onRecordingSubActionTaken(PostLoginEventBuilder.RecordingSubAction.VIEWED,
                postLoginTelemetryInfoModel.getRole(), postLoginTelemetryInfoModel.getWebinarDetails(),
                postLoginTelemetryInfoModel.getSessionDetails());
        // The system picks an app that can handle the link's scheme to show the recording.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(recordingLink)));
    }
}
