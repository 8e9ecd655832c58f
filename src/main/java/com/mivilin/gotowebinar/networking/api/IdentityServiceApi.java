/*
 * Fetches the signed-in user for the given Authorization value. It exists both as a Call that the
 * caller must execute or enqueue and as a Single that sends the request only on subscribe.
 */
package com.mivilin.gotowebinar.networking.api;

import com.mivilin.gotowebinar.networking.data.auth.GetUserResponse;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface IdentityServiceApi {

    @GET("/identity/v1/Users/me")
    Call<GetUserResponse> getUser(@Header("Authorization") String authorization);

    @GET("/identity/v1/Users/me")
    Single<GetUserResponse> getUserRx(@Header("Authorization") String authorization);


}
