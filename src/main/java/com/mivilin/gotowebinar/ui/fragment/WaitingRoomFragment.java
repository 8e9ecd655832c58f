/*
 * Shows webinar details while waiting for a session: the subject, the start and end times with a
 * zone name, the organizer, an optional description, and a warning that appears only for
 * organizers before the broadcast starts. onCreateView binds the views with the details hidden.
 * After injection, updateViews fills them, and it runs again on each BroadcastStartedEvent so the
 * warning disappears once the session model reports the broadcast.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.event.session.BroadcastStartedEvent;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.ui.util.TimeUtils;
import com.mivilin.gotowebinar.ui.util.TimeZoneUtil;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

public class WaitingRoomFragment extends BaseSessionFeatureFragment {

    @Inject
    IWebinarInfo webinarInfo;
    @Inject
    ISessionModel sessionModel;
    @Inject
    IAuthController authController;
    private TextView webinarTitleTextView;
    private TextView organizerNameTextView;
    private TextView webinarTimeTextView;
    private TextView webinarDescriptionTextView;
    private TextView broadcastNotStartedWarning;
    private LinearLayout webinarDescriptionLayout;
    private LinearLayout webinarDetailsLayout;

    public static WaitingRoomFragment newInstance() {
        WaitingRoomFragment fragment = new WaitingRoomFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waiting_room, container, false);

        webinarDetailsLayout = (LinearLayout) view.findViewById(R.id.webinar_details_layout);
        webinarTitleTextView = (TextView) view.findViewById(R.id.webinar_subject_textview);
        webinarTimeTextView = (TextView) view.findViewById(R.id.webinar_time_textview);
        organizerNameTextView = (TextView) view.findViewById(R.id.organizer_name_textview);
        webinarDescriptionTextView = (TextView) view.findViewById(R.id.webinar_description_textview);
        webinarDescriptionLayout = (LinearLayout) view.findViewById(R.id.webinar_description_layout);
        broadcastNotStartedWarning = (TextView) view.findViewById(R.id.broadcast_not_started_warning);

        // Kept hidden until updateViews has data, so empty labels are not shown before injection
        // completes.
        webinarDetailsLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
    }

    @Override
    public void inject(SessionComponent sessionComponent) {
        sessionComponent.inject(this);
    }

    @Override
    protected void injectionComplete() {
        updateViews();
    }

    private void updateViews() {
        String organizerName = webinarInfo.getOrganizerName();
        String startTime = webinarInfo.getStartTime();
        String endTime = webinarInfo.getEndTime();
        String subject = webinarInfo.getSubject();
        // Both bounds are parsed from ISO 8601 strings and then formatted with the locale's SHORT
        // time style, for example 9:30 AM in US English.
        Date startDate = TimeUtils.iso8601ToDate(startTime);
        Date endDate = TimeUtils.iso8601ToDate(endTime);
        DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        String startTimeString = dateFormat.format(startDate);
        String endTimeString = dateFormat.format(endDate);

        // The zone is the device default, the same zone DateFormat uses for the times above, so
        // the name matches the shown times rather than the webinar's own zone.
        String currentTimeZoneAbbreviation = TimeZoneUtil.getTimeZoneDisplayName(TimeZone.getDefault(),
                TimeUtils.iso8601ToDate(webinarInfo.getStartTime()));

        webinarTitleTextView.setText(subject);
        webinarTimeTextView.setText(String.format(getString(R.string.start_and_end_time_text), startTimeString,
                endTimeString, currentTimeZoneAbbreviation));
        organizerNameTextView.setText(String.format(getString(R.string.organizer_name_format), organizerName));

        String description = webinarInfo.getDescription();

        // A null or empty description hides the whole description layout instead of showing a
        // blank label.
        if (!TextUtils.isEmpty(description)) {
            webinarDescriptionTextView.setText(description);
            webinarDescriptionLayout.setVisibility(View.VISIBLE);
        } else {
            webinarDescriptionLayout.setVisibility(View.GONE);
        }

        // Reveals the details only after every label has been filled.
        webinarDetailsLayout.setVisibility(View.VISIBLE);

        // Both conditions must hold: the broadcast has not started and the auth controller treats
        // the user as this webinar's organizer; every other case hides it.
        if (!sessionModel.hasBroadcastStarted() && authController.isOrganizer(webinarInfo)) {
            broadcastNotStartedWarning.setVisibility(View.VISIBLE);
        } else {
            broadcastNotStartedWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the bus; it rerenders every field, not just the warning, so a changed
     * webinarInfo is also picked up.
     */
    @Subscribe
    public void onBroadcastStarted(BroadcastStartedEvent event) {
        updateViews();
    }
}
