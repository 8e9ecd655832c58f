/*
 * Fetches an attendee's upcoming and past webinars and recording assets as RxJava Singles. The
 * upcoming and past lookups first re-authenticate the attendee, then list join details from the
 * attendee service using the prefixed token. They drop null and duplicate entries and expand each
 * remaining entry into a calendar or past-webinar record with a per-webinar details call.
 * Device-calendar webinars are read synchronously, stored in the upcoming-webinars model, and can
 * be merged with the API list. Recording failures, and failures of the upcoming-webinar details
 * calls, are replaced by Throwables whose message is a failure-reason name.
 */
package com.mivilin.gotowebinar.controller;

import com.mivilin.gotowebinar.auth.util.TokenAgentUtil;
import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.networking.api.AttendeeServiceApi;
import com.mivilin.gotowebinar.networking.api.RegistrationServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.data.AttendeeGetPastWebinarsResponse;
import com.mivilin.gotowebinar.networking.data.AttendeeJoinDetails;
import com.mivilin.gotowebinar.networking.data.AttendeePastWebinarDetails;
import com.mivilin.gotowebinar.networking.data.AttendeeWebinarDetails;
import com.mivilin.gotowebinar.networking.data.CalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.GetRecordingResponse;
import com.mivilin.gotowebinar.networking.data.join.api.ICalendarWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetailsTime;
import com.mivilin.gotowebinar.networking.data.presession.WebinarType;
import com.mivilin.gotowebinar.networking.data.recording.Recording;
import com.mivilin.gotowebinar.networking.data.recording.RecordingAssetType;
import com.mivilin.gotowebinar.networking.data.recording.RecordingSettings;
import com.mivilin.gotowebinar.networking.data.registration.RegistrantStatus;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.ui.util.TimeUtils;

import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.HttpException;

public class AttendeeOutOfSessionController implements IAttendeeOutOfSessionController {

  private static final String TAG = "AttendeeOutOfSessionController";
  /**
   * Passed as the event-type argument of the attendee service in both the upcoming and the past
   * lookups.
   */
  private static final String EVENT_TYPE_FOR_ATTENDEE_API = "webinars";

  private IAuthController authController;
  private ICalendarEventController calendarEventController;
  private AttendeeServiceApi attendeeServiceApi;
  private WebinarServiceApi webinarServiceApi;
  private RegistrationServiceApi registrationServiceApi;
  private ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel;
  /**
   * Its io scheduler is applied with subscribeOn to the attendee-list and recording-asset calls.
   */
  private ISchedulerProvider schedulerProvider;

  public AttendeeOutOfSessionController(AttendeeServiceApi attendeeServiceApi,
                                        WebinarServiceApi webinarServiceApi,
                                        RegistrationServiceApi registrationServiceApi,
                                        IAuthController authController,
                                        ICalendarEventController calendarEventController,
                                        ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel,
                                        ISchedulerProvider schedulerProvider) {
    this.attendeeServiceApi = attendeeServiceApi;
    this.webinarServiceApi = webinarServiceApi;
    this.registrationServiceApi = registrationServiceApi;
    this.authController = authController;
    this.calendarEventController = calendarEventController;
    this.schedulerProvider = schedulerProvider;
    this.calendarUpcomingWebinarsModel = calendarUpcomingWebinarsModel;
  }

  @Override
  public Single<List<CalendarWebinarDetails>> getUpcomingWebinars(Calendar from, Calendar until) {
    // Placed after flatMap, subscribeOn moves subscription of the whole upstream chain,
    // re-authentication included, onto the io scheduler.
    return authController.reAuthenticateAttendee()
        .flatMap($ -> attendeeServiceApi.getAttendeeWebinars(
            TokenAgentUtil.getAuthTokenWithTokenPrefix($.getAuthToken()),
            EVENT_TYPE_FOR_ATTENDEE_API, TimeUtils.calendarToISO8601(from), TimeUtils.calendarToISO8601(until), null)
        ).subscribeOn(schedulerProvider.io()).toObservable()
        .map($ -> {
          // Removes every null element in place from the response's own list, so the per-entry
          // details call never receives a null.
          $.getAttendeeJoinDetails().removeAll(Collections.singleton((null)));
          return $.getAttendeeJoinDetails();
        })
        .flatMapIterable($ -> $)
        .distinct()
        .flatMap($ -> getWebinarJoinDetails($).toObservable())
        .toList();
  }

