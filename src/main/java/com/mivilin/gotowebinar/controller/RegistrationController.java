/*
 * Sends registration-related requests to the webinar and payment services and reports each
 * outcome. Pricing comes back as an RxJava Single whose errors are replaced by plain Throwables
 * carrying a FailureReason text. Every other request is enqueued through Retrofit, and its result
 * is posted on the Otto bus as either a received event or a failed event with a reason. The
 * failures map the same way throughout: a 404 response becomes a not-found reason, an IOException
 * or a NETWORK-kind RetrofitError becomes NETWORK_ERROR, and anything else becomes UNKNOWN_ERROR.
 * The void methods return before any result exists, so callers must be registered on the bus to
 * see the outcome.
 */
package com.mivilin.gotowebinar.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.event.join.WebinarDetailsForRegistrationReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.AutoRegisterAttendeeFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.AutoRegisterAttendeeSuccessfulEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantDetailsFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantDetailsForUrlJoinFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantDetailsForUrlJoinReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrantDetailsReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrationFieldsFetchFailedEvent;
import com.mivilin.gotowebinar.event.pre_session.RegistrationFieldsReceivedEvent;
import com.mivilin.gotowebinar.event.pre_session.WebinarDetailsForRegFailedEvent;
import com.mivilin.gotowebinar.model.api.IWebinarPriceModel;
import com.mivilin.gotowebinar.networking.api.PaymentsServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.data.BrokerError;
import com.mivilin.gotowebinar.networking.data.join.RegistrationFields;
import com.mivilin.gotowebinar.networking.data.join.WebinarDetailsV2;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;
import com.squareup.otto.Bus;

import io.reactivex.Single;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Controller class which is responsible to handle every activity related to registration.
 */
public class RegistrationController implements IRegistrationController {

    /**
     * Source of the Retrofit calls for webinar details, registration fields, registrant lookups
     * and attendee registration.
     */
    private WebinarServiceApi webinarServiceApi;

    /**
     * Used only by getWebinarPricingDetails.
     */
    private PaymentsServiceApi paymentsServiceApi;
    /**
     * Receives every event posted from the Retrofit callbacks, and is the only result channel for
     * the void methods.
     */
    private Bus bus;

    /**
     * Default-configured Gson, used only to parse the error bodies of failed registration
     * responses.
     */
    private Gson gson;

    /**
     * No argument is checked here, so a null dependency surfaces only when a method that uses it
     * is called.
     */
    public RegistrationController(WebinarServiceApi webinarServiceApi,
                                  PaymentsServiceApi paymentsServiceApi,
                                  Bus bus) {
        this.webinarServiceApi = webinarServiceApi;
        this.paymentsServiceApi = paymentsServiceApi;
        this.bus = bus;
        gson = new GsonBuilder().create();
    }

