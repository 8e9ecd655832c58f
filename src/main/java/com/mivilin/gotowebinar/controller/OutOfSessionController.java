/*
 * Issues webinar management and reporting requests on behalf of the signed-in organizer and turns
 * each outcome into either a bus event or an Rx result. Callback-style methods enqueue Retrofit
 * calls and post a success or failure event carrying a reason enum. Rx-style methods return a
 * Single or Completable that fails with a plain Throwable whose message is the reason's name. Most
 * calls first get a fresh token from authController.reAuthenticate and send it as "Token <token>".
 * On the callback path, an authentication failure other than a user cancel or a network error also
 * posts a ForceLogoutEvent. getPastSessionSummary zips nine requests and fills the four
 * past-session models that the summary shares.
 */
package com.mivilin.gotowebinar.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mivilin.gotowebinar.auth.AuthFailedException;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.event.ForceLogoutEvent;
import com.mivilin.gotowebinar.event.join.WebinarDetailsReceivedEvent;
import com.mivilin.gotowebinar.event.join.WebinarIdIsInvalidEvent;
import com.mivilin.gotowebinar.event.join.WebinarIdIsValidEvent;
import com.mivilin.gotowebinar.event.pre_session.AddCoOrganizersFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.AddCoOrganizersSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.AddPanelistsFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.AddPanelistsSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.AddWebinarToSeriesFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.AddWebinarToSeriesSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.CancelWebinarFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.CancelWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.CoOrganizersFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.CoOrganizersReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.CreateWebinarFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.CreateWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.DeleteStaffMemberFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.DeleteStaffMemberSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.OrganizerNameFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.OrganizerNameReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.PanelistsFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.PanelistsReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantsFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantsReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.ResendStaffInviteFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.ResendStaffInviteSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.UpdateWebinarFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.UpdateWebinarSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.WebinarDetailsFetchFailedEvent;
import com.mivilin.gotowebinar.model.AuthCallResponse;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.model.api.ISurveyDetailsForPastSessionModel;
import com.mivilin.gotowebinar.networking.api.ReportingServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.data.AttendeeDetails;
import com.mivilin.gotowebinar.networking.data.BrokerError;
import com.mivilin.gotowebinar.networking.data.CoOrganizerDetails;
import com.mivilin.gotowebinar.networking.data.DisclaimerParameters;
import com.mivilin.gotowebinar.networking.data.HandoutResponse;
import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.networking.data.IQAndADetails;
import com.mivilin.gotowebinar.networking.data.PanelistDetails;
import com.mivilin.gotowebinar.networking.data.RecordingRegistrationResponse;
import com.mivilin.gotowebinar.networking.data.RegistrantAttendeeDetails;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetailsV2;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.mivilin.gotowebinar.networking.data.join.joininfo.JoinInfo;
import com.mivilin.gotowebinar.networking.data.postsession.PastSessionSummary;
import com.mivilin.gotowebinar.networking.data.postsession.Poll;
import com.mivilin.gotowebinar.networking.data.postsession.Survey;
import com.mivilin.gotowebinar.networking.data.postsession.WebinarPerformance;
import com.mivilin.gotowebinar.networking.data.presession.EditWebinarParameters;
import com.mivilin.gotowebinar.networking.data.presession.ScheduleWebinarParameters;
import com.mivilin.gotowebinar.networking.data.recording.Recording;
import com.mivilin.gotowebinar.networking.data.recording.RecordingDetails;
import com.mivilin.gotowebinar.networking.data.session.Handout;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.squareup.otto.Bus;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The fields are assigned once in the constructor and never reassigned, so every method shares the
 * same APIs, models and bus. Callers get results in one of two ways: void methods report only
 * through events posted on the bus, and the other methods report through the Single or Completable
 * they return. Rx failures reach the subscriber as a Throwable whose getMessage() is an enum
 * constant name, such as "NETWORK_ERROR". updateWebinarDisclaimer is the exception: it can also
 * fail with a bare HTTP status code as the message.
 */
public class OutOfSessionController implements IOutOfSessionController {

    /**
     * JSON key for the address field in the recording registration body, the panelist body and the
     * external co-organizer body, so all three send the same property name.
     */
    private static final String EMAIL_PROPERTY = "email";
    /**
     * Passed unchanged as the second argument to getWebinarDetailsByKey and
     * getWebinarDetailsV2ByKeyRx. That covers the details lookup, the V2 Rx lookup and the
     * organizer-name lookup. getWebinarDetailsByKeyRx takes only the key and does not receive this
     * value.
     */
    private static final String INCLUDE_BRANDING_ORGANIZER_INFO = "branding,organizerInfo,verifyhumanregistrant";
    /**
     * Compared case-insensitively against each validation error code in a failed disclaimer
     * update. A match turns the failure into XSS_NOT_ALLOWED instead of the raw HTTP status code.
     */
    private static final String XSS_NOT_ALLOWED_ERROR_CODE = "xssNotAllowed";

    private WebinarServiceApi webinarServiceApi;
    private ReportingServiceApi reportingServiceApi;
    private IAuthController authController;
    /**
     * The four past-session models are mutable holders. getPastSessionSummary writes into them,
     * and the summary object it builds keeps references to three of them. Whoever reads those
     * models therefore sees the data from the most recent summary fetch.
     */
    private IHandoutsForPastSessionModel handoutsForPastSessionsModel;
    /**
     * Caches the organizer name per webinar key. It is written on a successful details fetch in
     * getWebinarDetailsByKey, getWebinarDetailsV2ByKeyRx and getOrganizerNameByKey, always before
     * the matching event or result is delivered.
     */
    private IOrganizerDetailsModel organizerDetailsModel;
    private IQAndADetailsForPastSessionModel qAndADetailsForPastSessionsModel;
    private ISurveyDetailsForPastSessionModel surveyDetailsForPastSessionModel;
    private IRecordingsForPastSessionsModel recordingsForPastSessionsModel;
    /**
     * Every void method reports its outcome by posting on this bus. Each path posts a success
     * event or a failure event carrying a reason, so a listener waiting on one request always gets
     * an answer.
     */
    private Bus bus;
    private Gson gson;
    /**
     * Provides schedulers. The UI scheduler is used by getUpcomingWebinarsForOrganizer and
     * updateWebinarDisclaimer. The IO scheduler is used only by getPanelistDetailsForWebinar.
     * getRegistrantAttendeeDetailsList uses Schedulers.io() directly instead.
     */
    private ISchedulerProvider schedulerProvider;

    public OutOfSessionController(WebinarServiceApi webinarServiceApi, ReportingServiceApi reportingServiceApi,
            IAuthController authController,
            IHandoutsForPastSessionModel handoutsForPastSessionsModel,
            IOrganizerDetailsModel organizerDetailsModel,
            IQAndADetailsForPastSessionModel qAndADetailsForPastSessionsModel,
            ISurveyDetailsForPastSessionModel surveyDetailsForPastSessionModel,
            IRecordingsForPastSessionsModel recordingsForPastSessionsModel,
            ISchedulerProvider schedulerProvider,
            Bus bus) {
        this.webinarServiceApi = webinarServiceApi;
        this.reportingServiceApi = reportingServiceApi;
        this.authController = authController;
        this.handoutsForPastSessionsModel = handoutsForPastSessionsModel;
        this.organizerDetailsModel = organizerDetailsModel;
        this.qAndADetailsForPastSessionsModel = qAndADetailsForPastSessionsModel;
        this.surveyDetailsForPastSessionModel = surveyDetailsForPastSessionModel;
        this.recordingsForPastSessionsModel = recordingsForPastSessionsModel;
        this.bus = bus;
        this.schedulerProvider = schedulerProvider;
        // Gson with default settings. It is used only to parse HTTP error bodies into BrokerError,
        // so that server messages or codes can be mapped to failure reasons.
        this.gson = new GsonBuilder().create();
    }

