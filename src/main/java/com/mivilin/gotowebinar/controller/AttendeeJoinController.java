/*
 * Runs an attendee join as a chain of asynchronous REST calls, each started from the previous
 * call's callback. The chain fetches webinar details, then join info, then registrant details,
 * then registers the machine id. Every outcome is reported on the Otto bus instead of being
 * returned. A failing step ends the chain by posting a JoinRESTFailedEvent, whose reason comes
 * from the HTTP status or the exception type. The only fields are the API, the machine id and the
 * bus, so concurrent joins share no per-join data but post to the same bus. addAttendeeInfo is a
 * separate, single call.
 */
package com.mivilin.gotowebinar.controller;

import static com.mivilin.gotowebinar.service.api.IJoinBinder.IJoinState.FailureReason.JOINED_ON_OTHER_DEVICE;
import static com.mivilin.gotowebinar.service.api.IJoinBinder.IJoinState.FailureReason.NETWORK_ERROR;
import static com.mivilin.gotowebinar.service.api.IJoinBinder.IJoinState.FailureReason.REGISTRANT_NOT_FOUND;
import static com.mivilin.gotowebinar.service.api.IJoinBinder.IJoinState.FailureReason.REGISTRATION_DENIED;
import static com.mivilin.gotowebinar.service.api.IJoinBinder.IJoinState.FailureReason.REGISTRATION_WAITING;
import static com.mivilin.gotowebinar.service.api.IJoinBinder.IJoinState.FailureReason.UNEXPECTED_ERROR;
import static com.mivilin.gotowebinar.service.api.IJoinBinder.IJoinState.FailureReason.WEBINAR_NOT_FOUND;

import com.google.gson.JsonObject;
import com.mivilin.gotowebinar.controller.api.IJoinController;
import com.mivilin.gotowebinar.event.join.AddAttendeeInfoEvent;
import com.mivilin.gotowebinar.event.join.JoinRESTFailedEvent;
import com.mivilin.gotowebinar.event.join.SessionAttendeeKeyReceivedEvent;
import com.mivilin.gotowebinar.event.join.SessionNotInProgressEvent;
import com.mivilin.gotowebinar.event.join.WebinarDetailsReceivedEvent;
import com.mivilin.gotowebinar.event.join.WebinarInfoReceivedEvent;
import com.mivilin.gotowebinar.model.AttendeeWebinarInfo;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.mivilin.gotowebinar.networking.data.join.joininfo.JoinInfo;
import com.mivilin.gotowebinar.networking.data.presession.ExperienceType;
import com.squareup.otto.Bus;

