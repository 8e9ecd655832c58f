package com.pelvaro.nps.network.api;

import com.pelvaro.nps.network.data.NPSResponse;
import com.google.gson.JsonObject;

import retrofit.Callback;

/**
 * Mock implementation of the NPSApi that does nothing.
 */
public class MockNPSApi implements NPSApi {

    public MockNPSApi() {
    }

    /**
     * Accepts the feedback and never invokes the callback, so callers waiting on it get no success
     * or failure.
     */
    @Override
    public void sendNPS(JsonObject nps, Callback<NPSResponse> callback) {

    }
}
