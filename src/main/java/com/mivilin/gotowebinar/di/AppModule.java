/*
 * Dagger module for application-wide objects: the app as both Application and Context, fixed
 * service endpoints and base URLs chosen from the @CurrentEnvironment Environment, a
 * Retrofit-backed BuildInfoServiceApi, and several controllers and helpers. The providers feed one
 * another through qualifiers: the @BuildInfoServiceEndpoint Endpoint goes into
 * provideBuildInfoServiceApi, and that API in turn goes into provideBuildInfoServiceController.
 * Methods marked @Singleton give one instance per component, while the unscoped ones build a new
 * object for each injection. The Environment, Bus, preferences, auth objects and WebinarServiceApi
 * are not provided here, so other bindings in the graph have to supply them.
 */
package com.mivilin.gotowebinar.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.BuildInfoController;
import com.mivilin.gotowebinar.controller.OrganizerJoinController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.IOrganizerJoinController;
import com.mivilin.gotowebinar.di.annotation.AttendeeBaseUrl;
import com.mivilin.gotowebinar.di.annotation.BuildErrorInfo;
import com.mivilin.gotowebinar.di.annotation.BuildInfoFetchedTimeStamp;
import com.mivilin.gotowebinar.di.annotation.BuildInfoServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.CurrentEnvironment;
import com.mivilin.gotowebinar.di.annotation.PaymentsServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.RegistrationServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.ReportingServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.WebinarServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.WebinarServiceUrl;
import com.mivilin.gotowebinar.environment.BuildInfoEnvironments;
import com.mivilin.gotowebinar.environment.Environment;
import com.mivilin.gotowebinar.environment.broker.AttendeeBrokerEnvironments;
import com.mivilin.gotowebinar.environment.broker.PaymentsServiceEnvironments;
import com.mivilin.gotowebinar.environment.broker.RegistrationServiceEnvironments;
import com.mivilin.gotowebinar.environment.broker.ReportingBrokerEnvironments;
import com.mivilin.gotowebinar.environment.broker.WebinarBrokerEnvironments;
import com.mivilin.gotowebinar.feedback.FeedbackController;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.networking.api.BuildInfoServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.networking.schedulers.SchedulerProvider;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class AppModule {

    /**
     * The application passed in at construction; provideApplication and provideApplicationContext
     * both return this same object.
     */
    private GoToWebinarApp app;

    public AppModule(final GoToWebinarApp app) {
        this.app = app;
    }

    @Singleton
    @Provides
    public Application provideApplication() {
        return app;
    }

    /**
     * Context requests resolve to the application itself, not to an activity, so any Context
     * injected through this module lives as long as the app.
     */
    @Singleton
    @Provides
    public Context provideApplicationContext() {
        return app;
    }

    /**
     * Wraps the environment's webinar broker URL in a fixed Retrofit 1 Endpoint. The reporting,
     * registration, payments and build-info endpoints below work the same way, each with its own
     * environment-to-URL mapping.
     */
    @Provides
    @WebinarServiceEndpoint
    public Endpoint provideWebinarServiceEndpoint(@CurrentEnvironment Environment environment) {
        return Endpoints.newFixedEndpoint(WebinarBrokerEnvironments.from(environment));
    }

    @Provides
    @ReportingServiceEndpoint
    public Endpoint provideReportingServiceEndpoint(@CurrentEnvironment Environment environment) {
        return Endpoints.newFixedEndpoint(ReportingBrokerEnvironments.from(environment));
    }

    @Provides
    @RegistrationServiceEndpoint
    public Endpoint provideRegistrationServiceEndPoint(@CurrentEnvironment Environment environment) {
        return Endpoints.newFixedEndpoint(RegistrationServiceEnvironments.from(environment));
    }

    @Provides
    @PaymentsServiceEndpoint
    public Endpoint providePaymentsServiceEndPoint(@CurrentEnvironment Environment environment) {
        return Endpoints.newFixedEndpoint(PaymentsServiceEnvironments.from(environment));
    }

    @Provides
    @BuildInfoServiceEndpoint
    public Endpoint provideBuildInfoServiceEndpoint(@CurrentEnvironment Environment environment) {
        return Endpoints.newFixedEndpoint(BuildInfoEnvironments.from(environment));
    }

    /**
     * Unscoped, so each injection builds a new Retrofit client and a new API proxy.
     */
    @Provides
    BuildInfoServiceApi provideBuildInfoServiceApi(@BuildInfoServiceEndpoint Endpoint endpoint) {
        // The Retrofit 1 endpoint's URL becomes the Retrofit 2 base URL. Retrofit 2 rejects a base
        // URL whose path does not end in '/', so the value from BuildInfoEnvironments has to end
        // with one. Responses are parsed with Gson.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(endpoint.getUrl())
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(BuildInfoServiceApi.class);
    }

    /**
     * The same string that provideWebinarServiceEndpoint wraps, offered as a raw URL for consumers
     * that do not take an Endpoint.
     */
    @Provides
    @WebinarServiceUrl
    public String provideWebinarServiceUrl(@CurrentEnvironment Environment environment) {
        return WebinarBrokerEnvironments.from(environment);
    }

    @Provides
    @AttendeeBaseUrl
    public String provideAttendeeBaseUrl(@CurrentEnvironment Environment environment) {
        return AttendeeBrokerEnvironments.from(environment);
    }

    /**
     * Unscoped, so each injection gets a new FeedbackController built on the application Context.
     */
    @Provides
    IFeedbackController provideFeedbackController(final Context context, final IAuthSharedPreferencesManager authSharedPreferencesManager) {
        return new FeedbackController(context, authSharedPreferencesManager);
    }

    @Provides
    IOrganizerJoinController provideOrganizerJoinController(final Context context, final WebinarServiceApi webinarServiceApi,
                                                            @WebinarServiceUrl String webinarServiceUrl,
                                                            final IAuthController authController, final Bus bus) {
        return new OrganizerJoinController(context, webinarServiceApi, webinarServiceUrl, authController, bus);
    }

    @Provides
    @Singleton
    IBuildInfoController provideBuildInfoServiceController(final Bus bus, final BuildInfoServiceApi buildInfoServiceApi,
                                                           @BuildInfoFetchedTimeStamp LongPreference longPreference,
                                                           @BuildErrorInfo StringPreference buildError) {

        // The two preferences are told apart by their @BuildInfoFetchedTimeStamp and
        // @BuildErrorInfo qualifiers. Because of @Singleton, this method, and with it the new
        // Gson, runs once per component.
        return new BuildInfoController(bus, buildInfoServiceApi, new Gson(), longPreference, buildError);
    }

    @Provides
    @Singleton
    PackageManagerUtils providePackageManagerUtils(Context context) {
        return new PackageManagerUtils(context);
    }

    @Provides
    @Singleton
    ISchedulerProvider provideSchedulerProvider() {
        // Hands out whatever SchedulerProvider.getInstance() returns, and @Singleton keeps that
        // same object for the component.
        return SchedulerProvider.getInstance();
    }

    @Singleton
    @Provides
    NetworkChangeReceiver provideNetworkChangeReceiver() {
        // One receiver per component, so every injection point gets the same NetworkChangeReceiver
        // object.
        return new NetworkChangeReceiver();
    }
}
