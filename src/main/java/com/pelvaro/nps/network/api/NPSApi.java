package com.pelvaro.nps.network.api;

import com.pelvaro.nps.network.data.NPSResponse;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit interface of the NPS logging service. The request carries the queue name in the
 * X-Topic header (added by NPSController) and the NPS JSON as its body.
 */
public interface NPSApi {

    /**
     * Posts the NPS feedback to the root of the environment's endpoint.
     */
    @POST("/")
    void sendNPS(@Body JsonObject nps, Callback<NPSResponse> callback);
}
