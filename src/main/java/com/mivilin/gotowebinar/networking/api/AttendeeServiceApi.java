/*
 * Retrofit declaration that fetches the caller's event registrations for given event types within
 * a from/to window, returned as a Single that sends the request only on subscribe.
 */
package com.mivilin.gotowebinar.networking.api;

import com.mivilin.gotowebinar.networking.data.AttendeeWebinarDetails;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AttendeeServiceApi {

    /**
     * The path has no leading slash, so it resolves under the base URL's path. limit is a boxed
     * Integer, so passing null drops that query parameter.
     */
    @GET("events/registrations")
    Single<AttendeeWebinarDetails> getAttendeeWebinars(@Header("Authorization") String accessToken,
                                                       @Query("eventType") String eventTypes,
                                                       @Query("from") String from,
                                                       @Query("to") String to,
                                                       @Query("limit") Integer limit);


}
