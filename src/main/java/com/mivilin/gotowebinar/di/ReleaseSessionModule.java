/*
 * Binds the two session-scoped REST interfaces, handouts and surveys. Each is built by its own
 * Retrofit instance against the URL of the injected @WebinarServiceEndpoint. Both providers repeat
 * the same builder chain, with Gson conversion and the same HTTP client setup, so a change to one
 * usually belongs in the other too.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.di.annotation.WebinarServiceEndpoint;
import com.mivilin.gotowebinar.di.scope.SessionScope;
import com.mivilin.gotowebinar.di.session.SessionModule;
import com.mivilin.gotowebinar.networking.RestCallHttpClientFactory;
import com.mivilin.gotowebinar.networking.api.HandoutsApi;
import com.mivilin.gotowebinar.networking.api.SurveyApi;

import dagger.Module;
import dagger.Provides;

import retrofit.Endpoint;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(includes = SessionModule.class)
public class ReleaseSessionModule {
    @Provides
    @SessionScope
    public HandoutsApi provideHandoutsApi(@WebinarServiceEndpoint Endpoint endpoint) {
        // Retrofit's baseUrl throws IllegalArgumentException for a URL it cannot parse, and for
        // one whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(endpoint.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(RestCallHttpClientFactory.createHttpClient())
                .build()
                .create(HandoutsApi.class);
    }

    @Provides
    @SessionScope
    public SurveyApi provideSurveyApi(@WebinarServiceEndpoint Endpoint endpoint) {
        return new Retrofit.Builder()
                .baseUrl(endpoint.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(RestCallHttpClientFactory.createHttpClient())
                .build()
                .create(SurveyApi.class);
    }
}