import java.io.IOException;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendeeJoinController extends IJoinController {

    private WebinarServiceApi webinarServiceApi;
    /**
     * Sent with each machine-id registration; the server's 409 answer to that request is reported
     * as JOINED_ON_OTHER_DEVICE.
     */
    private String machineId;
    private Bus bus;

    public AttendeeJoinController(WebinarServiceApi webinarServiceApi, String machineId, Bus bus) {
        this.webinarServiceApi = webinarServiceApi;
        this.machineId = machineId;
        this.bus = bus;
    }

    @Override
    public void joinById(final String webinarId, final String attendeeId, final String sessionTrackingId) {
        // This is the first step. Any successful response posts WebinarDetailsReceivedEvent before
        // the experience type is checked. For SIMULIVE webinars that event is the last one this
        // join posts. For other types, the branding request and the join-info chain both start,
        // and their results arrive independently.
        webinarServiceApi.getWebinarDetailsById(webinarId).enqueue(new Callback<WebinarDetails>() {
            @Override
            public void onResponse(Call<WebinarDetails> call, Response<WebinarDetails> response) {
                if (response.isSuccessful()) {
                    WebinarDetails webinarDetails = response.body();
                    bus.post(new WebinarDetailsReceivedEvent(webinarDetails));

                    if (webinarDetails.getExperienceType() != ExperienceType.SIMULIVE) {
                        getBranding(webinarServiceApi, webinarDetails);
                        getJoinInfo(webinarDetails, webinarId, attendeeId, sessionTrackingId);
                    }
                } else if (response.code() == 404) {
                    // A 404 maps to WEBINAR_NOT_FOUND, and any other non-2xx status maps to
                    // UNEXPECTED_ERROR; the join-info step below uses the same mapping.
                    bus.post(new JoinRESTFailedEvent(WEBINAR_NOT_FOUND));
                } else {
                    bus.post(new JoinRESTFailedEvent(UNEXPECTED_ERROR));
                }
            }

            @Override
            public void onFailure(Call<WebinarDetails> call, Throwable t) {
                // A transport IOException, or a RetrofitError of kind NETWORK, counts as a network
                // error; any other Throwable is reported as UNEXPECTED_ERROR. The later steps
                // classify failures the same way.
                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
                    bus.post(new JoinRESTFailedEvent(NETWORK_ERROR));
                } else {
                    bus.post(new JoinRESTFailedEvent(UNEXPECTED_ERROR));
                }
            }
        });
    }

    private void getJoinInfo(final IWebinarDetails webinarDetails,
                             final String webinarId,
                             final String attendeeId,
                             final String sessionTrackingId) {

        // This request uses the webinar key from the fetched details, not the webinarId passed in,
        // and it sends the attendeeId unchanged.
        webinarServiceApi.getAttendeeJoinInfo(webinarDetails.getWebinarKey(), attendeeId)
                .enqueue(new Callback<JoinInfo>() {
            @Override
            public void onResponse(Call<JoinInfo> call, Response<JoinInfo> response) {
                if (response.isSuccessful()) {
                    JoinInfo joinInfo = response.body();
                    // The attendeeId goes on as the registrantKey of the next step. webinarId and
                    // sessionTrackingId are carried along only so they can be put into the info
                    // event.
                    getRegistrantDetailsById(attendeeId, webinarDetails,
                            joinInfo, webinarId, sessionTrackingId);
                } else if (response.code() == 404) {
                    bus.post(new JoinRESTFailedEvent(WEBINAR_NOT_FOUND));
                } else {
                    bus.post(new JoinRESTFailedEvent(UNEXPECTED_ERROR));
                }
            }

            @Override
            public void onFailure(Call<JoinInfo> call, Throwable t) {
                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
                    bus.post(new JoinRESTFailedEvent(NETWORK_ERROR));
                } else {
                    bus.post(new JoinRESTFailedEvent(UNEXPECTED_ERROR));
                }
            }
        });
    }

    private void getRegistrantDetailsById(String registrantKey,
                                          final IWebinarDetails webinarDetails,
                                          final JoinInfo joinInfo,
                                          final String webinarId,
                                          final String sessionTrackingId) {

        // The webinar key is captured here because both the registrant request and the later
        // machine-id registration need it.
        final String webinarKey = webinarDetails.getWebinarKey();
        webinarServiceApi.getRegistrantDetailsById(webinarKey, registrantKey)
                .enqueue(new Callback<RegistrantDetails>() {

            @Override
            public void onResponse(Call<RegistrantDetails> call, Response<RegistrantDetails> response) {
                if (response.isSuccessful()) {
                    RegistrantDetails registrantDetails = response.body();
                    // A successful response with an empty body is treated as UNEXPECTED_ERROR and
                    // ends the chain.
                    if (registrantDetails == null) {
                        bus.post(new JoinRESTFailedEvent(UNEXPECTED_ERROR));
                    } else {
                        // This event is posted before the status is checked. Subscribers therefore
                        // get the combined webinar info even when the registration is waiting or
                        // denied.
                        bus.post(new WebinarInfoReceivedEvent(new AttendeeWebinarInfo(webinarDetails,
                                joinInfo, registrantDetails, webinarId, sessionTrackingId)));

                        // An approved or paid-approved registrant goes on to registration only
                        // while the webinar is in session; otherwise SessionNotInProgressEvent is
                        // posted. WAITING and DENIED each post their own failure. Any other status
                        // posts nothing more, so that join ends silently after the info event.
                        switch (registrantDetails.getStatus()) {
                            case APPROVED:
                            case APPROVED_PAID:
                                if (webinarDetails.isInSession()) {
                                    // This uses the registrant key returned by the server, not the
                                    // attendeeId passed in from the start.
                                    registerMachineId(webinarKey, registrantDetails.getRegistrantKey());
                                } else {
                                    bus.post(new SessionNotInProgressEvent());
                                }
                                break;

                            case WAITING:
                                bus.post(new JoinRESTFailedEvent(REGISTRATION_WAITING));
                                break;

                            case DENIED:
                                bus.post(new JoinRESTFailedEvent(REGISTRATION_DENIED));
                                break;

                            default:
                                break;
                        }
                    }
                } else if (response.code() == 404) {
                    // At this step a 404 means REGISTRANT_NOT_FOUND, unlike the WEBINAR_NOT_FOUND
                    // mapping of the earlier steps.
                    bus.post(new JoinRESTFailedEvent(REGISTRANT_NOT_FOUND));
                } else {
                    bus.post(new JoinRESTFailedEvent(UNEXPECTED_ERROR));
                }
            }

            @Override
            public void onFailure(Call<RegistrantDetails> call, Throwable t) {
                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
                    bus.post(new JoinRESTFailedEvent(NETWORK_ERROR));
                } else {
                    bus.post(new JoinRESTFailedEvent(UNEXPECTED_ERROR));
                }
            }
        });
    }

    private void registerMachineId(String webinarKey, String registrantKey) {
        JsonObject body = new JsonObject();
        // The request body is an empty JSON object; everything the request needs travels in the
        // webinar key, registrant key and machineId arguments.
        webinarServiceApi.registerMachineId(webinarKey, registrantKey, machineId, body)
                .enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonResponse = response.body();
                    // Posting the sessionAttendeeKey from the response is the final event of a
                    // successful join.
                    String sessionAttendeeKey = jsonResponse.get("sessionAttendeeKey").getAsString();
                    bus.post(new SessionAttendeeKeyReceivedEvent(sessionAttendeeKey));
                } else if (response.code() == 409) {
                    // An HTTP 409 conflict on registration is reported as JOINED_ON_OTHER_DEVICE;
                    // any other non-2xx status is reported as UNEXPECTED_ERROR.
                    bus.post(new JoinRESTFailedEvent(JOINED_ON_OTHER_DEVICE));
                } else {
                    bus.post(new JoinRESTFailedEvent(UNEXPECTED_ERROR));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t instanceof IOException || (t instanceof RetrofitError && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
                    bus.post(new JoinRESTFailedEvent(NETWORK_ERROR));
                } else {
                    bus.post(new JoinRESTFailedEvent(UNEXPECTED_ERROR));
                }
            }
        });
    }

    /**
     * This call is independent of the join chain. It posts the participant's name and email to
     * targetKey and reports only a boolean, with no failure reason.
     */
    public void addAttendeeInfo(String uniqueParticipantKey, String targetKey, String name, String email) {

        // Gson stores a null name or email as a JSON null rather than leaving the property out.
        JsonObject body = new JsonObject();
        body.addProperty("participantId", uniqueParticipantKey);
        body.addProperty("name", name);
        body.addProperty("email", email);
        webinarServiceApi.addAttendeeInfo(targetKey, body)
                .enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any non-2xx status gives false, with no distinction between status codes.
                boolean wasSuccessful = response.isSuccessful();
                bus.post(new AddAttendeeInfoEvent(wasSuccessful));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport or conversion failure also posts false, so subscribers cannot tell
                // it apart from a rejected request.
                bus.post(new AddAttendeeInfoEvent(false));
            }
        });
    }
}
