/*
 * Asks for social sign-in redirect links. All three values are sent as query parameters, with
 * rememberMe passed as a string, and the request goes out only when the Single is subscribed.
 */
package com.mivilin.gotowebinar.networking.api;

import com.mivilin.gotowebinar.networking.data.auth.SocialSignInLinksResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginServiceApi {

    @GET("social/extoauth/authz/socialsigninredirects")
    Single<SocialSignInLinksResponse> getSocialSignInLinks(
            @Query("redirectUrl") String redirectUrl,
            @Query("clientId") String clientId,
            @Query("rememberMe") String rememberMe
    );
}
