/*
 * Extends the attendee auth contract with organizer login, logout, re-authentication and
 * cancellation, and declares the listener callbacks and failure codes they share.
 * Re-authentication comes in two forms: one reports to an IAuthenticationListener, the other
 * returns a Single of AuthCallResponse.
 */
package com.mivilin.gotowebinar.controller.api;

import com.mivilin.gotowebinar.model.AuthCallResponse;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;

import io.reactivex.Single;

import java.io.Serializable;

public interface IAuthController extends IAttendeeAuthController {
    void login();

    void reAuthenticate(IAuthenticationListener authenticationListener);

    Single<AuthCallResponse> reAuthenticate();

    void logout();

    void cancelLogin(AuthFailureReason authenticationFailedReason);

    boolean isOrganizer(IWebinarInfo webinarInfo);

    /**
     * onAuthenticated passes the token with a boxed Long user key, which can hold null, while
     * onAuthenticationFailed passes one AuthFailureReason.
     */
    interface IAuthenticationListener {
        void onAuthenticated(String accessToken, Long userKey);

        void onAuthenticationFailed(AuthFailureReason failureReason);
    }

    interface ILoginListener extends IAuthenticationListener {
        /**
         * Asks the UI to collect credentials at url.
         */
        void requestCredentials(String url);
    }

    boolean isRedirectUrl(String url);

    enum AuthFailureReason implements Serializable {
        TOKEN_EXPIRED,
        NO_G2W_AUTHORITY,
        USER_CANCELED,
        USER_KEY_CALL_FAILED,
        NETWORK_ERROR,
        REQUEST_NOT_INITIALIZED,
        INCORRECT_REDIRECT_URL,
        SOCIAL_SIGN_URL_FETCH_FAILED,
        UNKNOWN_ERROR;
    }

    enum SocialLoginType {
        FACEBOOK,
        LINKED_IN,
        GOOGLE
    }
}