  @Override
  public Single<AttendeeGetPastWebinarsResponse> getPastWebinars(String from, String until, int limit) {
    // Lambdas can only capture effectively final locals, so these one-slot arrays carry the
    // response's result type and range from the map step to the final response. Each call gets its
    // own arrays.
    final AttendeeWebinarDetails.ResultType[] resultType = new AttendeeWebinarDetails.ResultType[1];
    final AttendeeWebinarDetails.Range[] range = new AttendeeWebinarDetails.Range[1];
    return authController.reAuthenticateAttendee()
        .flatMap($ -> attendeeServiceApi.getAttendeeWebinars(
            TokenAgentUtil.getAuthTokenWithTokenPrefix($.getAuthToken()),
            EVENT_TYPE_FOR_ATTENDEE_API, from, until, limit)
        ).subscribeOn(schedulerProvider.io()).toObservable()
        .map($ -> {
          // Set before the list is expanded, so both values are in place by the time toList
          // completes and the last flatMap reads them.
          resultType[0] = $.getResultType();
          range[0] = $.getRange();
          $.getAttendeeJoinDetails().removeAll(Collections.singleton((null)));
          return $.getAttendeeJoinDetails();
        })
        .flatMapIterable(this::removeUnapprovedWebinars) // Filter unapproved webinars
        .distinct()
        .flatMap($ -> getPastWebinarDetails($).toObservable())
        .toList()
        .flatMap($ -> Single.just(new AttendeeGetPastWebinarsResponse($, resultType[0], range[0])));
  }

  @Override
  public Single<List<CalendarWebinarDetails>> getWebinarsFromDeviceCalendar(int numberOfWebinars) {
    // Nothing runs until subscription, and then the calendar read runs on the subscribing thread,
    // since no scheduler is applied. An exception thrown inside reaches the subscriber as an
    // error.
    return Single.create($ -> {
      List<ICalendarWebinarDetails> calendarWebinars = calendarEventController.loadUpcomingWebinarsFromCalendar(numberOfWebinars);

      // The model receives the interface-typed list before the copy below is made.
      calendarUpcomingWebinarsModel.setUpcomingWebinars(calendarWebinars);

      ArrayList<CalendarWebinarDetails> webinars = new ArrayList<>();

      for (ICalendarWebinarDetails calendarWebinar : calendarWebinars) {
        // Each entry must be a CalendarWebinarDetails at runtime, or the cast throws and the
        // Single fails.
        webinars.add((CalendarWebinarDetails) calendarWebinar);
      }

      $.onSuccess(webinars);
    });
  }

  @Override
  public Single<List<CalendarWebinarDetails>> getWebinarsFromApiAndCalendar(Calendar from, Calendar until, int numberOfWebinarsFromCalendar) {
    // zip waits for both sources, and an error from either one fails the merged result.
    return Single.zip(getUpcomingWebinars(from, until),
        getWebinarsFromDeviceCalendar(numberOfWebinarsFromCalendar),
        ($1, $2) -> {
          ArrayList<CalendarWebinarDetails> webinars = new ArrayList<>();
          // API entries go in before calendar entries, so when an API webinar equals a calendar
          // webinar, distinct keeps the API copy and drops the calendar one.
          webinars.addAll($1);
          webinars.addAll($2);
          return webinars;
        })
        .toObservable()
        .flatMapIterable($ -> $)
        .distinct()
        .toList();
  }

  @Override
  public Single<GetRecordingResponse> getRecordingDetails(String webinarKey, String registrantKey, RecordingAssetType recordingAssetType) {
    return registrationServiceApi.getRecordingAssets(webinarKey, registrantKey, recordingAssetType.getValue())
        .subscribeOn(schedulerProvider.io())
        .onErrorResumeNext($ -> {
          if ($ instanceof IOException) {
            return Single.error(new Throwable(GetRecordingDetailsFailureReason.NETWORK_ERROR.toString()));
          }
          if ($ instanceof HttpException) {
            // Only 400, 404 and 500 have their own reasons. A 403, for example, falls to
            // UNKNOWN_ERROR.
            switch (((HttpException) $).code()) {
              case 400:
                return Single.error(new Throwable(GetRecordingDetailsFailureReason.BAD_REQUEST.toString()));
              case 404:
                return Single.error(new Throwable(GetRecordingDetailsFailureReason.NOT_FOUND.toString()));
              case 500:
                return Single.error(new Throwable(GetRecordingDetailsFailureReason.INTERNAL_SERVER_ERROR.toString()));
              default:
                return Single.error(new Throwable(GetRecordingDetailsFailureReason.UNKNOWN_ERROR.toString()));
            }
          }
          // Covers any error that is neither an I/O failure nor an HTTP error response.
          return Single.error(new Throwable(GetRecordingDetailsFailureReason.UNKNOWN_ERROR.toString()));
        });
  }

