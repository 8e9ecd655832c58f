/*
 * Fetches survey info for a webinar by key, from the host root and without an Authorization
 * header.
 */
package com.mivilin.gotowebinar.networking.api;

import com.mivilin.gotowebinar.networking.data.session.SurveyDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SurveyApi {

    @GET("/api/webinars/{webinarKey}/surveyInfo")
    Call<SurveyDetails> getSurvey(@Path("webinarKey") String webinarKey);
}
