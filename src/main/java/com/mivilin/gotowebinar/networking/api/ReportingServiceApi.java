/*
 * Reports for past webinars: the surveys and polls of one session, and a recording's details. Each
 * call requires an Authorization token and returns a Single that sends the request only on
 * subscribe.
 */
package com.mivilin.gotowebinar.networking.api;

import com.mivilin.gotowebinar.networking.data.postsession.Poll;
import com.mivilin.gotowebinar.networking.data.postsession.Survey;
import com.mivilin.gotowebinar.networking.data.recording.RecordingDetails;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface ReportingServiceApi {

    /**
     * Surveys and polls share the webinar/session path shape and differ only in the last segment.
     */
    @GET("api/webinars/{webinarKey}/sessions/{sessionKey}/surveys")
    Single<List<Survey>> getSurveys(
            @Header("Authorization") String accessToken,
            @Path("webinarKey") String webinarKey,
            @Path("sessionKey") String sessionKey);


    @GET("api/webinars/{webinarKey}/sessions/{sessionKey}/polls")
    Single<List<Poll>> getPolls(
            @Header("Authorization") String accessToken,
            @Path("webinarKey") String webinarKey,
            @Path("sessionKey") String sessionKey);

    /**
     * The includes=registrants query is fixed in the path, so every call asks for registrants and
     * callers cannot change it.
     */
    @GET("api/recordings/{recordingKey}?includes=registrants")
    Single<RecordingDetails> getRecordingDetails(
            @Header("Authorization") String accessToken,
            @Path("recordingKey") String recordingKey);


}
