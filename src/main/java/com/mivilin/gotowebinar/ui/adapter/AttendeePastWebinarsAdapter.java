package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;

import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;

import java.util.List;

/**
 * The attendee's past webinars: rows like the upcoming ones, with no calendar row; the base
 * adapter marks those with a recording.
 */
public class AttendeePastWebinarsAdapter extends AttendeeUpcomingWebinarsAdapter {

    public AttendeePastWebinarsAdapter(Context context, List<IWebinarDetailsTime> webinars,
                                       onActionTakenListener listener) {
        // Passing false hides the connect-to-calendar row at first; only a later Boolean payload
        // of false would show it.
        super(context, webinars, listener, false);
    }
}
