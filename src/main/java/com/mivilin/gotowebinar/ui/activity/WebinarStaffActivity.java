package com.mivilin.gotowebinar.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.pre_session.CoOrganizersFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.CoOrganizersReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.DeleteStaffMemberFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.DeleteStaffMemberSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.PanelistsFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.PanelistsReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.ResendStaffInviteFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.ResendStaffInviteSuccessfulEvent;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.WebinarSummary;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.ui.adapter.StaffMembersAdapter;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Lists the staff of a webinar: the organizer, co-organizers and panelists. For an upcoming webinar
 * staff can be added ({@link AddStaffActivity}), removed, re-invited or given their join link; any
 * staff member can be e-mailed.
 */
public class WebinarStaffActivity extends BaseActivity implements StaffMembersAdapter.StaffMemberPopUpListener {

    private static final String EXTRA_WEBINAR_DETAILS = "EXTRA_WEBINAR_DETAILS";
    private static final String EXTRA_IS_UPCOMING_WEBINAR = "EXTRA_IS_UPCOMING_WEBINAR";

    @Inject
    IFeedbackController feedbackController;

    @Inject
    IOutOfSessionController outOfSessionController;

    @Inject
    SchedulingEventBuilder schedulingEventBuilder;

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    private final WebinarSummary webinarSummary = new WebinarSummary();
    private boolean isUpcomingWebinar;
    private boolean panelistsReceived;
    private boolean coOrganizersReceived;
    private StaffMembersAdapter staffMembersAdapter;
    private RecyclerView staffRecyclerView;
    private ProgressBar progressBar;

    /**
     * @param isUpcomingWebinar true lets the staff be changed; for a past webinar they can only be
     *                          e-mailed
     */
    public static void start(Activity activity, IWebinarDetails webinarDetails, boolean isUpcomingWebinar) {
        Intent intent = new Intent(activity, WebinarStaffActivity.class);
        intent.putExtra(EXTRA_WEBINAR_DETAILS, webinarDetails);
        intent.putExtra(EXTRA_IS_UPCOMING_WEBINAR, isUpcomingWebinar);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinar_staff);
        inject();
        webinarSummary.setWebinarDetails((IWebinarDetails) getIntent().getSerializableExtra(EXTRA_WEBINAR_DETAILS));
        isUpcomingWebinar = getIntent().getBooleanExtra(EXTRA_IS_UPCOMING_WEBINAR, false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progress_bar);
        staffRecyclerView = findViewById(R.id.staff_list);
        staffRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        FloatingActionButton addStaffButton = findViewById(R.id.add_staff_button);
        addStaffButton.setVisibility(isUpcomingWebinar ? View.VISIBLE : View.GONE);
        addStaffButton.setOnClickListener(view -> AddStaffActivity.start(this, webinarSummary));

