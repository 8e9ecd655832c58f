/*
 * Lists one attendee's handouts for a webinar as raw JSON with no Authorization header.
 * WebinarServiceApi.getHandouts, by contrast, needs a token.
 */
package com.mivilin.gotowebinar.networking.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface HandoutsApi {
    @GET("api/webinars/{webinarKey}/attendee/{sessionAttendeeKey}/handouts/")
    Call<JsonObject> getHandouts(
            @Path("webinarKey") String webinarKey,
            @Path("sessionAttendeeKey") String sessionAttendeeKey
    );
}
