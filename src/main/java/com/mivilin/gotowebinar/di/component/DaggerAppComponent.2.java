package com.mivilin.gotowebinar.di.component;

import android.content.Context;
import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.di.AppModule;
import com.mivilin.gotowebinar.di.AppModule_ProvideRegistrationServiceEndPointFactory;
import com.mivilin.gotowebinar.di.DataModule;
import com.mivilin.gotowebinar.di.DataModule_ProvideUniqueIDFactory;
import com.mivilin.gotowebinar.di.ReleaseAppModule;
import com.mivilin.gotowebinar.di.ReleaseAppModule_ProvidePaymentsServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAppModule_ProvideRegistrationServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideAttendeeServiceApiFactory;
import com.mivilin.gotowebinar.di.TelemetryModule;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideDeleteAppDialogEventBuilderFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideSurveyEventBuilderFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAttendeeOutOfSessionControllerFactory;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.networking.api.AttendeeServiceApi;
import com.mivilin.gotowebinar.networking.api.PaymentsServiceApi;
import com.mivilin.gotowebinar.networking.api.RegistrationServiceApi;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.telemetry.DeleteAppDialogEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.SurveyEventBuilder;

import javax.inject.Provider;

import retrofit.Endpoint;

/**
 * Generated Dagger graph for the application. Each private getter builds a fresh object on every
 * call by passing its module and dependencies to the module's provider method; only values behind
 * a Provider field can be shared, depending on how that provider was built.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<Context> provideApplicationContextProvider;
    private Provider<IAuthController> provideAuthControllerProvider;
    private Provider<ICalendarEventController> provideCalendarEventControllerProvider;
    private Provider<ICalendarUpcomingWebinarsModel> provideCalendarUpcomingWebinarsModelProvider;
    private Provider<ISchedulerProvider> provideSchedulerProvider;
    private Provider<ITelemetry> provideTelemetryProvider;
    private ReleaseAuthModule releaseAuthModule;
    private DataModule dataModule;
    private AuthModule authModule;
    private AppModule appModule;
    private ReleaseAppModule releaseAppModule;
    private TelemetryModule telemetryModule;

    /**
     * Uses the same endpoint getter as the payments API, so both services resolve against the
     * registration endpoint of the current environment.
     */
    private RegistrationServiceApi getRegistrationServiceApi() {
        return ReleaseAppModule_ProvideRegistrationServiceApiFactory.proxyProvideRegistrationServiceApi(releaseAppModule,
                getRegistrationServiceEndpointEndpoint());
    }

    /**
     * The telemetry instance comes from the provider, while the shared-preferences manager is
     * rebuilt on each call; the survey builder takes the same two inputs.
     */
    private DeleteAppDialogEventBuilder getDeleteAppDialogEventBuilder() {
        return TelemetryModule_ProvideDeleteAppDialogEventBuilderFactory.proxyProvideDeleteAppDialogEventBuilder(telemetryModule,
                provideTelemetryProvider.get(), getTelemetrySharedPreferencesManager());
    }

    private SurveyEventBuilder getSurveyEventBuilder() {
        return TelemetryModule_ProvideSurveyEventBuilderFactory.proxyProvideSurveyEventBuilder(telemetryModule,
                provideTelemetryProvider.get(), getTelemetrySharedPreferencesManager());
    }

    /**
     * Every call constructs three service APIs and draws five provider values, so callers that
     * keep the controller should hold on to it rather than call this again.
     */
    private IAttendeeOutOfSessionController getIAttendeeOutOfSessionController() {
        return AuthModule_ProvideAttendeeOutOfSessionControllerFactory.proxyProvideAttendeeOutOfSessionController(authModule,
                getAttendeeServiceApi(), getWebinarServiceApi(), getRegistrationServiceApi(),
                provideAuthControllerProvider.get(), provideCalendarEventControllerProvider.get(),
                provideCalendarUpcomingWebinarsModelProvider.get(), provideSchedulerProvider.get());
    }

    /**
     * The ID is computed each call from the application context; any stability across calls rests
     * on the module, not on this graph.
     */
    private String getUniqueIDString() {
        return DataModule_ProvideUniqueIDFactory.proxyProvideUniqueID(dataModule,
                provideApplicationContextProvider.get());
    }

    /**
     * Shares the registration endpoint, so moving registration to another environment moves
     * payments with it.
     */
    private PaymentsServiceApi getPaymentsServiceApi() {
        return ReleaseAppModule_ProvidePaymentsServiceApiFactory.proxyProvidePaymentsServiceApi(releaseAppModule,
                getRegistrationServiceEndpointEndpoint());
    }

    private AttendeeServiceApi getAttendeeServiceApi() {
        return ReleaseAuthModule_ProvideAttendeeServiceApiFactory.proxyProvideAttendeeServiceApi(releaseAuthModule,
                getAttendeeServiceEndpointEndpoint());
    }

    /**
     * Evaluated per call from the current environment, so an environment change is picked up by
     * the next API built, not by ones already created.
     */
    private Endpoint getRegistrationServiceEndpointEndpoint() {
        return AppModule_ProvideRegistrationServiceEndPointFactory.proxyProvideRegistrationServiceEndPoint(appModule,
                getCurrentEnvironmentEnvironment());
    }
}
