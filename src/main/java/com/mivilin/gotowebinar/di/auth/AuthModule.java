/*
 * Declares the sign-in and attendee bindings for the dependency graph. Each @Provides method turns
 * either the current Environment or already-bound services into an object the graph hands out. The
 * four Endpoint methods map the same Environment to separate fixed base URLs, and only their
 * qualifier annotations tell them apart. The OAuth one is fed back into the auth controller. The
 * auth controller and the two telemetry event builders are @Singleton, so the graph keeps one of
 * each, while every other binding here is built anew per injection. The AuthModule_Provide…
 * factory classes call these methods.
 */
package com.mivilin.gotowebinar.di.auth;

import android.content.Context;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.AttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.AttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.AuthController;
import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.AttendeeServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.CurrentEnvironment;
import com.mivilin.gotowebinar.di.annotation.IdentityServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.LoginServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.OAuthServiceEndpoint;
import com.mivilin.gotowebinar.environment.Environment;
import com.mivilin.gotowebinar.environment.auth.ADSSOEnvironmentBuilder;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.environment.auth.IdentityServiceEnvironments;
import com.mivilin.gotowebinar.environment.auth.LoginServiceEnvironments;
import com.mivilin.gotowebinar.environment.auth.OAuthServiceEnvironments;
import com.mivilin.gotowebinar.environment.broker.AttendeeServiceEnvironments;
import com.mivilin.gotowebinar.factory.api.IHttpAuthorizerFactory;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.networking.api.AttendeeServiceApi;
import com.mivilin.gotowebinar.networking.api.IdentityServiceApi;
import com.mivilin.gotowebinar.networking.api.LoginServiceApi;
import com.mivilin.gotowebinar.networking.api.OAuthServiceApi;
import com.mivilin.gotowebinar.networking.api.RegistrationServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mivilin.gotowebinar.telemetry.ILogOutEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.LogOutEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;

/**
 * Holds no state besides a constant, so any instance gives the same results; each factory receives
 * it as its module argument and calls its methods through it.
 */
@dagger.Module
public class AuthModule {

    /**
     * Name of the SharedPreferences file behind the attendee auth preferences; renaming it makes
     * the app read a fresh, empty file and leaves values saved under the old name unread.
     */
    private static final String G2W_V2_USER_AUTH = "G2W_V2_USER_AUTH";

    /**
     * All four Endpoint providers return the plain Endpoint type, so the qualifier is their whole
     * key; dropping one would give the graph two bindings for the same key.
     */
    @Provides @IdentityServiceEndpoint
    Endpoint provideIdentityServiceEndpoint(@CurrentEnvironment Environment environment) {
        // newFixedEndpoint keeps the URL obtained from IdentityServiceEnvironments.from for the
        // life of this Endpoint; a later environment change only shows up in Endpoints built after
        // it.
        return Endpoints.newFixedEndpoint(IdentityServiceEnvironments.from(environment));
    }

    @Provides @LoginServiceEndpoint
    Endpoint provideLoginServiceEndpoint(@CurrentEnvironment Environment environment) {
        return Endpoints.newFixedEndpoint(LoginServiceEnvironments.from(environment));
    }

    @Provides @AttendeeServiceEndpoint
    Endpoint provideAttendeeServiceEndpoint(@CurrentEnvironment Environment environment) {
        return Endpoints.newFixedEndpoint(AttendeeServiceEnvironments.from(environment));
    }

    @Provides @OAuthServiceEndpoint
    Endpoint provideOAuthServiceEndpoint(@CurrentEnvironment Environment environment) {
        return Endpoints.newFixedEndpoint(OAuthServiceEnvironments.from(environment));
    }

    /**
     * Unscoped, so each injection calls ADSSOEnvironmentBuilder.getAuthEnvironment again with the
     * Environment current at that moment.
     */
    @Provides
    IADSSOEnvironment provideAuthEnvironment(@CurrentEnvironment Environment environment) {
        return ADSSOEnvironmentBuilder.getAuthEnvironment(environment);
    }

    @Provides
    @Singleton
    IAuthController provideAuthController(IdentityServiceApi identityServiceApi, LoginServiceApi loginServiceApi, OAuthServiceApi oAuthServiceApi, IAuthSharedPreferencesManager authSharedPreferencesManager, IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager, IADSSOEnvironment authEnvironment, IHttpAuthorizerFactory httpAuthorizerFactory, IAttendeeProfileModel attendeeProfileModel, ILogOutEventBuilder logOutEventBuilder, CrashReporterApi crashReporterApi, ISchedulerProvider schedulerProvider, Bus bus, @OAuthServiceEndpoint Endpoint oAuthServiceEndpoint) {
        // The constructor takes the OAuth endpoint third, right after loginServiceApi, while this
        // method receives it last; the arguments are positional, so keep that mapping when adding
        // parameters.
        return new AuthController(identityServiceApi, loginServiceApi, oAuthServiceEndpoint, oAuthServiceApi, authSharedPreferencesManager, attendeeAuthPreferenceManager, authEnvironment, httpAuthorizerFactory, attendeeProfileModel, logOutEventBuilder, crashReporterApi, schedulerProvider, bus);
    }

    /**
     * Both event builders are built from the same telemetry and preferences manager, and as
     * singletons each is created once per graph.
     */
    @Provides
    @Singleton
    public AuthenticationEventBuilder provideAuthenticationEventBuilder(ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        return new AuthenticationEventBuilder(telemetry, telemetrySharedPreferencesManager);
    }

    /**
     * Exposed only as ILogOutEventBuilder, which is the type provideAuthController asks for.
     */
    @Provides @Singleton
    public ILogOutEventBuilder provideLogOutEventBuilder(ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        return new LogOutEventBuilder(telemetry, telemetrySharedPreferencesManager);
    }

    /**
     * Unscoped, so each injection makes a new AttendeeAuthPreferenceManager; Android returns the
     * same SharedPreferences object for a given name within a process, so these managers read and
     * write the same stored data.
     */
    @Provides
    IAttendeeAuthPreferenceManager provideAttendeeAuthPreferenceManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return new AttendeeAuthPreferenceManager(context.getSharedPreferences(G2W_V2_USER_AUTH, Context.MODE_PRIVATE));
    }

    @Provides
    IAttendeeOutOfSessionController provideAttendeeOutOfSessionController(AttendeeServiceApi attendeeServiceApi, WebinarServiceApi webinarServiceApi, RegistrationServiceApi registrationServiceApi, IAuthController authController, ICalendarEventController calendarEventController, ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel, ISchedulerProvider schedulersProvider) {
        return new AttendeeOutOfSessionController(attendeeServiceApi, webinarServiceApi, registrationServiceApi, authController, calendarEventController, calendarUpcomingWebinarsModel, schedulersProvider);
    }
}
