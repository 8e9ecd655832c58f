/*
 * Fetches recording assets for one registrant of a webinar. The type value is sent as a query
 * parameter, and the leading slash makes the path resolve from the host root.
 */
package com.mivilin.gotowebinar.networking.api;

import com.mivilin.gotowebinar.networking.data.GetRecordingResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RegistrationServiceApi {
    @GET("/registrationservice/api/v1/webinars/{webinarKey}/registrants/{registrantKey}/recordingAssets")
    Single<GetRecordingResponse> getRecordingAssets(
            @Path("webinarKey") String webinarKey,
            @Path("registrantKey") String registrantKey,
            @Query("type") String type);
}