    // Fetches webinar pricing, mapping errors to failure reasons
    @Override
    public Single<IWebinarPriceModel> getWebinarPricingDetails(final String webinarKey) {
        // onErrorResumeNext swaps any upstream error for a new Throwable whose message is the
        // FailureReason's toString(), so callers must inspect the message text rather than the
        // exception type. For example, an HttpException with code 404 ends as an error carrying
        // WEBINAR_NOT_FOUND's text. The final map casts each emitted value to IWebinarPriceModel.
        return paymentsServiceApi
                .getWebinarPricing(webinarKey)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof IOException) {
                        return Single.error(new Throwable(FailureReason.NETWORK_ERROR.toString()));
                    } else if (throwable instanceof HttpException && ((HttpException) throwable)
                            .code() == 404) {
                        return Single.error(new Throwable(FailureReason.WEBINAR_NOT_FOUND.toString()));
                    } else {
                        return Single.error(new Throwable(FailureReason.UNKNOWN_ERROR.toString()));
                    }
                }).map(i -> (IWebinarPriceModel) i);
    }

    /**
     * Requests webinar details with the fixed "verifyhumanregistrant" argument. It posts
     * WebinarDetailsForRegistrationReceivedEvent on success and WebinarDetailsForRegFailedEvent
     * with a reason otherwise.
     */
    @Override
    public void getWebinarDetailsByKey(final String webinarKey) {
        webinarServiceApi.getWebinarDetailsByKey(webinarKey,
                "verifyhumanregistrant").enqueue(new Callback<WebinarDetailsV2>() {
            @Override
            public void onResponse(Call<WebinarDetailsV2> call, Response<WebinarDetailsV2> response) {
                if (response.isSuccessful()) {
                    WebinarDetailsV2 webinarDetails = response.body();
                    // Stamps the key the caller asked for onto the returned details before
                    // subscribers receive them.
                    webinarDetails.setPrimaryWebinarKey(webinarKey);
                    bus.post(new WebinarDetailsForRegistrationReceivedEvent(webinarDetails));
                } else {
                    if (response.code() == 404) { // the requested resource not found, cannot auto-register
                        bus.post(new WebinarDetailsForRegFailedEvent(FailureReason.WEBINAR_NOT_FOUND));
                    } else {
                        // Any other non-success status, such as 500 or 401, is reported as
                        // UNKNOWN_ERROR.
                        bus.post(new WebinarDetailsForRegFailedEvent(FailureReason.UNKNOWN_ERROR));
                    }
                }
            }

            @Override
            public void onFailure(Call<WebinarDetailsV2> call, Throwable t) {
                // A transport failure counts as NETWORK_ERROR when the throwable is an IOException
                // or a RetrofitError of kind NETWORK. Every other throwable becomes UNKNOWN_ERROR.
                if (t instanceof IOException
                        || (t instanceof RetrofitError
                        && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
                    bus.post(new WebinarDetailsForRegFailedEvent(FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new WebinarDetailsForRegFailedEvent(FailureReason.UNKNOWN_ERROR));
                }
            }
        });
    }


    /**
     * Fetches the registration fields with the same status and failure mapping as
     * getWebinarDetailsByKey, but posts the RegistrationFields events instead.
     */
    @Override
    public void getWebinarRegistrationFields(String webinarKey) {
        webinarServiceApi.getWebinarRegistrationFields(webinarKey).enqueue(new Callback<RegistrationFields>() {
            @Override
            public void onResponse(Call<RegistrationFields> call, Response<RegistrationFields> response) {
                if (response.isSuccessful()) {
                    // The response body is passed through unchanged.
                    bus.post(new RegistrationFieldsReceivedEvent(response.body()));
                } else {
                    if (response.code() == 404) { // the requested resource not found, cannot auto-register
                        bus.post(new RegistrationFieldsFetchFailedEvent(FailureReason.WEBINAR_NOT_FOUND));
                    } else {
                        bus.post(new RegistrationFieldsFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                    }
                }
            }

            @Override
            public void onFailure(Call<RegistrationFields> call, Throwable t) {
                if (t instanceof IOException
                        || (t instanceof RetrofitError
                        && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
                    bus.post(new RegistrationFieldsFetchFailedEvent(FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new RegistrationFieldsFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                }
            }
        });
    }

    /**
     * Builds the JSON registration body from the name and email. It adds the verification
     * properties only when a token is present, then posts one success or failure event per
     * request.
     */
    @Override
    public void registerAttendee(String webinarKey, String firstName, String lastName, String email, String token) {
        final JsonObject rootObject = new JsonObject();
        rootObject.addProperty("firstName", firstName);
        rootObject.addProperty("lastName", lastName);
        rootObject.addProperty("email", email);
        // TextUtils.isEmpty treats both null and "" as empty, so a request without a token carries
        // neither verification property. The two properties are always added together.
        if (!TextUtils.isEmpty(token)) {
            rootObject.addProperty("humanRegistrantToken", token);
            rootObject.addProperty("humanVerificationEngine", "hCaptcha");
        }

        // The third argument is the fixed platform value "Android".
        webinarServiceApi.registerAttendee(webinarKey, rootObject, "Android").enqueue(new Callback<RegistrantDetails>() {
            @Override
            public void onResponse(Call<RegistrantDetails> call, Response<RegistrantDetails> response) {
                if (response.isSuccessful()) {
                    bus.post(new AutoRegisterAttendeeSuccessfulEvent(response.body()));
                } else {
                    // For a non-success status, 400 is inspected for a payment error code, 403 and
                    // 406 map directly, and 409 carries a parsed registrant. Every other code, for
                    // example 500, gives UNKNOWN_ERROR.
                    switch (response.code()) {
                        case 400: {
                            try {
                                // Reading errorBody() consumes it. The catch covers a failed read,
                                // a null body, a null parse result reaching getErrorCode, and
                                // malformed JSON, and each of these becomes UNKNOWN_ERROR.
                                BrokerError brokerError =
                                        gson.fromJson(response.errorBody().string(), BrokerError.class);
                                // The comparison ignores case, so "paymentinfonotavailable" also
                                // yields PAYMENT_REQUIRED. A null error code compares false and
                                // gives UNKNOWN_ERROR.
                                if (StringUtils.equalsIgnoreCase("PaymentInfoNotAvailable",
                                        brokerError.getErrorCode())) {
                                    bus.post(new AutoRegisterAttendeeFailedEvent(RegisterAttendeeFailureReason.PAYMENT_REQUIRED));
                                } else {
                                    bus.post(new AutoRegisterAttendeeFailedEvent(RegisterAttendeeFailureReason.UNKNOWN_ERROR));
                                }
                            } catch (IOException | NullPointerException | JsonSyntaxException e) {
                                bus.post(new AutoRegisterAttendeeFailedEvent(RegisterAttendeeFailureReason.UNKNOWN_ERROR));
                            }
                            break;
                        }
                        case 403: {
                            bus.post(new AutoRegisterAttendeeFailedEvent(RegisterAttendeeFailureReason.FORBIDDEN));
                            break;
                        }
                        case 406: {
                            bus.post(new AutoRegisterAttendeeFailedEvent(RegisterAttendeeFailureReason.NOT_ACCEPTABLE));
                            break;
                        }
                        case 409: {
                            try {
                                // As in the 400 branch, a malformed 409 body is caught below and
                                // reported as UNKNOWN_ERROR.
                                RegistrantDetails registrantDetails =
                                        gson.fromJson(response.errorBody().string(), RegistrantDetails.class);
                                // The registrant parsed from the conflict body travels with
                                // REGISTRATION_EXISTS, so subscribers get its details without
                                // another request.
                                bus.post(new AutoRegisterAttendeeFailedEvent(RegisterAttendeeFailureReason.REGISTRATION_EXISTS,
                                        registrantDetails));
                            } catch (IOException | NullPointerException | JsonSyntaxException e) {
                                bus.post(new AutoRegisterAttendeeFailedEvent(RegisterAttendeeFailureReason.UNKNOWN_ERROR));
                            }
                            break;
                        }
                        default: {
                            bus.post(new AutoRegisterAttendeeFailedEvent(RegisterAttendeeFailureReason.UNKNOWN_ERROR));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RegistrantDetails> call, Throwable t) {
                // Uses the same network test as the other callbacks, but reports with
                // RegisterAttendeeFailureReason rather than FailureReason.
                if (t instanceof IOException
                        || (t instanceof RetrofitError
                        && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
                    bus.post(new AutoRegisterAttendeeFailedEvent(RegisterAttendeeFailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new AutoRegisterAttendeeFailedEvent(RegisterAttendeeFailureReason.UNKNOWN_ERROR));
                }
            }
        });
    }

    /**
     * The parameters arrive as (registrantKey, webinarKey), but the service call takes webinarKey
     * first. Keep this order if either signature changes.
     */
    @Override
    public void getRegistrantDetailsById(String registrantKey,
                                         String webinarKey) {
        webinarServiceApi.getRegistrantDetailsById(webinarKey, registrantKey).enqueue(new Callback<RegistrantDetails>() {
            @Override
            public void onResponse(Call<RegistrantDetails> call, Response<RegistrantDetails> response) {
                if (response.isSuccessful()) {
                    bus.post(new RegistrantDetailsReceivedEvent(response.body()));
                } else if (response.code() == 404) {
                    // Besides 404, this lookup maps 401 to its own reason. Other codes such as 500
                    // fall to UNKNOWN_ERROR.
                    bus.post(new RegistrantDetailsFetchFailedEvent(FailureReason.REGISTRANT_NOT_FOUND));
                } else if (response.code() == 401) {
                    // 401 received for this endpoint means the webinar join key is of the restricted kind
                    bus.post(new RegistrantDetailsFetchFailedEvent(FailureReason.RESTRICTED_JOIN));
                } else {
                    bus.post(new RegistrantDetailsFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                }
            }

            @Override
            public void onFailure(Call<RegistrantDetails> call, Throwable t) {
                if (t instanceof IOException
                        || (t instanceof RetrofitError
                        && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
                    bus.post(new RegistrantDetailsFetchFailedEvent(FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new RegistrantDetailsFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                }
            }
        });
    }

    /**
     * Makes the same request as getRegistrantDetailsById but posts the URL-join events. It has no
     * 401 branch, so a 401 here is reported as UNKNOWN_ERROR.
     */
    @Override
    public void getRegistrantDetailsByIdForUrlJoin(String registrantKey,
                                                   String webinarKey,
                                                   IWebinarDetails webinarDetails) {

        webinarServiceApi.getRegistrantDetailsById(webinarKey, registrantKey).enqueue(new Callback<RegistrantDetails>() {
            @Override
            public void onResponse(Call<RegistrantDetails> call, Response<RegistrantDetails> response) {
                if (response.isSuccessful()) {
                    // The webinarDetails argument is captured by the callback and attached
                    // unchanged next to the fetched registrant.
                    bus.post(new RegistrantDetailsForUrlJoinReceivedEvent(response.body(), webinarDetails));
                } else if (response.code() == 404) {
                    bus.post(new RegistrantDetailsForUrlJoinFetchFailedEvent(FailureReason.REGISTRANT_NOT_FOUND));
                } else {
                    // Every non-success code except 404 lands here, including 401.
                    bus.post(new RegistrantDetailsForUrlJoinFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                }
            }

            @Override
            public void onFailure(Call<RegistrantDetails> call, Throwable t) {
                // Connection and NETWORK-kind failures map to NETWORK_ERROR, matching the other
                // callbacks.
                if (t instanceof IOException
                        || (t instanceof RetrofitError
                        && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
                    bus.post(new RegistrantDetailsForUrlJoinFetchFailedEvent(FailureReason.NETWORK_ERROR));
                } else {
                    bus.post(new RegistrantDetailsForUrlJoinFetchFailedEvent(FailureReason.UNKNOWN_ERROR));
                }
            }
        });
    }
}
