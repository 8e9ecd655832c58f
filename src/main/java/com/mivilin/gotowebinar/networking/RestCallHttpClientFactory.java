package com.mivilin.gotowebinar.networking;

import okhttp3.OkHttpClient;

/**
 * Builds the HTTP client of the app's Retrofit REST services.
 */
public class RestCallHttpClientFactory {

    private RestCallHttpClientFactory() {
    }

    public static OkHttpClient createHttpClient() {
        // Each call builds a separate client with OkHttp defaults and its own connection pool.
        return new OkHttpClient.Builder().build();
    }
}
