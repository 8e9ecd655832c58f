/*
 * Includes AppModule and binds the crash reporter and four Retrofit service interfaces. Each
 * service is built from an Endpoint injected under a qualifier annotation: its URL becomes the
 * Retrofit base URL, responses are decoded by the registered converters, calls are adapted to
 * RxJava 2 types, and the HTTP client comes from RestCallHttpClientFactory. Only the crash
 * reporter is @Singleton; the service providers have no scope, so each injection runs its builder
 * again and creates a fresh Retrofit instance and service proxy.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.crash.CrashReporter;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.RegistrationServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.ReportingServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.WebinarServiceEndpoint;
import com.mivilin.gotowebinar.networking.NullOnEmptyConverterFactory;
import com.mivilin.gotowebinar.networking.RestCallHttpClientFactory;
import com.mivilin.gotowebinar.networking.api.PaymentsServiceApi;
import com.mivilin.gotowebinar.networking.api.RegistrationServiceApi;
import com.mivilin.gotowebinar.networking.api.ReportingServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.Endpoint;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module(includes = AppModule.class)
public class ReleaseAppModule {

    @Provides
    @Singleton
    CrashReporterApi provideCrashReporter() {
        return new CrashReporter();
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so the endpoint's URL must
     * meet that rule or this provider throws.
     */
    @Provides
    public WebinarServiceApi provideWebinarServiceApi(@WebinarServiceEndpoint Endpoint endpoint) {
        // NullOnEmptyConverterFactory is added before Gson because Retrofit asks converter
        // factories in the order they were added and uses the first that returns a converter; with
        // Gson first it would claim every body type.
        return new Retrofit.Builder()
                .baseUrl(endpoint.getUrl())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(RestCallHttpClientFactory.createHttpClient())
                .build().create(WebinarServiceApi.class);
    }

    @Provides
    public ReportingServiceApi provideReportingServiceApi(@ReportingServiceEndpoint Endpoint endpoint) {
        // This service registers no NullOnEmptyConverterFactory, so every response body goes
        // straight to Gson.
        return new Retrofit.Builder()
                .baseUrl(endpoint.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(RestCallHttpClientFactory.createHttpClient())
                .build().create(ReportingServiceApi.class);
    }

    @Provides
    public RegistrationServiceApi provideRegistrationServiceApi(@RegistrationServiceEndpoint Endpoint endpoint) {
        // Same converter order as the webinar service, so NullOnEmptyConverterFactory gets the
        // first chance at each response type before Gson.
        return new Retrofit.Builder()
                .baseUrl(endpoint.getUrl())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(RestCallHttpClientFactory.createHttpClient())
                .build().create(RegistrationServiceApi.class);
    }

    /**
     * Built with the same converter chain, call adapter and client factory as the registration
     * service, so both behave alike on responses.
     */
    @Provides
    public PaymentsServiceApi providePaymentsServiceApi(@RegistrationServiceEndpoint Endpoint endpoint) {
        return new Retrofit.Builder()
                .baseUrl(endpoint.getUrl())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(RestCallHttpClientFactory.createHttpClient())
                .build().create(PaymentsServiceApi.class);
    }
}