    @Override
    public void validateWebinarId(final String webinarId) {
        // Looks a webinar up by the identifier the user entered; no authentication step is needed.
        // On success the event carries both that identifier and the webinarKey from the response,
        // so a listener can tie the entered value to the key that later calls need.
        webinarServiceApi.getWebinarDetailsById(webinarId).enqueue(new Callback<WebinarDetails>() {
            @Override
            public void onResponse(Call<WebinarDetails> call, Response<WebinarDetails> response) {
                // isSuccessful is true only for 2xx statuses, and on that path the body is read
                // without a null check. A 404 means no such webinar. Any other status, for example
                // 500, is reported as UNKNOWN_ERROR.
                if (response.isSuccessful()) {
                    WebinarDetails alphanumericLookupResponse = response.body();
                    bus.post(new WebinarIdIsValidEvent(webinarId, alphanumericLookupResponse.getWebinarKey()));
                } else if (response.code() == 404) {
                    bus.post(new WebinarIdIsInvalidEvent(FailureReason.WEBINAR_NOT_FOUND));
                } else {
                    bus.post(new WebinarIdIsInvalidEvent(FailureReason.UNKNOWN_ERROR));
                }
            }

            @Override
            public void onFailure(Call<WebinarDetails> call, Throwable t) {
                // onFailure means no HTTP response was received. An IOException, or a
                // RetrofitError of kind NETWORK, counts as a network error. Anything else, such as
                // a body conversion failure, is UNKNOWN_ERROR. Every enqueue callback below
                // classifies failures with this same test.
                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                        RetrofitError.Kind.NETWORK)) {
                    bus.post(new WebinarIdIsInvalidEvent(FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new WebinarIdIsInvalidEvent(FailureReason.UNKNOWN_ERROR));
                }
            }
        });
    }

    @Override
    public void getWebinarDetailsByKey(final String webinarKey) {
        // Fetches the full details for a known webinar key and publishes them on the bus. The same
        // 404-versus-other status split and network test as validateWebinarId decide the failure
        // reason.
        webinarServiceApi.getWebinarDetailsByKey(webinarKey, INCLUDE_BRANDING_ORGANIZER_INFO)
            .enqueue(new Callback<WebinarDetailsV2>() {
                @Override
                public void onResponse(Call<WebinarDetailsV2> call, Response<WebinarDetailsV2> response) {
                    if (response.isSuccessful()) {
                        WebinarDetailsV2 webinarDetails = response.body();
                        // Sets the requested key on the result as its primary webinar key before
                        // publishing, so listeners see the key that was asked for.
                        webinarDetails.setPrimaryWebinarKey(webinarKey);
                        // The organizer name is cached before the event is posted. A listener
                        // reacting to WebinarDetailsReceivedEvent can therefore already read the
                        // name from organizerDetailsModel.
                        organizerDetailsModel.addOrganizerNameForWebinarKey(webinarKey, webinarDetails.getOrganizerName());
                        bus.post(new WebinarDetailsReceivedEvent(webinarDetails));
                    } else if (response.code() == 404) {
                        bus.post(new WebinarDetailsFetchFailedEvent(FailureReason.WEBINAR_NOT_FOUND));
                    } else {
                        bus.post(new WebinarDetailsFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                    }
                }

                @Override
                public void onFailure(Call<WebinarDetailsV2> call, Throwable t) {
                    if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                            RetrofitError.Kind.NETWORK)) {
                        bus.post(new WebinarDetailsFetchFailedEvent(FailureReason.NETWORK_ERROR));
                    } else {
                        bus.post(new WebinarDetailsFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                    }
                }
            });
    }

    @Override
    public Single<IWebinarDetails> getWebinarDetailsByKeyRx(String webinarKey) {
        // Rx form of the details lookup, without the extra include argument and without
        // authentication. An IOException becomes NETWORK_ERROR, an HTTP 404 becomes
        // WEBINAR_NOT_FOUND, and every other error becomes UNKNOWN_ERROR. The trailing identity
        // map only widens the element type to IWebinarDetails.
        return webinarServiceApi.getWebinarDetailsByKeyRx(webinarKey)
            .onErrorResumeNext(throwable -> {
                if (throwable instanceof IOException) {
                    return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
                } else if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                    return Single.error(new Throwable(FailureReason.WEBINAR_NOT_FOUND.toString()));
                } else {
                    return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                }
            }).map(webinarDetails -> webinarDetails);
    }

    @Override
    public Single<List<IWebinarDetails>> getUpcomingWebinarsForOrganizer(int limit, int offset) {
        // Uses the token and organizer key from one re-authentication to request one page of
        // upcoming webinars. limit and offset are passed through untouched, so paging is the
        // caller's job. observeOn is placed before the error mapping and the copy, so both of
        // those, and the subscriber, run on the UI scheduler.
        return authController.reAuthenticate().flatMap(authCallResponse -> webinarServiceApi
                .getUpcomingWebinarsForOrganizer("Token " + authCallResponse.getAuthToken(),
                    authCallResponse.getOrganizerKey(), limit, offset))
                    .observeOn(schedulerProvider.ui())
                    .onErrorResumeNext(throwable -> {
                        // AuthFailedException is checked first, so a failed re-authentication is
                        // reported as AUTH_FAILURE rather than being caught by the general checks.
                        // A 404 becomes WEBINAR_NOT_FOUND; any other HTTP status or exception
                        // becomes UNKNOWN_ERROR.
                        if (throwable instanceof AuthFailedException) {
                            return Single.error(new Throwable(FailureReason.AUTH_FAILURE.toString()));
                        } else if (throwable instanceof IOException) {
                            return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
                        } else if (throwable instanceof HttpException) {
                            if (((HttpException) throwable).code() == 404) {
                                return Single.error(new Throwable(FailureReason.WEBINAR_NOT_FOUND.toString()));
                            } else {
                                return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                            }
                        } else {
                            return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                        }
                    }).map(iWebinarDetailsList -> {
                            // The items are copied into a new ArrayList of the interface type
                            // because Java generics are invariant. A list of the concrete type
                            // cannot be returned as List<IWebinarDetails>.
                            ArrayList<IWebinarDetails> genericWebinarsList = new ArrayList<>();
                            genericWebinarsList.addAll(iWebinarDetailsList);
                            return genericWebinarsList;
                    });
    }

    @Override
    public Single<List<IQAndADetails>> getQAndADetailsList(String webinarKey, String sessionKey) {
        // Re-authenticates and then loads the Q&A entries for one session. The error mapping
        // mirrors the upcoming-webinars method, except that a 404 becomes QANDA_DETAILS_NOT_FOUND.
        // Because getPastSessionSummary zips this Single, that error fails the whole summary.
        return authController.reAuthenticate()
                .flatMap(authCallResponse -> webinarServiceApi.getQAndAForPastSession("Token " + authCallResponse.getAuthToken(), webinarKey, sessionKey))
                    .onErrorResumeNext(throwable -> {
                        if (throwable instanceof AuthFailedException) {
                            return Single.error(new Throwable(FailureReason.AUTH_FAILURE.toString()));
                        } else if (throwable instanceof IOException) {
                            return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
                        }  else if (throwable instanceof HttpException) {
                            if (((HttpException) throwable).code() == 404) {
                                return Single.error(new Throwable(FailureReason.QANDA_DETAILS_NOT_FOUND.toString()));
                            } else {
                                return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                            }
                        } else {
                            return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                        }
                    }).map(iqAndADetailsList -> {
                        ArrayList<IQAndADetails> qAndADetailsForSession = new ArrayList<>();
                        qAndADetailsForSession.addAll(iqAndADetailsList);
                        return qAndADetailsForSession;
                    });
    }

    @Override
    public Single<List<IPastSessionDetails>> getPastSessionsForOrganizer(String fromTime, String toTime, int limit, int offset) {
        // fromTime and toTime are forwarded as strings without parsing, so their format is
        // whatever the service expects. The literal "webinar" is passed as a fixed argument
        // alongside the organizer key and the paging values. The error mapping and the list copy
        // match getUpcomingWebinarsForOrganizer.
        return authController.reAuthenticate()
                .flatMap(authCallResponse -> webinarServiceApi.getPastSessionsForOrganizer("Token " + authCallResponse.getAuthToken(),
                        authCallResponse.getOrganizerKey(), fromTime, toTime, "webinar", limit, offset))
                    .onErrorResumeNext(throwable -> {
                        if (throwable instanceof AuthFailedException) {
                            return Single.error(new Throwable(FailureReason.AUTH_FAILURE.toString()));
                        } else if (throwable instanceof IOException) {
                            return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
                        } else if (throwable instanceof HttpException) {
                            if (((HttpException) throwable).code() == 404) {
                                return Single.error(new Throwable(FailureReason.WEBINAR_NOT_FOUND.toString()));
                            } else {
                                return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                            }
                        } else {
                            return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                        }
                    }).map(iPastSessionsList -> {
                        ArrayList<IPastSessionDetails> pastSessionsList = new ArrayList<>();
                        pastSessionsList.addAll(iPastSessionsList);
                        return pastSessionsList;
                    });
    }

    @Override
    public Single<List<RecordingDetails>> getRecordingDetailsList(String webinarKey) {
        // Reads the webinar details first, without a token, to learn which recordings exist. Only
        // when that list is non-empty does it re-authenticate and request details for each
        // recording. A webinar without recordings therefore costs one request and never touches
        // authentication.
        return webinarServiceApi.getWebinarDetailsByKeyRx(webinarKey)
                .onErrorResumeNext(this::handleGetWebinarDetailsByKeyRxError)
                .flatMap(webinarDetails -> {
                    // The list is used without a null check; only the empty case is handled, by
                    // skipping straight to the empty result at the end of the lambda.
                    List<Recording> recordingsList = webinarDetails.getRecordings();
                    if (!recordingsList.isEmpty()) {
                        // Errors from re-authentication are mapped here by handleAuthError. Errors
                        // from the individual recording requests are already mapped inside
                        // getRecordingDetails, so every failure reaches the subscriber as a reason
                        // name.
                        return authController.reAuthenticate()
                                .onErrorResumeNext(this::handleAuthError)
                                .flatMap(authCallResponse -> {
                                    List<Single<RecordingDetails>> recordingRequests = new ArrayList<>();
                                    for (Recording recording : recordingsList) {
                                        // One token is shared by all the recording requests. For
                                        // example, three recordings produce three Singles that all
                                        // send the same "Token ..." header.
                                        recordingRequests.add(getRecordingDetails(authCallResponse.getAuthToken(), recording));
                                    }
                                    // Single.zip over a list delivers the results as Object[] in
                                    // the same order as recordingRequests, which is the webinar's
                                    // recording order. If any one request fails, the whole list
                                    // fails instead of returning a partial result.
                                    return Single.zip(recordingRequests, responsesArray -> {
                                        List<RecordingDetails> recordingDetailsList = new ArrayList<>();
                                        for (Object object : responsesArray) {
                                            RecordingDetails recordingDetails = (RecordingDetails) object;
                                            recordingDetailsList.add(recordingDetails);
                                        }
                                        return recordingDetailsList;
                                    } );
                                });
                    }
                    // Reached only for an empty recordings list, because the non-empty branch
                    // returns earlier. It yields an empty list rather than an error.
                    return Single.just(new ArrayList<>());
                });
    }

    @Override
    public Single<IWebinarDetails> getWebinarDetailsV2ByKeyRx(String webinarKey) {
        // Fetches the V2 details with the include argument. It maps IOException to NETWORK_ERROR,
        // a 404 to WEBINAR_NOT_FOUND and anything else to UNKNOWN_ERROR, and it does not
        // authenticate.
        return webinarServiceApi.getWebinarDetailsV2ByKeyRx(webinarKey, INCLUDE_BRANDING_ORGANIZER_INFO)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof IOException) {
                        return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
                    } else if (throwable instanceof HttpException) {
                        if (((HttpException) throwable).code() == 404) {
                            return Single.error(new Throwable(FailureReason.WEBINAR_NOT_FOUND.toString()));
                        } else {
                            return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                        }
                    } else {
                        return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                    }
                }).map(webinarDetailsV2 -> {
                    // On each success this stamps the requested key as the primary key and caches
                    // the organizer name, just as the callback-based getWebinarDetailsByKey does
                    // before posting its event.
                    webinarDetailsV2.setPrimaryWebinarKey(webinarKey);
                    organizerDetailsModel.addOrganizerNameForWebinarKey(webinarKey, webinarDetailsV2.getOrganizerName());
                    return webinarDetailsV2;
                });
    }

    @Override
    public Single<List<Poll>> getPolls(String webinarKey, String sessionKey) {
        // Only errors from the re-authentication step are mapped to reason names, because
        // handleAuthError sits before flatMap. A failure of the polls request itself reaches the
        // subscriber as the original exception.
        return authController.reAuthenticate()
                .onErrorResumeNext(this::handleAuthError)
                .flatMap(authCallResponse -> reportingServiceApi.getPolls("Token " + authCallResponse.getAuthToken(),
                        webinarKey, sessionKey));
    }

    @Override
    public Single<List<Survey>> getSurveys(String webinarKey, String sessionKey) {
        // Same shape as getPolls: mapped auth errors followed by an unmapped surveys request on
        // the reporting service.
        return authController.reAuthenticate()
                .onErrorResumeNext(this::handleAuthError)
                .flatMap(authCallResponse -> reportingServiceApi.getSurveys("Token " + authCallResponse.getAuthToken(),
                        webinarKey, sessionKey));
    }

    @Override
    public Single<List<Handout>> getHandouts(String webinarKey, String sessionKey) {
        // Re-authenticates and fetches the webinar's handouts; the request takes only webinarKey.
        // The error handler is placed after flatMap, so it covers both the token step and the
        // request. A 404 is treated as "no handouts" and returns an empty HandoutResponse instead
        // of an error.
        return authController.reAuthenticate()
            .flatMap(authCallResponse -> webinarServiceApi.getHandouts(
                "Token " + authCallResponse.getAuthToken(), webinarKey))
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof AuthFailedException) {
                        return Single.error(new Throwable(FailureReason.AUTH_FAILURE.toString()));
                    } else if (throwable instanceof IOException) {
                        return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
                    } else if (throwable instanceof HttpException) {
                        if (((HttpException) throwable).code() == 404) {
                            return Single.just(new HandoutResponse());
                        } else {
                            return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                        }
                    } else {
                        return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                    }
                }).map(iHandoutList -> {
                    List<Handout> handouts = new ArrayList<>();
                    if (!iHandoutList.isEmpty()) {
                        for (HandoutResponse.Handout handout : iHandoutList.getHandouts()) {
                            handouts.add(new Handout(handout));
                        }
                    }
                    return handouts;
                });
    }

    @Override
    public Single<RecordingRegistrationResponse> registerUserForRecording(String recordingKey, String firstName,
      String lastName, String email) {
        // Builds the flat JSON body {"firstName", "lastName", "email"} for registering to watch a
        // recording. No token is sent with this request.
        JsonObject postParams = new JsonObject();
        postParams.addProperty("firstName", firstName);
        postParams.addProperty("lastName", lastName);
        postParams.addProperty(EMAIL_PROPERTY, email);

        // The identity map leaves the response unchanged. The error handler gives the registration
        // its own reason enum: IOException becomes NETWORK_ERROR, 400 becomes BAD_REQUEST, 409
        // becomes CONFLICT, and everything else becomes UNKNOWN_ERROR.
        return webinarServiceApi.registerUserForRecording(recordingKey, postParams).map(
          recordingRegistrationResponse -> recordingRegistrationResponse
        ).onErrorResumeNext(throwable -> {
            if (throwable instanceof IOException) {
                return Single.error(new Throwable(RegisterForRecordingFailureReason.NETWORK_ERROR.toString()));
            } else if (throwable instanceof HttpException) {
                int code = ((HttpException) throwable).code();
                if (code == 400) {
                    return Single.error(new Throwable(RegisterForRecordingFailureReason.BAD_REQUEST.toString()));
                } else if (code == 409) {
                    return Single.error(new Throwable(RegisterForRecordingFailureReason.CONFLICT.toString()));
                }
            }
            // Reached both for exceptions that are not HTTP or IO errors and for HTTP statuses
            // other than 400 and 409, for example 500. All of those become UNKNOWN_ERROR.
            return Single.error(new Throwable(RegisterForRecordingFailureReason.UNKNOWN_ERROR.toString()));
        });
    }

    @Override
    public Single<JoinInfo> getPanelistDetailsForWebinar(String webinarKey, String panelistKey) {
        // Fetches join information for one panelist without authenticating. subscribeOn moves the
        // request onto the IO scheduler. Errors are not mapped, so subscribers receive the raw
        // Retrofit or IO exception.
        return webinarServiceApi.getPanelistJoinInfoRx(webinarKey, panelistKey)
                .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Single<WebinarPerformance> getWebinarPerformance(String webinarKey, String sessionKey) {
        // Only errors from the token step are mapped, as in getPolls. A failure of the performance
        // request itself surfaces unchanged and, through the zip, fails getPastSessionSummary.
        return authController.reAuthenticate()
                .onErrorResumeNext(this::handleAuthError)
                .flatMap(authCallResponse ->
                        webinarServiceApi.getPerformance("Token " + authCallResponse.getAuthToken(), webinarKey, sessionKey));
    }

    /**
     * Receives the bare token and adds the "Token " prefix itself, so callers must not prefix it.
     * The result is enriched from the recording it came from. HTTP errors are not split by status:
     * anything other than an auth or IO failure becomes UNKNOWN_ERROR.
     */
    private Single<RecordingDetails> getRecordingDetails(String authToken, Recording recording) {
        return reportingServiceApi.getRecordingDetails("Token " + authToken, recording.getRecordingKey())
                .map(recordingDetails -> {
                    // Carry the recording settings over from the webinar's recording
                    recordingDetails.setRecordingSettings(recording.getRecordingSettings());
                    return recordingDetails;
                })
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof AuthFailedException) {
                        return Single.error(new Throwable(FailureReason.AUTH_FAILURE.toString()));
                    } else if (throwable instanceof IOException) {
                        return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
                    } else {
                        return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                    }
                });
    }

    @Override
    public Single<PastSessionSummary> getPastSessionSummary(String webinarKey, String sessionKey) {
        // Zip subscribes to all nine sources and emits once every one has succeeded; the first
        // error fails the whole summary. Most sources re-authenticate on their own, so one summary
        // can trigger several token requests. A 404 has different effects by source: it yields
        // empty handouts, fails Q&A as QANDA_DETAILS_NOT_FOUND, and fails the webinar details as
        // WEBINAR_NOT_FOUND.
        return Single.zip(getWebinarDetailsV2ByKeyRx(webinarKey), getWebinarPanelistsRx(webinarKey),
                getWebinarCoOrganizersRx(webinarKey), getWebinarPerformance(webinarKey, sessionKey),
                getPolls(webinarKey, sessionKey), getHandouts(webinarKey, sessionKey),
                getSurveys(webinarKey, sessionKey),
                getQAndADetailsList(webinarKey, sessionKey),
                getRecordingDetailsList(webinarKey),
                (webinarDetails, panelistsList, coOrganizersList, webinarPerformance, polls, handoutsList,
                 surveys, qAndADetailsList, recordingDetailsList) -> {
                    // The four models are filled before the summary is built. The summary receives
                    // the handouts, survey and Q&A models by reference rather than as lists. Polls
                    // go into the summary directly. The recordings list is stored only in
                    // recordingsForPastSessionsModel and is not passed to PastSessionSummary.
                    qAndADetailsForPastSessionsModel.setQAndADetailsList(qAndADetailsList);
                    surveyDetailsForPastSessionModel.setWebinarSurveys(surveys);
                    handoutsForPastSessionsModel.setHandoutsList(handoutsList);
                    recordingsForPastSessionsModel.setRecordingsList(recordingDetailsList);
                    return new PastSessionSummary(webinarDetails, panelistsList, coOrganizersList, webinarPerformance,
                            polls, handoutsForPastSessionsModel, surveyDetailsForPastSessionModel, qAndADetailsForPastSessionsModel);
        });
    }

    @Override
    public Single<List<PanelistDetails>> getWebinarPanelistsRx(String webinarKey) {
        // Rx list of panelists. Only token errors are mapped, by handleAuthError; errors from the
        // panelist request reach the subscriber unchanged.
        return authController.reAuthenticate()
                .onErrorResumeNext(this::handleAuthError)
                .flatMap(authCallResponse -> webinarServiceApi.getWebinarPanelistsRx(
                        "Token " + authCallResponse.getAuthToken(), webinarKey));
    }

    @Override
    public Single<List<CoOrganizerDetails>> getWebinarCoOrganizersRx(String webinarKey) {
        // Rx list of co-organizers, with the same split as the panelist fetch: auth errors are
        // mapped and request errors are raw.
        return authController.reAuthenticate()
                .onErrorResumeNext(this::handleAuthError)
                .flatMap(authCallResponse -> webinarServiceApi.getWebinarCoOrganizersRx(
                        "Token " + authCallResponse.getAuthToken(), webinarKey));
    }

    @Override
    public void getWebinarPanelists(final String webinarKey) {
        // Callback form of the panelist fetch. Any non-2xx status is reported as UNKNOWN_ERROR; a
        // 404 is not treated specially here. The listener's organizerAccountKey is ignored because
        // the request needs only the token and the webinar key.
        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.getWebinarPanelists("Token " + authToken, webinarKey)
                        .enqueue(new Callback<List<PanelistDetails>>() {
                            @Override
                            public void onResponse(Call<List<PanelistDetails>> call, Response<List<PanelistDetails>> response) {
                                if (response.isSuccessful()) {
                                    List<PanelistDetails> panelistsDetails = response.body();
                                    bus.post(new PanelistsReceivedEvent(panelistsDetails));
                                } else {
                                    bus.post(new PanelistsFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                                }
                            }

                            @Override
                            public void onFailure(Call<List<PanelistDetails>> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new PanelistsFetchFailedEvent(FailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new PanelistsFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                // Only the NETWORK_ERROR auth reason becomes a network failure; every other
                // reason, USER_CANCELED included, is reported as AUTH_FAILURE. The failure event
                // is posted before processAuthFailure, so listeners see it ahead of any
                // ForceLogoutEvent.
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new PanelistsFetchFailedEvent(FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new PanelistsFetchFailedEvent(FailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void getWebinarCoOrganizers(final String webinarKey) {
        // Mirrors getWebinarPanelists for co-organizers, using the same auth-failure handling and
        // treating every non-2xx status as UNKNOWN_ERROR.
        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.getWebinarCoOrganizers("Token " + authToken, webinarKey)
                        .enqueue(new Callback<List<CoOrganizerDetails>>() {
                            @Override
                            public void onResponse(Call<List<CoOrganizerDetails>> call, Response<List<CoOrganizerDetails>> response) {
                                if (response.isSuccessful()) {
                                    List<CoOrganizerDetails> coOrganizerDetailsList = response.body();
                                    bus.post(new CoOrganizersReceivedEvent(coOrganizerDetailsList));
                                } else {
                                    bus.post(new CoOrganizersFetchFailedEvent((FailureReason.UNKNOWN_ERROR)));
                                }
                            }

                            @Override
                            public void onFailure(Call<List<CoOrganizerDetails>> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new CoOrganizersFetchFailedEvent(FailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new CoOrganizersFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new CoOrganizersFetchFailedEvent(FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new CoOrganizersFetchFailedEvent(FailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void deleteCoOrganizer(final String webinarKey, final Long coOrganizerKey, final boolean external) {
        // The role is worked out once from the external flag and captured by every callback. Both
        // success and failure events then say which kind of co-organizer the request was about.
        // The same flag is also sent to the delete endpoint.
        final IStaffMemberDetails.Role role = external ? IStaffMemberDetails.Role.EXTERNAL_COORGANIZER :
                IStaffMemberDetails.Role.INTERNAL_COORGANIZER;

        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.deleteCoOrganizer("Token " + authToken, webinarKey, coOrganizerKey, external)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    // The success event carries the deleted co-organizer's key as
                                    // well as the role, so a listener can drop exactly that entry
                                    // from its list.
                                    bus.post(new DeleteStaffMemberSuccessfulEvent(role, coOrganizerKey));
                                } else {
                                    bus.post(new DeleteStaffMemberFailedEvent(role, FailureReason.UNKNOWN_ERROR));
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new DeleteStaffMemberFailedEvent(role, FailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new DeleteStaffMemberFailedEvent(role, FailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new DeleteStaffMemberFailedEvent(role, FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new DeleteStaffMemberFailedEvent(role, FailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void deletePanelist(final String webinarKey, final Long panelistKey) {
        // Same flow as deleteCoOrganizer, but the role is always PANELIST. A non-2xx status of any
        // kind is reported as UNKNOWN_ERROR.
        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.deletePanelist("Token " + authToken, webinarKey, panelistKey)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    bus.post(new DeleteStaffMemberSuccessfulEvent(IStaffMemberDetails.Role.PANELIST, panelistKey));
                                } else {
                                    bus.post(new DeleteStaffMemberFailedEvent(IStaffMemberDetails.Role.PANELIST, FailureReason.UNKNOWN_ERROR));
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new DeleteStaffMemberFailedEvent(IStaffMemberDetails.Role.PANELIST, FailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new DeleteStaffMemberFailedEvent(IStaffMemberDetails.Role.PANELIST, FailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new DeleteStaffMemberFailedEvent(IStaffMemberDetails.Role.PANELIST, FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new DeleteStaffMemberFailedEvent(IStaffMemberDetails.Role.PANELIST, FailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void resendCoOrganizerInvitation(final String webinarKey, final Long coOrganizerKey, final boolean external) {
        // Works out the role from the external flag just as deleteCoOrganizer does. Unlike a
        // delete, the success event carries only the role and no member key.
        final IStaffMemberDetails.Role role = external ? IStaffMemberDetails.Role.EXTERNAL_COORGANIZER :
                IStaffMemberDetails.Role.INTERNAL_COORGANIZER;

        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.resendCoOrganizerInvitation("Token " + authToken, webinarKey, coOrganizerKey, external)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    bus.post(new ResendStaffInviteSuccessfulEvent(role));
                                } else {
                                    bus.post(new ResendStaffInviteFailedEvent(role, FailureReason.UNKNOWN_ERROR));
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new ResendStaffInviteFailedEvent(role, FailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new ResendStaffInviteFailedEvent(role, FailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new ResendStaffInviteFailedEvent(role, FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new ResendStaffInviteFailedEvent(role, FailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void resendPanelistInvitation(final String webinarKey, final Long panelistKey) {
        // Resends a panelist invitation. The events reuse the staff-invite types with the PANELIST
        // role, so one listener can handle resend outcomes for both panelists and co-organizers.
        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.resendPanelistInvitation("Token " + authToken, webinarKey, panelistKey)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    bus.post(new ResendStaffInviteSuccessfulEvent(IStaffMemberDetails.Role.PANELIST));
                                } else {
                                    bus.post(new ResendStaffInviteFailedEvent(IStaffMemberDetails.Role.PANELIST, FailureReason.UNKNOWN_ERROR));
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new ResendStaffInviteFailedEvent(IStaffMemberDetails.Role.PANELIST, FailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new ResendStaffInviteFailedEvent(IStaffMemberDetails.Role.PANELIST, FailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new ResendStaffInviteFailedEvent(IStaffMemberDetails.Role.PANELIST, FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new ResendStaffInviteFailedEvent(IStaffMemberDetails.Role.PANELIST, FailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void getWebinarRegistrants(final String webinarKey) {
        // Callback fetch of the registrant list. A successful body goes straight into
        // RegistrantsReceivedEvent; any non-2xx status is UNKNOWN_ERROR.
        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.getWebinarRegistrants("Token " + authToken, webinarKey)
                        .enqueue(new Callback<List<RegistrantDetails>>() {
                            @Override
                            public void onResponse(Call<List<RegistrantDetails>> call, Response<List<RegistrantDetails>> response) {
                                if (response.isSuccessful()) {
                                    List<RegistrantDetails> registrantsDetails = response.body();
                                    bus.post(new RegistrantsReceivedEvent(registrantsDetails));
                                } else {
                                    bus.post(new RegistrantsFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                                }
                            }

                            @Override
                            public void onFailure(Call<List<RegistrantDetails>> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new RegistrantsFetchFailedEvent(FailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new RegistrantsFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new RegistrantsFetchFailedEvent(FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new RegistrantsFetchFailedEvent(FailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public Single<List<RegistrantAttendeeDetails>> getRegistrantAttendeeDetailsList(final String webinarKey, final String sessionKey) {
        // Two independent chains each re-authenticate and switch to the IO scheduler. One fetches
        // registrants and the other fetches attendees of the given session, and zipWith combines
        // them once both succeed. Neither chain maps errors, so the first raw exception fails the
        // result.
        return authController.reAuthenticate()
                .observeOn(Schedulers.io())
                .flatMap(authCallResponse -> webinarServiceApi.getWebinarRegistrantsRx("Token " + authCallResponse.getAuthToken(), webinarKey))
                .zipWith(authController.reAuthenticate()
                        .observeOn(Schedulers.io())
                        .flatMap(authCallResponse -> webinarServiceApi.getWebinarAttendeesRx("Token " + authCallResponse.getAuthToken(), webinarKey, sessionKey)),
                        (registrantDetailsList, attendeeDetailsList) -> {
                            // The attendees are grouped first so that each registrant can find its
                            // attendance records with one map lookup instead of scanning the whole
                            // attendee list.
                            final HashMap<String, List<AttendeeDetails>> attendeeHashMap = addAttendeesToHashMap(attendeeDetailsList);
                            return addRegistrantsToList(registrantDetailsList, attendeeHashMap);
                        });
    }

    @Override
    public void addPanelist(final String webinarKey, String panelistFirstName, String panelistEmail) {
        // The endpoint takes a JSON array, so one panelist is sent as a single-element array,
        // [{"name", "email"}]. The array is built before authentication and captured by the
        // listener.
        JsonArray postParams = new JsonArray();
        JsonObject panelistDetails = new JsonObject();
        panelistDetails.addProperty("name", panelistFirstName);
        panelistDetails.addProperty(EMAIL_PROPERTY, panelistEmail);
        postParams.add(panelistDetails);

        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.addPanelists("Token " + authToken, webinarKey, postParams)
                        .enqueue(new Callback<List<PanelistDetails>>() {
                            @Override
                            public void onResponse(Call<List<PanelistDetails>> call, Response<List<PanelistDetails>> response) {
                                if (response.isSuccessful()) {
                                    List<PanelistDetails> panelistDetailsList = response.body();
                                    bus.post(new AddPanelistsSuccessfulEvent(panelistDetailsList));
                                } else {
                                    // Response returned an error code
                                    try {
                                        // Reading the error body as a string consumes it. The text
                                        // is parsed into BrokerError, and its details are compared
                                        // by exact string equality with known server messages. Any
                                        // wording the server changes falls through to
                                        // UNKNOWN_ERROR.
                                        String jsonString = response.errorBody().string();
                                        BrokerError brokerError = gson.fromJson(jsonString, BrokerError.class);
                                        AddPanelistFailureReason addPanelistFailureReason;
                                        // For example, details equal to "Will go over max panelist
                                        // count of 24" become MAX_PANELISTS_REACHED. A message
                                        // that differs even slightly, such as in the number,
                                        // becomes UNKNOWN_ERROR.
                                        switch (brokerError.getDetails()) {
                                            case "'email' is invalid":
                                                addPanelistFailureReason = AddPanelistFailureReason.INVALID_EMAIL;
                                                break;
                                            case "Invalid name. Enter text that doesn't include <, >, &# or a backslash.":
                                                addPanelistFailureReason = AddPanelistFailureReason.INVALID_NAME;
                                                break;
                                            case "Can't add panelists after webinar is over":
                                                addPanelistFailureReason = AddPanelistFailureReason.WEBINAR_ALREADY_ENDED;
                                                break;
                                            case "Will go over max panelist count of 24":
                                                addPanelistFailureReason = AddPanelistFailureReason.MAX_PANELISTS_REACHED;
                                                break;
                                            default:
                                                addPanelistFailureReason = AddPanelistFailureReason.UNKNOWN_ERROR;
                                                break;
                                        }

                                        bus.post(new AddPanelistsFailedEvent(addPanelistFailureReason));
                                    } catch (IOException e) {
                                        // An IOException while reading the error body gives up on
                                        // the specific reason and reports UNKNOWN_ERROR, so the
                                        // listener is still told of the failure.
                                        bus.post(new AddPanelistsFailedEvent(AddPanelistFailureReason.UNKNOWN_ERROR));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<PanelistDetails>> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new AddPanelistsFailedEvent(AddPanelistFailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new AddPanelistsFailedEvent(AddPanelistFailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new AddPanelistsFailedEvent(AddPanelistFailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new AddPanelistsFailedEvent(AddPanelistFailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void addExternalOrganizer(final String webinarKey, String coorganizerName, String coorganizerEmail) {

        // An external co-organizer is described by name and address with "external": true, again
        // wrapped in a single-element array because addCoOrganizers takes a list.
        JsonArray postParams = new JsonArray();
        JsonObject coorganizerDetails = new JsonObject();
        coorganizerDetails.addProperty("external", true);
        coorganizerDetails.addProperty("givenName", coorganizerName);
        coorganizerDetails.addProperty(EMAIL_PROPERTY, coorganizerEmail);
        postParams.add(coorganizerDetails);

        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.addCoOrganizers("Token " + authToken, webinarKey, postParams)
                        .enqueue(new Callback<List<CoOrganizerDetails>>() {
                            @Override
                            public void onResponse(Call<List<CoOrganizerDetails>> call, Response<List<CoOrganizerDetails>> response) {
                                if (response.isSuccessful()) {
                                    List<CoOrganizerDetails> coOrganizerDetailsList = response.body();
                                    bus.post(new AddCoOrganizersSuccessfulEvent(coOrganizerDetailsList));
                                } else {
                                    // Response returned an error code
                                    try {
                                        String jsonString = response.errorBody().string();
                                        BrokerError brokerError = gson.fromJson(jsonString, BrokerError.class);
                                        AddCoOrganizerFailureReason addCoOrganizerFailureReason;
                                        // The prefix check runs before the exact-match switch so
                                        // that any "Have already reached max coorganizer" message
                                        // maps to MAX_COORGANIZERS_REACHED, whatever follows the
                                        // prefix.
                                        if (brokerError.getDetails().startsWith("Have already reached max coorganizer")) {
                                            addCoOrganizerFailureReason = AddCoOrganizerFailureReason.MAX_COORGANIZERS_REACHED;
                                        } else {
                                            switch (brokerError.getDetails()) {
                                                case "Invalid givenName. Enter text that doesn't include <, >, &# or a backslash.":
                                                    addCoOrganizerFailureReason = AddCoOrganizerFailureReason.INVALID_NAME;
                                                    break;
                                                case "'email' is invalid":
                                                    addCoOrganizerFailureReason = AddCoOrganizerFailureReason.INVALID_EMAIL;
                                                    break;
                                                case "Can't add coorganizers after webinar is over":
                                                    addCoOrganizerFailureReason = AddCoOrganizerFailureReason.WEBINAR_ALREADY_ENDED;
                                                    break;
                                                default:
                                                    addCoOrganizerFailureReason = AddCoOrganizerFailureReason.UNKNOWN_ERROR;
                                                    break;
                                            }
                                        }

                                        // The boolean true marks the failure as belonging to an
                                        // external co-organizer request. addInternalOrganizer
                                        // passes false, letting a listener tell the two flows
                                        // apart.
                                        bus.post(new AddCoOrganizersFailedEvent(true, addCoOrganizerFailureReason));
                                    } catch (IOException e) {
                                        bus.post(new AddCoOrganizersFailedEvent(true, AddCoOrganizerFailureReason.UNKNOWN_ERROR));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<CoOrganizerDetails>> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new AddCoOrganizersFailedEvent(true, AddCoOrganizerFailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new AddCoOrganizersFailedEvent(true, AddCoOrganizerFailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new AddCoOrganizersFailedEvent(true, AddCoOrganizerFailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new AddCoOrganizersFailedEvent(true, AddCoOrganizerFailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void addInternalOrganizer(final String webinarKey, Long coorganizerKey) {

        // An internal co-organizer is identified only by an organizerKey with "external": false;
        // no name or address is sent.
        JsonArray postParams = new JsonArray();
        JsonObject coorganizerDetails = new JsonObject();
        coorganizerDetails.addProperty("external", false);
        coorganizerDetails.addProperty("organizerKey", coorganizerKey);
        postParams.add(coorganizerDetails);

        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.addCoOrganizers("Token " + authToken, webinarKey, postParams)
                        .enqueue(new Callback<List<CoOrganizerDetails>>() {
                            @Override
                            public void onResponse(Call<List<CoOrganizerDetails>> call, Response<List<CoOrganizerDetails>> response) {
                                if (response.isSuccessful()) {
                                    List<CoOrganizerDetails> coOrganizerDetailsList = response.body();
                                    bus.post(new AddCoOrganizersSuccessfulEvent(coOrganizerDetailsList));
                                } else {
                                    // Response returned an error code
                                    try {
                                        String jsonString = response.errorBody().string();
                                        BrokerError brokerError = gson.fromJson(jsonString, BrokerError.class);
                                        AddCoOrganizerFailureReason addCoOrganizerFailureReason;
                                        // The same prefix check as for external co-organizers,
                                        // followed by an exact-match switch with internal-specific
                                        // messages such as the invalid-key message.
                                        if (brokerError.getDetails().startsWith("Have already reached max coorganizer")) {
                                            addCoOrganizerFailureReason = AddCoOrganizerFailureReason.MAX_COORGANIZERS_REACHED;
                                        } else {
                                            switch (brokerError.getDetails()) {
                                                case "Invalid key for internal organizer":
                                                    addCoOrganizerFailureReason = AddCoOrganizerFailureReason.INVALID_ORGANIZER_KEY;
                                                    break;
                                                case "Can't add coorganizers after webinar is over":
                                                    addCoOrganizerFailureReason = AddCoOrganizerFailureReason.WEBINAR_ALREADY_ENDED;
                                                    break;
                                                case "Have already reached max coorganizer 24":
                                                    addCoOrganizerFailureReason = AddCoOrganizerFailureReason.MAX_COORGANIZERS_REACHED;
                                                    break;
                                                default:
                                                    addCoOrganizerFailureReason = AddCoOrganizerFailureReason.UNKNOWN_ERROR;
                                                    break;
                                            }
                                        }

                                        // false marks this failure as coming from the internal
                                        // co-organizer flow.
                                        bus.post(new AddCoOrganizersFailedEvent(false, addCoOrganizerFailureReason));
                                    } catch (IOException e) {
                                        bus.post(new AddCoOrganizersFailedEvent(false, AddCoOrganizerFailureReason.UNKNOWN_ERROR));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<CoOrganizerDetails>> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new AddCoOrganizersFailedEvent(false, AddCoOrganizerFailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new AddCoOrganizersFailedEvent(false, AddCoOrganizerFailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new AddCoOrganizersFailedEvent(false, AddCoOrganizerFailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new AddCoOrganizersFailedEvent(false, AddCoOrganizerFailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void createWebinar(final ScheduleWebinarParameters scheduleWebinarParameters) {

        // Creating a webinar needs the organizer account key that the auth listener supplies, as
        // well as the token, so both are passed to createWebinar.
        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.createWebinar("Token " + authToken, organizerAccountKey, scheduleWebinarParameters)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    // On success the new webinar's key is read from the
                                    // "webinarKey" string property of the JSON body and published,
                                    // so listeners can open the newly created webinar.
                                    String webinarKey = response.body().get("webinarKey").getAsString();
                                    bus.post(new CreateWebinarSuccessfulEvent(webinarKey));
                                } else if (response.code() == 400) {
                                    // Response returned an error code
                                    try {
                                        // Only a 400 error body is parsed for a specific reason.
                                        // Every other non-2xx status skips the body and reports
                                        // UNKNOWN_ERROR.
                                        String jsonString = response.errorBody().string();
                                        BrokerError brokerError = gson.fromJson(jsonString, BrokerError.class);
                                        CreateWebinarFailureReason createWebinarFailureReason;
                                        // Several server messages share one reason. Both the
                                        // explicit-times wording and the recurrence wording map to
                                        // the same reason, and the monthly limit of 12 sessions is
                                        // grouped with the one-year limit as
                                        // WEBINAR_OVER_ONE_YEAR_IN_FUTURE.
                                        switch (brokerError.getDetails()) {
                                            case "Webinar sessions can be scheduled at most 1 years ahead":
                                            case "The maximum number of sessions allowed for monthly recurrence pattern is 12":
                                                createWebinarFailureReason = CreateWebinarFailureReason.WEBINAR_OVER_ONE_YEAR_IN_FUTURE;
                                                break;
                                            case "times cannot be in past":
                                            case "recurrenceStart cannot be in past":
                                                createWebinarFailureReason = CreateWebinarFailureReason.WEBINAR_START_TIME_IN_PAST;
                                                break;
                                            case "times contains WebinarTime with endTime before startTime":
                                            case "recurrenceStart contains WebinarTime with endTime before startTime":
                                                createWebinarFailureReason = CreateWebinarFailureReason.WEBINAR_END_TIME_BEFORE_START_TIME;
                                                break;
                                            case "Invalid Subject. Enter text that doesn't include <, >, &# or a backslash.":
                                                createWebinarFailureReason = CreateWebinarFailureReason.WEBINAR_INVALID_SUBJECT;
                                                break;
                                            // The daily, weekly and intermittent session-limit
                                            // messages all become
                                            // WEBINAR_EXCEEDS_MAX_SESSION_LIMIT. They are matched
                                            // letter for letter, including the daily message
                                            // exactly as the server spells it.
                                            case "The maximum number of sessions allowed for daily recurrence patter is 50":
                                            case "The maximum number of sessions allowed for weekly recurrence pattern is 50":
                                            case "Maximum sessions allowed for intermittent webinar is 50":
                                                createWebinarFailureReason = CreateWebinarFailureReason.WEBINAR_EXCEEDS_MAX_SESSION_LIMIT;
                                                break;
                                            case "Overlapping Webinar sessions not allowed.":
                                                createWebinarFailureReason = CreateWebinarFailureReason.WEBINAR_OVERLAPPING_TIMES;
                                                break;
                                            case "times field required":
                                                createWebinarFailureReason = CreateWebinarFailureReason.WEBINAR_EMPTY_TIMES_LIST;
                                                break;
                                            case "recurrenceEndDate should not be same as startTime date":
                                                createWebinarFailureReason = CreateWebinarFailureReason.WEBINAR_INVALID_RECURRENCE_END_DATE;
                                                break;
                                            default:
                                                createWebinarFailureReason = CreateWebinarFailureReason.UNKNOWN_ERROR;
                                                break;
                                        }
                                        bus.post(new CreateWebinarFailedEvent(createWebinarFailureReason));
                                    } catch (IOException e) {
                                        bus.post(new CreateWebinarFailedEvent(CreateWebinarFailureReason.UNKNOWN_ERROR));
                                    }
                                } else {
                                    bus.post(new CreateWebinarFailedEvent(CreateWebinarFailureReason.UNKNOWN_ERROR));
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new CreateWebinarFailedEvent(CreateWebinarFailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new CreateWebinarFailedEvent(CreateWebinarFailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new CreateWebinarFailedEvent(CreateWebinarFailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new CreateWebinarFailedEvent(CreateWebinarFailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void cancelWebinar(final String webinarKey, final boolean sendCancellationEmails) {

        // Cancelling uses only the HTTP status to choose the reason; the error body is not read.
        // 404 means not found, 405 means already ended and 409 means a session is running.
        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.cancelWebinar("Token " + authToken, webinarKey, sendCancellationEmails)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                bus.post(new CancelWebinarSuccessfulEvent());
                            } else {
                                switch (response.code()) {
                                    case 404:
                                        bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.WEBINAR_NOT_FOUND));
                                        break;
                                    case 405:
                                        bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.WEBINAR_ALREADY_ENDED));
                                        break;
                                    case 409:
                                        bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.WEBINAR_IN_SESSION));
                                        break;
                                    default:
                                        bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.UNKNOWN_ERROR));
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                    RetrofitError.Kind.NETWORK)) {
                                // Hit network error
                                bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.NETWORK_ERROR));
                            } else {
                                bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.UNKNOWN_ERROR));
                            }

                        }
                    });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void cancelAllWebinars(final String recurrenceKey, final boolean sendCancellationEmails) {

        // Cancels every webinar in a recurrence series, identified by recurrenceKey. It posts the
        // same event types and uses the same status mapping as cancelWebinar, so one listener can
        // serve both.
        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.cancelAllWebinars("Token " + authToken, recurrenceKey, sendCancellationEmails)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    bus.post(new CancelWebinarSuccessfulEvent());
                                } else {
                                    switch (response.code()) {
                                        case 404:
                                            bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.WEBINAR_NOT_FOUND));
                                            break;
                                        case 405:
                                            bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.WEBINAR_ALREADY_ENDED));
                                            break;
                                        case 409:
                                            bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.WEBINAR_IN_SESSION));
                                            break;
                                        default:
                                            bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.UNKNOWN_ERROR));
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    // Hit network error
                                    bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.UNKNOWN_ERROR));
                                }

                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new CancelWebinarFailedEvent(CancelWebinarFailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void updateWebinarInfo(final String webinarKey, final EditWebinarParameters editWebinarParameters,
                                   final boolean notifyParticipants) {
        // Passes the caller's full parameter object unchanged. The subject, description and locale
        // variants below each build a parameter object with just one field set.
        updateWebinar(webinarKey, editWebinarParameters, notifyParticipants);
    }

    @Override
    public void updateWebinarSubject(final String webinarKey, final String webinarSubject, final boolean notifyParticipants) {
        // A fresh EditWebinarParameters is created, so only the subject is set and every other
        // field keeps its default before being sent.
        EditWebinarParameters editWebinarParameters = new EditWebinarParameters();
        editWebinarParameters.setSubject(webinarSubject);
        updateWebinar(webinarKey, editWebinarParameters, notifyParticipants);
    }

    @Override
    public void updateWebinarDescription(String webinarKey, String webinarDescription, boolean notifyParticipants) {
        EditWebinarParameters editWebinarParameters = new EditWebinarParameters();
        editWebinarParameters.setDescription(webinarDescription);
        updateWebinar(webinarKey, editWebinarParameters, notifyParticipants);
    }

    @Override
    public void updateWebinarLocale(String webinarKey, String webinarLocale, boolean notifyParticipants) {
        EditWebinarParameters editWebinarParameters = new EditWebinarParameters();
        editWebinarParameters.setLocale(webinarLocale);
        updateWebinar(webinarKey, editWebinarParameters, notifyParticipants);
    }

    /**
     * The update path shared by all four update entry points. It authenticates, sends the edit
     * with the organizer account key and the notifyParticipants flag, and maps the outcome to
     * UpdateWebinarFailureReason values.
     */
    private void updateWebinar(final String webinarKey, final EditWebinarParameters editWebinarParameters,
                                final boolean notifyParticipants) {
        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.updateWebinarInfo("Token " + authToken, organizerAccountKey, webinarKey, notifyParticipants,
                        editWebinarParameters).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            // The success event carries the webinar key so listeners can refresh
                            // that webinar.
                            bus.post(new UpdateWebinarSuccessfulEvent(webinarKey));
                        } else if (response.code() == 404) {
                            // A 404 is settled by status alone. Only a 400 body is parsed for a
                            // detailed reason; any other non-2xx status is UNKNOWN_ERROR.
                            bus.post(new UpdateWebinarFailedEvent(UpdateWebinarFailureReason.WEBINAR_NOT_FOUND));
                        } else if (response.code() == 400) {
                            try {
                                String jsonString = response.errorBody().string();
                                BrokerError brokerError = gson.fromJson(jsonString, BrokerError.class);
                                UpdateWebinarFailureReason updateWebinarFailureReason;
                                // Each detailed reason is chosen by exact equality on the server
                                // message. Two different overlap messages both become
                                // WEBINAR_OVERLAPPING_TIMES. A past-webinar edit becomes
                                // WEBINAR_ALREADY_ENDED, and an edit during a running session
                                // becomes WEBINAR_IN_SESSION.
                                switch (brokerError.getDetails()) {
                                    case "Webinar sessions can be scheduled at most 1 years ahead":
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.WEBINAR_OVER_ONE_YEAR_IN_FUTURE;
                                        break;
                                    case "times cannot be in past":
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.WEBINAR_START_TIME_IN_PAST;
                                        break;
                                    case "times contains WebinarTime with endTime before startTime":
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.WEBINAR_END_TIME_BEFORE_START_TIME;
                                        break;
                                    case "Invalid Subject. Enter text that doesn't include <, >, &# or a backslash.":
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.WEBINAR_INVALID_SUBJECT;
                                        break;
                                    case "Invalid description. Enter text that doesn't include <, >, &# or a backslash.":
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.WEBINAR_INVALID_DESCRIPTION;
                                        break;
                                    case "Maximum sessions allowed for intermittent webinar is 50":
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.WEBINAR_EXCEEDS_MAX_SESSION_LIMIT;
                                        break;
                                    case "Overlapping Webinar sessions not allowed.":
                                    case "The request time overlaps with an existing webinar time in the series.":
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.WEBINAR_OVERLAPPING_TIMES;
                                        break;
                                    case "Cannot update time, time zone or language of a past webinar":
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.WEBINAR_ALREADY_ENDED;
                                        break;
                                    case "Cannot update webinar while a session is running":
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.WEBINAR_IN_SESSION;
                                        break;
                                    // The two string pieces are joined at compile time into one
                                    // constant, so the case still matches the server's single-line
                                    // message exactly.
                                    case "Cant remove all future sessions if there are no sessions in the past. Instead " +
                                            "cancel the webinar through DELETE /webinar/{webinarkey}":
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.WEBINAR_EMPTY_TIMES_LIST;
                                        break;
                                    default:
                                        updateWebinarFailureReason = UpdateWebinarFailureReason.UNKNOWN_ERROR;
                                        break;
                                }
                                bus.post(new UpdateWebinarFailedEvent(updateWebinarFailureReason));
                            } catch (IOException e) {
                                bus.post(new UpdateWebinarFailedEvent(UpdateWebinarFailureReason.UNKNOWN_ERROR));
                            }
                        } else {
                            bus.post(new UpdateWebinarFailedEvent(UpdateWebinarFailureReason.UNKNOWN_ERROR));
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                RetrofitError.Kind.NETWORK)) {
                            bus.post(new UpdateWebinarFailedEvent(UpdateWebinarFailureReason.NETWORK_ERROR));
                        } else {
                            bus.post(new UpdateWebinarFailedEvent(UpdateWebinarFailureReason.UNKNOWN_ERROR));
                        }
                    }
                });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new UpdateWebinarFailedEvent(UpdateWebinarFailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new UpdateWebinarFailedEvent(UpdateWebinarFailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void addWebinarToSeries(final String recurrenceKey, final EditWebinarParameters editWebinarParameters) {
        // Adds sessions to a recurring series. Unlike the other mappings, its 400 error details
        // are dotted codes such as "webinarTimes.overlap.requestTimes" rather than readable
        // sentences.
        authController.reAuthenticate(new IAuthController.IAuthenticationListener() {

            @Override
            public void onAuthenticated(String authToken, Long organizerAccountKey) {
                webinarServiceApi.addWebinarToSeries("Token " + authToken, recurrenceKey, editWebinarParameters)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    bus.post(new AddWebinarToSeriesSuccessfulEvent());
                                } else if (response.code() == 404) {
                                    bus.post(new AddWebinarToSeriesFailedEvent(AddWebinarToSeriesFailureReason.WEBINAR_NOT_FOUND));
                                } else if (response.code() == 400) {
                                    try {
                                        String jsonString = response.errorBody().string();
                                        BrokerError brokerError = gson.fromJson(jsonString, BrokerError.class);
                                        AddWebinarToSeriesFailureReason addWebinarToSeriesFailureReason;
                                        switch (brokerError.getDetails()) {
                                            case "webinarTimes.maxSessionsExceeded":
                                                addWebinarToSeriesFailureReason = AddWebinarToSeriesFailureReason.WEBINAR_EXCEEDS_MAX_SESSION_LIMIT;
                                                break;
                                            case "webinarTimes.overlap.requestTimes":
                                            case "webinarTimes.overlap.existingTimes":
                                                addWebinarToSeriesFailureReason = AddWebinarToSeriesFailureReason.WEBINAR_OVERLAPPING_TIMES;
                                                break;
                                            case "webinarTimes.past.timesInPast":
                                                addWebinarToSeriesFailureReason = AddWebinarToSeriesFailureReason.WEBINAR_START_TIME_IN_PAST;
                                                break;
                                            case "webinarTimes.future.moreThanOneYearFromNow":
                                                addWebinarToSeriesFailureReason = AddWebinarToSeriesFailureReason.WEBINAR_OVER_ONE_YEAR_IN_FUTURE;
                                                break;
                                            // A start equal to the end and a start after the end
                                            // are both reported as
                                            // WEBINAR_END_TIME_BEFORE_START_TIME.
                                            case "webinarTimes.duration.startAndEndSame":
                                            case "webinarTimes.duration.startIsAfterEnd":
                                                addWebinarToSeriesFailureReason = AddWebinarToSeriesFailureReason.WEBINAR_END_TIME_BEFORE_START_TIME;
                                                break;
                                            // These two codes are listed explicitly but share the
                                            // default branch, so a session longer than 24 hours or
                                            // an invalid time zone is reported as UNKNOWN_ERROR.
                                            case "webinarTimes.duration.exceeds24Hours":
                                            case "timeZone.invalid":
                                            default:
                                                addWebinarToSeriesFailureReason = AddWebinarToSeriesFailureReason.UNKNOWN_ERROR;
                                                break;
                                        }
                                        bus.post(new AddWebinarToSeriesFailedEvent(addWebinarToSeriesFailureReason));
                                    } catch (IOException e) {
                                        bus.post(new AddWebinarToSeriesFailedEvent(AddWebinarToSeriesFailureReason.UNKNOWN_ERROR));
                                    }
                                } else {
                                    bus.post(new AddWebinarToSeriesFailedEvent(AddWebinarToSeriesFailureReason.UNKNOWN_ERROR));
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                                        RetrofitError.Kind.NETWORK)) {
                                    bus.post(new AddWebinarToSeriesFailedEvent(AddWebinarToSeriesFailureReason.NETWORK_ERROR));
                                } else {
                                    bus.post(new AddWebinarToSeriesFailedEvent(AddWebinarToSeriesFailureReason.UNKNOWN_ERROR));
                                }
                            }
                        });
            }

            @Override
            public void onAuthenticationFailed(IAuthController.AuthFailureReason reason) {
                if (reason == IAuthController.AuthFailureReason.NETWORK_ERROR) {
                    bus.post(new AddWebinarToSeriesFailedEvent(AddWebinarToSeriesFailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new AddWebinarToSeriesFailedEvent(AddWebinarToSeriesFailureReason.AUTH_FAILURE));
                }
                processAuthFailure(reason);
            }
        });
    }

    @Override
    public void getOrganizerNameByKey(final String webinarKey) {
        // Makes the same details request as getWebinarDetailsByKey but uses only the organizer
        // name. It caches the name before posting, so the model and the event agree when a
        // listener runs.
        webinarServiceApi.getWebinarDetailsByKey(webinarKey, INCLUDE_BRANDING_ORGANIZER_INFO)
            .enqueue(new Callback<WebinarDetailsV2>() {
                @Override
                public void onResponse(Call<WebinarDetailsV2> call, Response<WebinarDetailsV2> response) {
                    if (response.isSuccessful()) {
                        WebinarDetailsV2 webinarDetails = response.body();
                        organizerDetailsModel.addOrganizerNameForWebinarKey(webinarKey, webinarDetails.getOrganizerName());
                        bus.post(new OrganizerNameReceivedEvent(webinarKey, webinarDetails.getOrganizerName()));
                    } else if (response.code() == 404) {
                        bus.post(new OrganizerNameFetchFailedEvent(FailureReason.WEBINAR_NOT_FOUND));
                    } else {
                        bus.post(new OrganizerNameFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                    }
                }

                @Override
                public void onFailure(Call<WebinarDetailsV2> call, Throwable t) {
                    if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() ==
                            RetrofitError.Kind.NETWORK)) {
                        bus.post(new OrganizerNameFetchFailedEvent(FailureReason.NETWORK_ERROR));
                    } else {
                        bus.post(new OrganizerNameFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                    }
                }
            });
    }

    @Override
    public Completable updateWebinarDisclaimer(String webinarKey, String disclaimerText,
                                               boolean registrationRequired) {
        // The disclaimer text and the registration flag are bundled once and captured by the
        // chain.
        final DisclaimerParameters disclaimerParameters = new DisclaimerParameters(disclaimerText, registrationRequired);

        // Re-authenticates and sends the disclaimer update as a Completable. observeOn is placed
        // before the error mapping, so the mapping and the subscriber both run on the UI
        // scheduler.
        return authController.reAuthenticate()
            .flatMapCompletable(authCallResponse -> webinarServiceApi.updateDisclaimer("Token "
                    + authCallResponse.getAuthToken(), webinarKey, disclaimerParameters))
            .observeOn(schedulerProvider.ui())
            .onErrorResumeNext(throwable -> {
                // AuthFailedException has no branch here, so a failed re-authentication falls
                // through to UNKNOWN_ERROR. Only IO and HTTP errors get specific handling.
                if (throwable instanceof IOException) {
                    return Completable.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
                } else if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    // The error body of the HttpException's response is read. When there is no
                    // body, the code skips straight to reporting the status code.
                    final ResponseBody errorBody = httpException.response().errorBody();
                    if (errorBody != null) {
                        try {
                            // try to parse out the custom validation error codes returned by the backend
                            String jsonString = errorBody.string();
                            // Parses the body and scans its validation error codes. The first code
                            // equal to "xssNotAllowed", ignoring case, ends the scan with
                            // XSS_NOT_ALLOWED.
                            final BrokerError brokerError = gson.fromJson(jsonString, BrokerError.class);
                            List<BrokerError.ValidationErrorCode> validationErrorCodes = brokerError.getValidationErrorCodes();
                            for (BrokerError.ValidationErrorCode validationErrorCode : validationErrorCodes) {
                                if (XSS_NOT_ALLOWED_ERROR_CODE.equalsIgnoreCase(validationErrorCode.getErrorCode())) {
                                    return Completable.error(new Throwable(FailureReason.XSS_NOT_ALLOWED.toString()));
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // no custom errors, will fall back to HTTP code
                        }
                    }

                    // When the body is missing, fails to parse as JSON, or has no matching
                    // validation code, the message is the bare status code. A 403, for example,
                    // fails with message "403", which is not a FailureReason name, so subscribers
                    // must handle both forms.
                    return Completable.error(new Throwable(String.valueOf(httpException.code())));
                } else {
                    return Completable.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                }
            });
    }

    /**
     * USER_CANCELED and NETWORK_ERROR leave the session alone, because the user can simply retry.
     * Every other auth failure reason posts a ForceLogoutEvent. Callers always post their own
     * failure event first, so listeners see the failure before the logout.
     */
    private void processAuthFailure(IAuthController.AuthFailureReason reason) {
        switch (reason) {
            case USER_CANCELED:
            case NETWORK_ERROR:
                // Do nothing
                break;
            default:
                bus.post(new ForceLogoutEvent(reason));
                break;
        }
    }

    /**
     * Creates a hash map of RegistrantKey and AttendeeDetails
     */
    private HashMap<String, List<AttendeeDetails>> addAttendeesToHashMap(List<AttendeeDetails> attendeeDetailsList) {
        // Groups attendance records by registrant key, because one registrant can attend more than
        // once. For example, records a and b for key r1 and record c for r2 give {r1: [a, b], r2:
        // [c]}. An empty input gives an empty map.
        HashMap<String, List<AttendeeDetails>> attendeeHashMap = new HashMap<>();

        for (AttendeeDetails attendeeDetails : attendeeDetailsList) {
            // If the hash map doesn't contain the RegistrantKey, create a new list holding this AttendeeDetails
            // and add it to the hashMap under that RegistrantKey
            if (!attendeeHashMap.containsKey(attendeeDetails.getRegistrantKey())) {
                List<AttendeeDetails> newAttendeeDetailsList = new ArrayList<AttendeeDetails>();
                newAttendeeDetailsList.add(attendeeDetails);
                attendeeHashMap.put(attendeeDetails.getRegistrantKey(), newAttendeeDetailsList);
            }
            // If the hash map does contain the RegistrantKey, get the corresponding AttendeeDetails list and
            // put back the same list with new AttendeeDetails
            else {
                // The existing list is changed in place, so the put that follows stores the same
                // list object under the same key and leaves the map's contents unchanged.
                List<AttendeeDetails> existingAttendeeDetailsList = attendeeHashMap.get(attendeeDetails.getRegistrantKey());
                existingAttendeeDetailsList.add(attendeeDetails);
                attendeeHashMap.put(attendeeDetails.getRegistrantKey(), existingAttendeeDetailsList);
            }
        }

        return attendeeHashMap;
    }

    private List<RegistrantAttendeeDetails> addRegistrantsToList(List<RegistrantDetails> registrantDetailsList,
                                                                 HashMap<String, List<AttendeeDetails>> attendeeHashMap) {
        List<RegistrantAttendeeDetails> registrantAttendeeDetailsList = new ArrayList<RegistrantAttendeeDetails>();
        // Produces one row per attendance record, or one row with no attendance for a registrant
        // who never attended. For example, with {r1: [a, b]}, registrants r1 and r2 give rows (r1,
        // a), (r1, b) and (r2). Attendees whose key matches no registrant produce no row. Rows
        // follow the registrant order.
        for (RegistrantDetails registrantDetails : registrantDetailsList) {
            if (attendeeHashMap.containsKey(registrantDetails.getRegistrantKey())) {
                List<AttendeeDetails> attendeeDetailsList = attendeeHashMap.get(registrantDetails.getRegistrantKey());
                for (AttendeeDetails attendeeDetails : attendeeDetailsList) {
                    registrantAttendeeDetailsList.add(new RegistrantAttendeeDetails(registrantDetails, attendeeDetails));
                }

            } else {
                registrantAttendeeDetailsList.add(new RegistrantAttendeeDetails(registrantDetails));
            }

        }

        return registrantAttendeeDetailsList;
    }

    /**
     * Used in chains where it sits right after reAuthenticate, so it sees only token errors. It
     * maps AuthFailedException to AUTH_FAILURE, IOException to NETWORK_ERROR and anything else to
     * UNKNOWN_ERROR.
     */
    private SingleSource<? extends AuthCallResponse> handleAuthError(final Throwable throwable) {
        if (throwable instanceof AuthFailedException) {
            return Single.error(new Throwable(FailureReason.AUTH_FAILURE.toString()));
        } else if (throwable instanceof IOException) {
            return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
        } else {
            return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
        }
    }

    /**
     * Error mapping for the first step of getRecordingDetailsList. An IOException becomes
     * NETWORK_ERROR, an HTTP 404 becomes WEBINAR_NOT_FOUND, and every other HTTP status or
     * exception becomes UNKNOWN_ERROR. That matches the inline mapping in
     * getWebinarDetailsByKeyRx.
     */
    private SingleSource<? extends WebinarDetails> handleGetWebinarDetailsByKeyRxError(final Throwable throwable) {
        if (throwable instanceof IOException) {
            return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
        } else if (throwable instanceof HttpException) {
            if (((HttpException) throwable).code() == 404) {
                return Single.error(new Throwable(FailureReason.WEBINAR_NOT_FOUND.toString()));
            } else {
                return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
            }
        } else {
            return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
        }
    }
}
