/*
 * Declares attendee registration: price lookup, webinar details and registration fields,
 * registrant lookups, and registering an attendee. FailureReason covers lookup and join outcomes,
 * and RegisterAttendeeFailureReason covers registration itself.
 */
package com.mivilin.gotowebinar.controller.api;

import com.mivilin.gotowebinar.model.api.IWebinarPriceModel;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

import io.reactivex.Single;

public interface IRegistrationController {

    /**
     * Interface fields are implicitly public static final, so these strings are shared constants
     * for every implementer and caller.
     */
    String HUMAN_VERIFICATION_ENGINE = "hCaptcha";
    String PAYMENT_REQUIRED_ERROR_CODE = "PaymentInfoNotAvailable";

    Single<IWebinarPriceModel> getWebinarPricingDetails(String webinarKey);

    void getWebinarDetailsByKey(String webinarKey);

    void getWebinarRegistrationFields(String webinarKey);

    void getRegistrantDetailsById(String registrantKey, String webinarKey);

    /**
     * Variant for joining from a link: the already loaded webinarDetails are passed along.
     */
    void getRegistrantDetailsByIdForUrlJoin(String registrantKey, String webinarKey, IWebinarDetails webinarDetails);

    /**
     * Takes a token alongside the attendee's name and email, keyed to the webinar by webinarKey.
     */
    void registerAttendee(String webinarKey, String firstName, String lastName, String email, String token);

    enum FailureReason {
        GET_WEBINAR_DETAILS_ERROR,
        WEBINAR_FULL,
        WEBINAR_OVER,
        WEBINAR_RECORDING,
        WEBINAR_NOT_FOUND,
        REGISTRATION_DENIED,
        USER_CANCELLED,
        REGISTRANT_NOT_FOUND,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        RESTRICTED_JOIN
    }

    /**
     * REGISTRATION_EXISTS and PAYMENT_REQUIRED let a caller tell a repeat sign-up or missing
     * payment apart from plain network or unknown failures.
     */
    enum RegisterAttendeeFailureReason {
        NETWORK_ERROR,
        FORBIDDEN,
        NOT_ACCEPTABLE,
        REGISTRATION_EXISTS,
        PAYMENT_REQUIRED,
        UNKNOWN_ERROR
    }
}
