/*
 * Retrofit declarations for the webinar service. They cover scheduling, editing and cancelling
 * webinars and series; managing co-organizers, panelists and disclaimers; attendee registration,
 * machine ids and join info; and past-session reports. Methods that take an accessToken send it as
 * the Authorization header, and the rest send none. Several endpoints appear twice: once as a Call
 * the caller must execute or enqueue, and once as a Single that sends the request only on
 * subscribe. Paths have no leading slash, so they resolve under the base URL's path, and those
 * with a V2 prefix return the V2 models.
 */
package com.mivilin.gotowebinar.networking.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivilin.gotowebinar.networking.data.AttendeeDetails;
import com.mivilin.gotowebinar.networking.data.CoOrganizerDetails;
import com.mivilin.gotowebinar.networking.data.DisclaimerParameters;
import com.mivilin.gotowebinar.networking.data.HandoutResponse;
import com.mivilin.gotowebinar.networking.data.PanelistDetails;
import com.mivilin.gotowebinar.networking.data.PastSessionDetails;
import com.mivilin.gotowebinar.networking.data.QAndADetails;
import com.mivilin.gotowebinar.networking.data.RecordingRegistrationResponse;
import com.mivilin.gotowebinar.networking.data.join.RegistrationFields;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetailsV2;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.mivilin.gotowebinar.networking.data.join.joininfo.JoinInfo;
import com.mivilin.gotowebinar.networking.data.postsession.WebinarPerformance;
import com.mivilin.gotowebinar.networking.data.presession.EditWebinarParameters;
import com.mivilin.gotowebinar.networking.data.presession.ScheduleWebinarParameters;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WebinarServiceApi {
    /**
     * Posts free-form attendee data as a JSON object without a token and returns the raw JSON
     * reply.
     */
    @POST("api/webinars/{webinarKey}/attendees")
    Call<JsonObject> addAttendeeInfo(@Path("webinarKey") String webinarKey,
                                     @Body JsonObject data);


    /**
     * Sends the staff email JsonArray as the body in one request and parses the reply as a list of
     * CoOrganizerDetails.
     */
    @POST("api/webinars/{webinarKey}/coorganizers")
    Call<List<CoOrganizerDetails>> addCoOrganizers(@Header("Authorization") String accessToken,
                                                   @Path("webinarKey") String webinarKey,
                                                   @Body JsonArray staffEmailsList);

    /**
     * Same shape as addCoOrganizers, but for panelists, with the reply parsed into
     * PanelistDetails.
     */
    @POST("api/webinars/{webinarKey}/panelists")
    Call<List<PanelistDetails>> addPanelists(@Header("Authorization") String accessToken,
                                             @Path("webinarKey") String webinarKey,
                                             @Body JsonArray panelistEmailsList);

    /**
     * The series key fills the recurrenceKey segment, and EditWebinarParameters is reused as the
     * body.
     */
    @POST("api/V2/recurrence/{recurrenceKey}/webinars")
    Call<JsonObject> addWebinarToSeries(@Header("Authorization") String accessToken,
                                        @Path("recurrenceKey") String seriesKey,
                                        @Body EditWebinarParameters data);

    /**
     * notifyParticipants is sent as the sendCancellationEmails query value, true or false, for the
     * whole series.
     */
    @DELETE("api/V2/recurrence/{recurrenceKey}")
    Call<JsonObject> cancelAllWebinars(@Header("Authorization") String accessToken,
                                       @Path("recurrenceKey") String seriesKey,
                                       @Query("sendCancellationEmails") boolean notifyParticipants);

    /**
     * Single-webinar counterpart of cancelAllWebinars on the V2 path, with the same
     * sendCancellationEmails flag.
     */
    @DELETE("api/V2/webinars/{webinarKey}")
    Call<JsonObject> cancelWebinar(@Header("Authorization") String accessToken,
                                   @Path("webinarKey") String webinarKey,
                                   @Query("sendCancellationEmails") boolean notifyParticipants);

    /**
     * The Long organizerKey is written into the path as its decimal string. A null key makes
     * Retrofit reject the call, since path values cannot be null.
     */
    @POST("api/organizers/{organizerKey}/webinars")
    Call<JsonObject> createWebinar(@Header("Authorization") String accessToken,
                                   @Path("organizerKey") Long organizerKey,
                                   @Body ScheduleWebinarParameters data);

    /**
     * The external flag goes as a query value, and resendCoOrganizerInvitation takes the same key
     * and flag.
     */
    @DELETE("api/webinars/{webinarKey}/coorganizers/{coOrganizerKey}")
    Call<JsonObject> deleteCoOrganizer(@Header("Authorization") String accessToken,
                                       @Path("webinarKey") String webinarKey,
                                       @Path("coOrganizerKey") Long coOrganizerKey,
                                       @Query("external") boolean isExternal);

    /**
     * Panelists carry no external flag, so only the panelist key fills the path.
     */
    @DELETE("api/webinars/{webinarKey}/panelists/{panelistKey}")
    Call<JsonObject> deletePanelist(@Header("Authorization") String accessToken,
                                    @Path("webinarKey") String webinarKey,
                                    @Path("panelistKey") Long panelistKey);

    /**
     * Join info for an attendee, fetched without a token, in the same JoinInfo type that the
     * panelist variants return.
     */
    @GET("api/webinars/{webinarKey}/webAttendee/{attendeeId}/joinInfo")
    Call<JoinInfo> getAttendeeJoinInfo(@Path("webinarKey") String webinarKey,
                                       @Path("attendeeId") String attendeeId);

   
    /**
     * The includes=branding query is fixed in the path after a trailing slash, so this always
     * requests branding and returns the V2 model.
     */
    @GET("api/V2/webinars/{webinarKey}/?includes=branding")
    Call<WebinarDetailsV2> getBranding(@Path("webinarKey") String webinarKey);
   
    /**
     * Token-protected handout list parsed into HandoutResponse, unlike the per-attendee raw JSON
     * in HandoutsApi.
     */
    @GET("api/webinars/{webinarKey}/handouts/")
    Single<HandoutResponse> getHandouts(
            @Header("Authorization") String accessToken,
            @Path("webinarKey") String webinarKey);

    /**
     * Call form of this lookup. getPanelistJoinInfoRx hits the same path as a Single.
     */
    @GET("api/webinars/{webinarKey}/panelists/{panelistKey}/joinInfo")
    Call<JoinInfo> getPanelistJoinInfo(@Path("webinarKey") String webinarKey,
                                       @Path("panelistKey") String panelistKey);

    @GET("api/webinars/{webinarKey}/panelists/{panelistKey}/joinInfo")
    Single<JoinInfo> getPanelistJoinInfoRx(@Path("webinarKey") String webinarKey,
                                       @Path("panelistKey") String panelistKey);
    
    /**
     * Both limit and offset are primitives, so they are always sent. For example, limit 20 and
     * offset 40 send limit=20&offset=40 alongside the time window and includes.
     */
    @GET("api/organizers/{organizerKey}/sessions")
    Single<List<PastSessionDetails>> getPastSessionsForOrganizer(@Header("Authorization") String accessToken,
                                                                 @Path("organizerKey") Long organizerKey,
                                                                 @Query("fromTime") String fromTime,
                                                                 @Query("toTime") String toTime,
                                                                 @Query("includes") String includes,
                                                                 @Query("limit") int limit,
                                                                 @Query("offset") int offset);

    /**
     * Session performance from the V2 path, requiring a token.
     */
    @GET("api/V2/webinars/{webinarKey}/sessions/{sessionKey}/performance")
    Single<WebinarPerformance> getPerformance(
            @Header("Authorization") String accessToken, 
            @Path("webinarKey") String webinarKey,
            @Path("sessionKey") String sessionKey);

    /**
     * Questions from one past session, parsed into a list of QAndADetails.
     */
    @GET("api/webinars/{webinarKey}/sessions/{sessionKey}/questions")
    Single<List<QAndADetails>> getQAndAForPastSession(@Header("Authorization") String accessToken,
                                                      @Path("webinarKey") String webinarKey,
                                                      @Path("sessionKey") String sessionKey);

    /**
     * Same path as getWebinarRegistrants, but filtered by the registrantId query, sent without a
     * token, and parsed as a single RegistrantDetails rather than a list.
     */
    @GET("api/webinars/{webinarKey}/registrants")
    Call<RegistrantDetails> getRegistrantDetailsById(@Path("webinarKey") String webinarKey,
                                                     @Query("registrantId") String registrantId);

    /**
     * Pages through an organizer's webinars. limit and offset are primitives and are always sent.
     */
    @GET("api/organizers/{organizerKey}/webinars")
    Single<List<WebinarDetails>> getUpcomingWebinarsForOrganizer(@Header("Authorization") String accessToken,
                                                      @Path("organizerKey") Long organizerKey,
                                                      @Query("limit") int limit,
                                                      @Query("offset") int offset);

    /**
     * The session id fills the sessionId segment, and the reply is the attendee list for that one
     * session.
     */
    @GET("api/webinars/{webinarKey}/sessions/{sessionId}/attendees")
    Single<List<AttendeeDetails>> getWebinarAttendeesRx(@Header("Authorization") String accessToken,
                                                    @Path("webinarKey") String webinarKey,
                                                    @Path("sessionId") String sessionId);
    /**
     * Call form of this lookup. getWebinarCoOrganizersRx hits the same path as a Single.
     */
    @GET("api/webinars/{webinarKey}/coorganizers")
    Call<List<CoOrganizerDetails>> getWebinarCoOrganizers(@Header("Authorization") String accessToken,
                                                          @Path("webinarKey") String webinarKey);

    @GET("api/webinars/{webinarKey}/coorganizers")
    Single<List<CoOrganizerDetails>> getWebinarCoOrganizersRx(@Header("Authorization") String accessToken,
                                                          @Path("webinarKey") String webinarKey);

    /**
     * Finds a webinar by id through a query parameter instead of a key in the path.
     */
    @GET("api/webinars")
    Call<WebinarDetails> getWebinarDetailsById(@Query("id") String webinarId);

    /**
     * V2 details by key. includeAssets fills the includes query, and a null value drops it.
     */
    @GET("api/V2/webinars/{webinarKey}")
    Call<WebinarDetailsV2> getWebinarDetailsByKey(@Path("webinarKey") String webinarKey,
                                                  @Query("includes") String includeAssets);

    /**
     * Rx lookup on the version-1 path, returning WebinarDetails rather than WebinarDetailsV2.
     */
    @GET("api/webinars/{webinarKey}")
    Single<WebinarDetails> getWebinarDetailsByKeyRx(@Path("webinarKey") String webinarKey);

    /**
     * Rx counterpart of getWebinarDetailsByKey on the same V2 path.
     */
    @GET("api/V2/webinars/{webinarKey}")
    Single<WebinarDetailsV2> getWebinarDetailsV2ByKeyRx(@Path("webinarKey") String webinarKey,
                                                  @Query("includes") String includeAsset);

    /**
     * Call form of this lookup. The Rx variant below shares the path.
     */
    @GET("api/webinars/{webinarKey}/panelists")
    Call<List<PanelistDetails>> getWebinarPanelists(@Header("Authorization") String accessToken,
                                                    @Path("webinarKey") String webinarKey);

    @GET("api/webinars/{webinarKey}/panelists")
    Single<List<PanelistDetails>> getWebinarPanelistsRx(@Header("Authorization") String accessToken,
                                                    @Path("webinarKey") String webinarKey);

    /**
     * The full registrant list needs a token, unlike the by-id lookup on the same path.
     */
    @GET("api/webinars/{webinarKey}/registrants")
    Call<List<RegistrantDetails>> getWebinarRegistrants(@Header("Authorization") String accessToken,
                                                        @Path("webinarKey") String webinarKey);

    @GET("api/webinars/{webinarKey}/registrants")
    Single<List<RegistrantDetails>> getWebinarRegistrantsRx(@Header("Authorization") String accessToken,
                                                        @Path("webinarKey") String webinarKey);

    /**
     * Registration form fields for a webinar, fetched without a token.
     */
    @GET("api/webinars/{webinarKey}/registration")
    Call<RegistrationFields> getWebinarRegistrationFields(@Path("webinarKey") String webinarKey);

    /**
     * Registers an attendee from a JSON object, with client sent as a query value.
     */
    @POST("api/webinars/{webinarKey}/registrants")
    Call<RegistrantDetails> registerAttendee(@Path("webinarKey") String   webinarKey,
                                             @Body JsonObject registrant,
                                             @Query("client") String client);

    /**
     * All three ids fill path segments, and the JSON body is sent as given with the PUT.
     */
    @PUT("api/webinars/{webinarKey}/attendees/{registrantId}/machines/{machineID}")
    Call<JsonObject> registerMachineId(
            @Path("webinarKey") String webinarKey,
            @Path("registrantId") String registrantId,
            @Path("machineID") String machineId,
            @Body JsonObject validRequest);

    /**
     * Registers a user for a recording without a token.
     */
    @POST("api/recordings/{recordingKey}/registrants")
    Single<RecordingRegistrationResponse> registerUserForRecording(
            @Path(value = "recordingKey") String recordingKey,
            @Body JsonObject data);

    /**
     * Takes the same key and external flag as deleteCoOrganizer.
     */
    @POST("api/webinars/{webinarKey}/coorganizers/{coOrganizerKey}/resendInvitation")
    Call<JsonObject> resendCoOrganizerInvitation(@Header("Authorization") String accessToken,
                                                 @Path("webinarKey") String webinarKey,
                                                 @Path("coOrganizerKey") Long coOrganizerKey,
                                                 @Query("external") boolean isExternal);

    /**
     * Panelist counterpart, keyed only by panelistKey.
     */
    @POST("api/webinars/{webinarKey}/panelists/{panelistKey}/resendInvitation")
    Call<JsonObject> resendPanelistInvitation(@Header("Authorization") String accessToken,
                                              @Path("webinarKey") String webinarKey,
                                              @Path("panelistKey") Long panelistKey);

    /**
     * A Completable reports only success or error, so no response body is parsed.
     */
    @PUT("api/webinars/{webinarKey}/settings/disclaimer")
    Completable updateDisclaimer(@Header("Authorization") String accessToken,
                                 @Path("webinarKey") String webinarKey,
                                 @Body DisclaimerParameters data);

    /**
     * Both organizer and webinar keys fill the path. notifyParticipants goes as a query value, and
     * the edits go as EditWebinarParameters.
     */
    @PUT("api/organizers/{organizerKey}/webinars/{webinarKey}")
    Call<JsonObject> updateWebinarInfo(@Header("Authorization") String accessToken,
                                       @Path("organizerKey") Long organizerKey,
                                       @Path("webinarKey") String webinarKey,
                                       @Query("notifyParticipants") boolean notifyParticipants,
                                       @Body EditWebinarParameters data);
}