        progressBar.setVisibility(View.VISIBLE);
        String webinarKey = webinarSummary.getWebinarDetails().getWebinarKey();
        outOfSessionController.getWebinarPanelists(webinarKey);
        outOfSessionController.getWebinarCoOrganizers(webinarKey);
    }

    @Override
    protected void inject() {
        ((GoToWebinarApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddStaffActivity.ADD_STAFF_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            webinarSummary.addStaffMember(
                    (IStaffMemberDetails) data.getSerializableExtra(AddStaffActivity.ADD_STAFF_RESULT_EXTRA));
            showStaff();
        }
    }

    @Subscribe
    public void onPanelistsReceived(PanelistsReceivedEvent event) {
        webinarSummary.setPanelists(event.getPanelistList());
        panelistsReceived = true;
        showStaff();
    }

    @Subscribe
    public void onCoOrganizersReceived(CoOrganizersReceivedEvent event) {
        webinarSummary.setCoOrganizers(event.getCoOrganizerList());
        coOrganizersReceived = true;
        showStaff();
    }

    @Subscribe
    public void onPanelistsFetchFailed(PanelistsFetchFailedEvent event) {
        onFailure(event.getFailureReason());
    }

    @Subscribe
    public void onCoOrganizersFetchFailed(CoOrganizersFetchFailedEvent event) {
        onFailure(event.getFailureReason());
    }

    @Subscribe
    public void onStaffMemberDeleted(DeleteStaffMemberSuccessfulEvent event) {
        progressBar.setVisibility(View.GONE);
        webinarSummary.removeStaffMember(staffMembersAdapter.remove(event.getKey()));
        logStaffAction(SchedulingEventBuilder.StaffSubAction.REMOVE, PostLoginEventBuilder.StaffSubAction.REMOVE,
                event.getRole(), null);
    }

    @Subscribe
    public void onStaffMemberDeleteFailed(DeleteStaffMemberFailedEvent event) {
        logStaffAction(SchedulingEventBuilder.StaffSubAction.REMOVE, PostLoginEventBuilder.StaffSubAction.REMOVE,
                event.getRole(), event.getFailureReason().toString());
        onFailure(event.getFailureReason());
    }

    @Subscribe
    public void onStaffInviteResent(ResendStaffInviteSuccessfulEvent event) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, R.string.staff_invitation_sent, Toast.LENGTH_SHORT).show();
        logStaffAction(SchedulingEventBuilder.StaffSubAction.RESEND_INVITE, PostLoginEventBuilder.StaffSubAction.RESEND_INVITE,
                event.getRole(), null);
    }

    @Subscribe
    public void onStaffInviteResendFailed(ResendStaffInviteFailedEvent event) {
        logStaffAction(SchedulingEventBuilder.StaffSubAction.RESEND_INVITE, PostLoginEventBuilder.StaffSubAction.RESEND_INVITE,
                event.getRole(), event.getFailureReason().toString());
        onFailure(event.getFailureReason());
    }

    @Override
    public void removeFromStaff(IStaffMemberDetails staffMemberDetails) {
        progressBar.setVisibility(View.VISIBLE);
        String webinarKey = webinarSummary.getWebinarDetails().getWebinarKey();
        if (staffMemberDetails.getRole() == IStaffMemberDetails.Role.PANELIST) {
            outOfSessionController.deletePanelist(webinarKey, staffMemberDetails.getKey());
        } else {
            outOfSessionController.deleteCoOrganizer(webinarKey, staffMemberDetails.getKey(),
                    staffMemberDetails.getRole() == IStaffMemberDetails.Role.EXTERNAL_COORGANIZER);
        }
    }

    @Override
    public void copyJoinLink(IStaffMemberDetails staffMemberDetails) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(staffMemberDetails.getName(), staffMemberDetails.getJoinLink()));
        Toast.makeText(this, R.string.staff_join_link_copied, Toast.LENGTH_SHORT).show();
        logStaffAction(SchedulingEventBuilder.StaffSubAction.COPY_JOIN_LINK, PostLoginEventBuilder.StaffSubAction.COPY_JOIN_LINK,
                staffMemberDetails.getRole(), null);
    }

    @Override
    public void resendInvitationEmail(IStaffMemberDetails staffMemberDetails) {
        progressBar.setVisibility(View.VISIBLE);
        String webinarKey = webinarSummary.getWebinarDetails().getWebinarKey();
        if (staffMemberDetails.getRole() == IStaffMemberDetails.Role.PANELIST) {
            outOfSessionController.resendPanelistInvitation(webinarKey, staffMemberDetails.getKey());
        } else {
            outOfSessionController.resendCoOrganizerInvitation(webinarKey, staffMemberDetails.getKey(),
                    staffMemberDetails.getRole() == IStaffMemberDetails.Role.EXTERNAL_COORGANIZER);
        }
    }

    @Override
    public void sendEmail(IStaffMemberDetails staffMemberDetails) {
        if (!isUpcomingWebinar) {
            postLoginEventBuilder.onStaffSubActionTaken(PostLoginEventBuilder.StaffSubAction.EMAILED,
                    postLoginTelemetryInfoModel.getRole(), webinarSummary.getWebinarDetails(),
                    postLoginTelemetryInfoModel.getSessionDetails(), null);
        }
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", staffMemberDetails.getEmail(), null)));
    }

    /**
     * The list shows once both the panelists and the co-organizers have arrived, and again after
     * each addition.
     */
    private void showStaff() {
        if (!panelistsReceived || !coOrganizersReceived) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (staffMembersAdapter == null) {
            staffMembersAdapter = new StaffMembersAdapter(this, webinarSummary, this, isUpcomingWebinar);
            staffRecyclerView.setAdapter(staffMembersAdapter);
        } else {
            staffMembersAdapter.setup(webinarSummary);
        }
    }

    /**
     * Upcoming webinars report to scheduling telemetry, past ones to the post-login telemetry.
     */
    private void logStaffAction(SchedulingEventBuilder.StaffSubAction schedulingAction,
                                PostLoginEventBuilder.StaffSubAction postLoginAction, IStaffMemberDetails.Role role,
                                String failureReason) {
        if (isUpcomingWebinar) {
            schedulingEventBuilder.onScheduleStaffAction(webinarSummary.getWebinarDetails(), schedulingAction,
                    String.valueOf(role), failureReason);
        } else {
            postLoginEventBuilder.onStaffSubActionTaken(postLoginAction, postLoginTelemetryInfoModel.getRole(),
                    webinarSummary.getWebinarDetails(), postLoginTelemetryInfoModel.getSessionDetails(), failureReason);
        }
    }

    private void onFailure(IOutOfSessionController.FailureReason failureReason) {
        progressBar.setVisibility(View.GONE);
        switch (failureReason) {
            case AUTH_FAILURE:
                // no error shown here
                break;
            case NETWORK_ERROR:
                Toast.makeText(this, R.string.message_network_not_available_dialog, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, R.string.message_error_has_occurred, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