  /**
   * Unlike the recording lookup, HTTP errors are not split by status code here: every
   * non-IOException becomes UNKNOWN_ERROR.
   */
  private Single<CalendarWebinarDetails> getWebinarJoinDetails(AttendeeJoinDetails details) {
    return webinarServiceApi.getWebinarDetailsByKeyRx(details.getWebinarKey())
        .onErrorResumeNext($ -> {
          if ($ instanceof IOException) {
            return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
          }
          return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
        })
        .flatMap($ -> {
          // The ISO-8601 strings are parsed to instants and placed into Calendars that use the
          // device's default time zone.
          Calendar startTime = Calendar.getInstance();
          Calendar endTime = Calendar.getInstance();
          startTime.setTimeInMillis(TimeUtils.iso8601ToDate($.getStartTime()).getTime());
          endTime.setTimeInMillis(TimeUtils.iso8601ToDate($.getEndTime()).getTime());

          // The role is always ATTENDEE. The registrant status comes from the attendee's join
          // details, not from the webinar response.
          return Single.just(new CalendarWebinarDetails(
              $.getSubject(),
              $.getOrganizerName(),
              startTime,
              endTime,
              details.getJoinUrl(),
              $.getWebinarKey(),
              $.isInSession(),
              CalendarEventController.Role.ATTENDEE,
              details.getStatus()
          ));
        });
  }

  /**
   * No error mapping is applied here, so a failed details call reaches the caller of
   * getPastWebinars unchanged and fails the whole list.
   */
  private Single<AttendeePastWebinarDetails> getPastWebinarDetails(AttendeeJoinDetails details) {
    return webinarServiceApi.getWebinarDetailsByKeyRx(details.getWebinarKey())
        .flatMap($ -> {
          Calendar startTime = Calendar.getInstance();
          Calendar endTime = Calendar.getInstance();
          String webinarStartTime = $.getStartTime();
          String webinarEndTime = $.getEndTime();
          // For a sequence webinar, the top-level times are replaced by those of the latest
          // session that has already ended. If none has ended yet, the top-level times stay.
          if ($.getWebinarType() == WebinarType.SEQUENCE) {
            IWebinarDetailsTime webinarDetailsTime = getMostRecentPastSessionTime($.getTimes());
            if (webinarDetailsTime != null) {
              webinarStartTime = webinarDetailsTime.getStartTime();
              webinarEndTime = webinarDetailsTime.getEndTime();
            }
          }
          startTime.setTimeInMillis(TimeUtils.iso8601ToDate(webinarStartTime).getTime());
          endTime.setTimeInMillis(TimeUtils.iso8601ToDate(webinarEndTime).getTime());

          boolean availableRecording = false;

          // The flag turns true for the first recording whose settings exist and are linked to
          // either kind of follow-up email, and the loop stops there.
          for (Recording recording : $.getRecordings()) {
            RecordingSettings recordingSettings = recording.getRecordingSettings();
            if (recordingSettings != null && isRecordingLinkedToAbsenteeOrAttendeeEmails(recordingSettings)) {
              availableRecording = true;
              break;
            }
          }

          return Single.just(new AttendeePastWebinarDetails($,
              startTime,
              endTime,
              details.getJoinUrl(),
              CalendarEventController.Role.ATTENDEE,
              details.getRegistrantKey(),
              details.getStatus(),
              availableRecording));
        });
  }

  /**
   * Returns the session with the latest end time strictly before now, or null for an empty list or
   * when no session has ended. Example: with now at 13:00 and sessions ending at 10:00, 12:00 and
   * tomorrow, the 12:00 session is returned.
   */
  private IWebinarDetailsTime getMostRecentPastSessionTime(List<IWebinarDetailsTime> times) {
    // Now is read once, so every session is compared against the same instant.
    long now = Calendar.getInstance().getTime().getTime();
    IWebinarDetailsTime previousTime = null;

    for (IWebinarDetailsTime time : times) {
      long endTime = TimeUtils.iso8601ToDate(time.getEndTime()).getTime();
      if (endTime < now) {
        // Because the comparison is strict, the earlier session in the list wins when two end
        // times are equal.
        if (previousTime == null || endTime > TimeUtils.iso8601ToDate(previousTime.getEndTime()).getTime()) {
          previousTime = time;
        }
      }
    }

    return previousTime;
  }

  private boolean isRecordingLinkedToAbsenteeOrAttendeeEmails(RecordingSettings recordingSettings) {
    return recordingSettings.isLinkedToAbsenteeFollowUpEmails() || recordingSettings.isLinkedToAttendeeFollowUpEmails();
  }

  // Get only approved webinars
  private List<AttendeeJoinDetails> removeUnapprovedWebinars(List<AttendeeJoinDetails> attendeeJoinDetails) {
    // Keeps only entries with status APPROVED or APPROVED_PAID, in their original order, in a new
    // list. Any other status is dropped, and the input list is left unchanged.
    List<AttendeeJoinDetails> approvedJoinDetails = new ArrayList<>();

    for (AttendeeJoinDetails details : attendeeJoinDetails) {
      if (details.getStatus() == RegistrantStatus.APPROVED || details.getStatus() == RegistrantStatus.APPROVED_PAID) {
        approvedJoinDetails.add(details);
      }
    }

    return approvedJoinDetails;
  }
}
