/*
 * Validates an access token and exchanges an authorization code for one. Both calls send
 * caller-supplied Authorization and Content-Type headers and resolve from the host root because of
 * the leading slash.
 */
package com.mivilin.gotowebinar.networking.api;

import com.mivilin.gotowebinar.networking.data.auth.GetAccessTokenResponse;
import com.mivilin.gotowebinar.networking.data.auth.ValidateAccessTokenResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OAuthServiceApi {

    /**
     * The token travels form-encoded as the access_token field.
     */
    @FormUrlEncoded
    @POST("/oauth/validate")
    Single<ValidateAccessTokenResponse> validateAccessToken(@Header("Authorization") String authorization,
                                                            @Header("Content-Type") String contentType,
                                                            @Field("access_token") String accessToken);


    /**
     * The body is a prebuilt String, so its encoding depends on the converter the Retrofit
     * instance is built with.
     */
    @POST("/oauth/token")
    Single<GetAccessTokenResponse> getAccessTokenFromAuthCode(@Header("Authorization") String authorization,
                                                              @Header("Content-Type") String contentType,
                                                              @Body String body);

}
