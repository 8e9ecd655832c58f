/*
 * Declares organizer-side webinar management outside a live session: reading webinar details,
 * people and past-session data, and creating, editing or cancelling webinars along with their
 * panelists and co-organizers. Most reads come as RxJava Singles, and several also exist as void
 * methods, which return nothing, so those results cannot flow back through the call. The nested
 * enums list the failure codes, with a separate set for each kind of write operation.
 */
package com.mivilin.gotowebinar.controller.api;

import com.mivilin.gotowebinar.networking.data.CoOrganizerDetails;
import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.networking.data.IQAndADetails;
import com.mivilin.gotowebinar.networking.data.PanelistDetails;
import com.mivilin.gotowebinar.networking.data.RecordingRegistrationResponse;
import com.mivilin.gotowebinar.networking.data.RegistrantAttendeeDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.joininfo.JoinInfo;
import com.mivilin.gotowebinar.networking.data.postsession.PastSessionSummary;
import com.mivilin.gotowebinar.networking.data.postsession.Poll;
import com.mivilin.gotowebinar.networking.data.postsession.Survey;
import com.mivilin.gotowebinar.networking.data.postsession.WebinarPerformance;
import com.mivilin.gotowebinar.networking.data.presession.EditWebinarParameters;
import com.mivilin.gotowebinar.networking.data.presession.ScheduleWebinarParameters;
import com.mivilin.gotowebinar.networking.data.recording.RecordingDetails;
import com.mivilin.gotowebinar.networking.data.session.Handout;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface IOutOfSessionController {
    void validateWebinarId(String webinarId);

    /**
     * Rx form of getWebinarDetailsByKey; the V2 variant below yields the same IWebinarDetails type
     * from a separate lookup.
     */
    Single<IWebinarDetails> getWebinarDetailsByKeyRx(String webinarKey);

    Single<IWebinarDetails> getWebinarDetailsV2ByKeyRx(String webinarKey);

    Single<List<RecordingDetails>> getRecordingDetailsList(String webinarKey);

    void getWebinarDetailsByKey(String webinarKey);

    Single<List<PanelistDetails>> getWebinarPanelistsRx(String webinarKey);

    void getWebinarPanelists(String webinarKey);

    Single<List<CoOrganizerDetails>> getWebinarCoOrganizersRx(String webinarKey);

    void getWebinarCoOrganizers(String webinarKey);

    /**
     * Unlike getWebinarRegistrants, this one is scoped to a single session through sessionKey and
     * returns its list directly.
     */
    Single<List<RegistrantAttendeeDetails>> getRegistrantAttendeeDetailsList(String webinarKey, String sessionKey);

    void getWebinarRegistrants(String webinarKey);

    void getOrganizerNameByKey(String webinarKey);

    /**
     * There are two ways to add a co-organizer: an internal one by organizerKey, and an external
     * one by name and email. AddCoOrganizerFailureReason holds codes for both kinds of input.
     */
    void addInternalOrganizer(String webinarKey, Long organizerKey);

    void addExternalOrganizer(String webinarKey, String coorganizerName, String coorganizerEmail);

    /**
     * Co-organizer removal and re-invite take a sendNotification flag, whereas their panelist
     * counterparts below take none.
     */
    void deleteCoOrganizer(String webinarKey, Long coOrganizerKey, boolean sendNotification);

    void resendCoOrganizerInvitation(String webinarKey, Long coOrganizerKey, boolean sendNotification);

    void addPanelist(String webinarKey, String name, String email);

    void deletePanelist(String webinarKey, Long panelistKey);

    void resendPanelistInvitation(String webinarKey, Long panelistKey);

    void updateWebinarSubject(String webinarKey, String newWebinarSubject, boolean sendNotification);

    void updateWebinarDescription(String webinarKey, String newWebinarDescription, boolean sendNotification);

    /**
     * The only edit that returns a Completable, so its outcome reaches the caller directly;
     * registrationRequired is sent along with the disclaimer text.
     */
    Completable updateWebinarDisclaimer(String webinarKey, String disclaimerText, boolean registrationRequired);

    void updateWebinarLocale(String webinarKey, String newWebinarLocale, boolean sendNotification);

    void updateWebinarInfo(String webinarKey, EditWebinarParameters editWebinarParameters, boolean sendNotification);

    void cancelWebinar(String webinarKey, boolean sendNotification);

    /**
     * Cancels every session tied to recurrenceKey, whereas cancelWebinar targets a single one.
     */
    void cancelAllWebinars(String recurrenceKey, boolean sendNotification);

    void createWebinar(ScheduleWebinarParameters scheduleWebinarParameters);

    /**
     * Reuses EditWebinarParameters to add a session to the series of webinarKey; the possible
     * failures are listed in AddWebinarToSeriesFailureReason.
     */
    void addWebinarToSeries(String webinarKey, EditWebinarParameters editWebinarParameters);

    /**
     * Session-scoped reads: this method and the next four each take the webinarKey and sessionKey
     * pair that names one past session.
     */
    Single<List<Handout>> getHandouts(String webinarKey, String sessionKey);

    Single<List<IQAndADetails>> getQAndADetailsList(String webinarKey, String sessionKey);

    Single<List<Poll>> getPolls(String webinarKey, String sessionKey);

    Single<List<Survey>> getSurveys(String webinarKey, String sessionKey);

    Single<PastSessionSummary> getPastSessionSummary(String webinarKey, String sessionKey);

    /**
     * limit and offset together select one slice of results.
     */
    Single<List<IPastSessionDetails>> getPastSessionsForOrganizer(String fromTime, String toTime, int limit, int offset);

    /**
     * Upcoming webinars are paged by limit and offset only, with no time window, unlike the
     * past-session query above.
     */
    Single<List<IWebinarDetails>> getUpcomingWebinarsForOrganizer(int limit, int offset);

    Single<WebinarPerformance> getWebinarPerformance(String webinarKey, String sessionKey);

    Single<RecordingRegistrationResponse> registerUserForRecording(String recordingKey, String firstName, String lastName, String email);

    Single<JoinInfo> getPanelistDetailsForWebinar(String webinarKey, String panelistKey);

    /**
     * General failure codes, each paired with a text name that toString returns and from parses
     * back.
     */
    enum FailureReason {
        AUTH_FAILURE("AuthFailure"),
        NETWORK_ERROR("NetworkError"),
        WEBINAR_NOT_FOUND("WebinarNotFound"),
        QANDA_DETAILS_NOT_FOUND("QAndADetailsNotFound"),
        RECORDING_KEYS_NOT_FOUND("RecordingKeysNotFound"),
        XSS_NOT_ALLOWED("XssNotAllowed"),
        UNKNOWN_ERROR("UnknownError");

        /**
         * Text form of the constant, which differs from its Java constant name; for example
         * NETWORK_ERROR carries NetworkError.
         */
        private String name;

        FailureReason(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

        /**
         * Linear scan that matches value against the text names, not the constant names.
         * from("NetworkError") gives NETWORK_ERROR, while from("NETWORK_ERROR"), a differently
         * cased name, or null all fall through to UNKNOWN_ERROR.
         */
        public static FailureReason from(String value) {
            for (FailureReason item : values()) {
                if (item.name.equals(value)) {
                    return item;
                }
            }
            return UNKNOWN_ERROR;
        }
    }

    /**
     * Failure codes for recording registration: BAD_REQUEST and CONFLICT sit beside the network
     * and unknown errors.
     */
    enum RegisterForRecordingFailureReason {
        BAD_REQUEST,
        CONFLICT,
        NETWORK_ERROR,
        UNKNOWN_ERROR
    }

    /**
     * Codes for scheduling a new webinar, mostly time and subject validation. Unlike the update
     * set, it has no not-found, in-session or already-ended codes, and it alone has
     * WEBINAR_INVALID_RECURRENCE_END_DATE.
     */
    enum CreateWebinarFailureReason {
        AUTH_FAILURE,
        NETWORK_ERROR,
        WEBINAR_START_TIME_IN_PAST,
        WEBINAR_END_TIME_BEFORE_START_TIME,
        WEBINAR_OVER_ONE_YEAR_IN_FUTURE,
        WEBINAR_INVALID_SUBJECT,
        WEBINAR_EXCEEDS_MAX_SESSION_LIMIT,
        WEBINAR_EMPTY_TIMES_LIST,
        WEBINAR_OVERLAPPING_TIMES,
        WEBINAR_INVALID_RECURRENCE_END_DATE,
        UNKNOWN_ERROR
    }

    /**
     * Edit failures add state checks on an existing webinar, such as WEBINAR_IN_SESSION and
     * WEBINAR_ALREADY_ENDED, plus WEBINAR_INVALID_DESCRIPTION, which no other set here has.
     */
    enum UpdateWebinarFailureReason {
        AUTH_FAILURE,
        NETWORK_ERROR,
        WEBINAR_NOT_FOUND,
        WEBINAR_START_TIME_IN_PAST,
        WEBINAR_IN_SESSION,
        WEBINAR_END_TIME_BEFORE_START_TIME,
        WEBINAR_OVER_ONE_YEAR_IN_FUTURE,
        WEBINAR_INVALID_SUBJECT,
        WEBINAR_INVALID_DESCRIPTION,
        WEBINAR_EMPTY_TIMES_LIST,
        WEBINAR_EXCEEDS_MAX_SESSION_LIMIT,
        WEBINAR_ALREADY_ENDED,
        WEBINAR_OVERLAPPING_TIMES,
        UNKNOWN_ERROR
    }

    /**
     * Cancellation shares the in-session, already-ended and not-found codes with editing but has
     * no validation codes.
     */
    enum CancelWebinarFailureReason {
        AUTH_FAILURE,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        WEBINAR_ALREADY_ENDED,
        WEBINAR_IN_SESSION,
        WEBINAR_NOT_FOUND
    }

    /**
     * Adding a panelist and adding a co-organizer share the name, email and ended-webinar codes,
     * and each has its own cap code: MAX_PANELISTS_REACHED or MAX_COORGANIZERS_REACHED.
     */
    enum AddPanelistFailureReason {
        AUTH_FAILURE,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        INVALID_NAME,
        INVALID_EMAIL,
        WEBINAR_ALREADY_ENDED,
        MAX_PANELISTS_REACHED
    }

    enum AddCoOrganizerFailureReason {
        AUTH_FAILURE,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        INVALID_NAME,
        INVALID_EMAIL,
        INVALID_ORGANIZER_KEY,
        WEBINAR_ALREADY_ENDED,
        MAX_COORGANIZERS_REACHED
    }

    /**
     * Adding to a series repeats the time checks of scheduling and adds WEBINAR_NOT_FOUND, without
     * the subject, empty-list or recurrence-date codes.
     */
    enum AddWebinarToSeriesFailureReason {
        AUTH_FAILURE,
        NETWORK_ERROR,
        WEBINAR_NOT_FOUND,
        WEBINAR_START_TIME_IN_PAST,
        WEBINAR_END_TIME_BEFORE_START_TIME,
        WEBINAR_OVER_ONE_YEAR_IN_FUTURE,
        WEBINAR_EXCEEDS_MAX_SESSION_LIMIT,
        WEBINAR_OVERLAPPING_TIMES,
        UNKNOWN_ERROR
    }
}
