/*
 * Declares attendee lookups that run outside a live session: recording details for a registrant, a
 * server list of past webinars, and upcoming webinars gathered from the device calendar, the API,
 * or both. Each lookup yields one RxJava Single result.
 */
package com.mivilin.gotowebinar.controller.api;

import com.mivilin.gotowebinar.networking.data.AttendeeGetPastWebinarsResponse;
import com.mivilin.gotowebinar.networking.data.CalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.GetRecordingResponse;
import com.mivilin.gotowebinar.networking.data.recording.RecordingAssetType;

import io.reactivex.Single;

import java.util.Calendar;
import java.util.List;

public interface IAttendeeOutOfSessionController {
    Single<GetRecordingResponse> getRecordingDetails(String webinarKey, String registrantKey, RecordingAssetType recordingAssetType);

    /**
     * limit caps how many past webinars the server returns.
     */
    Single<AttendeeGetPastWebinarsResponse> getPastWebinars(String from, String until, int limit);

    /**
     * Failure codes for the recording lookup, finer grained than FailureReason below: they tell a
     * bad request, a missing item and a server error apart.
     */
    enum GetRecordingDetailsFailureReason {
        NETWORK_ERROR,
        BAD_REQUEST,
        NOT_FOUND,
        INTERNAL_SERVER_ERROR,
        UNKNOWN_ERROR
    }

    enum FailureReason {
        NETWORK_ERROR,
        UNKNOWN_ERROR
    }

    Single<List<CalendarWebinarDetails>> getWebinarsFromDeviceCalendar(int monthsRange);

    Single<List<CalendarWebinarDetails>> getUpcomingWebinars(Calendar timeNow, Calendar timeFuture);

    /**
     * Combined lookup: it takes both the time window of getUpcomingWebinars and the monthsRange of
     * getWebinarsFromDeviceCalendar.
     */
    Single<List<CalendarWebinarDetails>> getWebinarsFromApiAndCalendar(Calendar timeNow, Calendar timeFuture, int monthsRange);


}
