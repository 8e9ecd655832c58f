/*
 * Fetches a fixed build-info JSON document as an untyped JsonElement through a Retrofit Call.
 */
package com.mivilin.gotowebinar.networking.api;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;

public interface BuildInfoServiceApi {

    @GET("GoToWebinar/Android.json")
    Call<JsonElement> getBuildInfoDetails();
}
