/*
 * Binds attendee rows on top of UpcomingWebinarsAdapter. A full bind lets the parent fill the row,
 * then hides the registrant count and sets the organizer name, registration status and calendar
 * row. A partial bind whose first payload is a Boolean only updates the calendar row and notifies
 * the listener. Any other payload goes to the parent. The flag showConnectToCalendarRow is shared
 * by both paths, so a payload also changes what later full binds show.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;

import java.util.List;

/**
 * The attendee's webinars: rows with the organizer's name and a registration still waiting or
 * declined instead of a registrant count. The first row can offer to connect the calendar; a
 * Boolean payload on that row tells whether calendar access is now allowed.
 */
public class AttendeeUpcomingWebinarsAdapter extends UpcomingWebinarsAdapter {

    /**
     * Not final: a Boolean payload rewrites it, so the calendar row keeps its new state when row 0
     * is rebound later.
     */
    private boolean showConnectToCalendarRow;

    public AttendeeUpcomingWebinarsAdapter(Context context, List<IWebinarDetailsTime> webinars,
                                           onActionTakenListener listener, boolean showConnectToCalendarRow) {
        super(context, webinars, listener);
        this.showConnectToCalendarRow = showConnectToCalendarRow;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The parent binds first, so the settings below override anything it set on the same
        // views.
        super.onBindViewHolder(holder, position);
        // Every item in the list must be an ICalendarWebinarDetails, or this cast throws
        // ClassCastException.
        ICalendarWebinarDetails webinarDetails = (ICalendarWebinarDetails) webinars.get(position);

        holder.registrantCount.setVisibility(View.GONE);
        if (TextUtils.isEmpty(webinarDetails.getOrganizerName())) {
            holder.organizerName.setVisibility(View.GONE);
        } else {
            holder.organizerName.setVisibility(View.VISIBLE);
            holder.organizerName.setText(String.format(context.getString(R.string.organizer_name_format),
                    webinarDetails.getOrganizerName()));
        }
        // Only WAITING and DENIED show a status line; any other value, including null, hides it.
        if (webinarDetails.getRegistrantStatus() == RegistrantStatus.WAITING) {
            holder.registrationStatus.setVisibility(View.VISIBLE);
            holder.registrationStatus.setText(R.string.registration_status_waiting);
        } else if (webinarDetails.getRegistrantStatus() == RegistrantStatus.DENIED) {
            holder.registrationStatus.setVisibility(View.VISIBLE);
            holder.registrationStatus.setText(R.string.registration_status_denied);
        } else {
            holder.registrationStatus.setVisibility(View.GONE);
        }

        // Only the first row can carry the calendar offer, and only while the flag is set.
        holder.calendarPermission.setVisibility(showConnectToCalendarRow && position == 0 ? View.VISIBLE : View.GONE);
        // The click listener is set on every row, but it is reachable only where the view is
        // visible.
        holder.calendarPermission.setOnClickListener(view -> listener.onConnectToCalendarClicked());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is inspected. A payload of true means access is allowed, so the
        // row is hidden; a payload of false shows it again on position 0.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Boolean) {
            showConnectToCalendarRow = !(Boolean) payloads.get(0);
            holder.calendarPermission.setVisibility(showConnectToCalendarRow && position == 0 ? View.VISIBLE : View.GONE);
            // Called after every Boolean payload, whether or not this position shows the row.
            listener.onConnectToCalendarButtonUiUpdated();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
