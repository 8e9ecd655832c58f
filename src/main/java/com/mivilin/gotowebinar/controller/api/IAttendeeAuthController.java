/*
 * Defines the contract for an attendee's OAuth sign-in: a logged-in flag, login and logout, and
 * reactive calls for re-authentication and token exchange. The grant URL that getOAuthGrantUrl
 * returns is what getSocialLoginUrls takes as its first argument, together with a redirect URL and
 * a social provider type.
 */
package com.mivilin.gotowebinar.controller.api;

import com.mivilin.gotowebinar.event.auth.SocialSignUrlReceivedEvent;
import com.mivilin.gotowebinar.model.AuthCallResponse;
import com.mivilin.gotowebinar.networking.data.auth.GetAccessTokenResponse;

import io.reactivex.Single;

public interface IAttendeeAuthController {
    void setAttendeeLoggedIn(boolean attendeeLoggedIn);

    boolean isAttendeeLoggedIn();

    void loginAttendee(String authCode, String redirectUrl);

    void logoutAttendee();

    Single<AuthCallResponse> reAuthenticateAttendee();

    String getOAuthGrantUrl(String redirectUrl);

    Single<SocialSignUrlReceivedEvent> getSocialLoginUrls(String oAuthGrantUrl, String redirectUrl, IAuthController.SocialLoginType socialLoginType);

    Single<GetAccessTokenResponse> getAccessTokenFromOAuthCode(String authCode, String redirectUrl);
}
