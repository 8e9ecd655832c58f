/*
 * Adapts AuthModule.provideAuthController to the Factory interface to supply the IAuthController.
 * The constructor and create() store the module and thirteen providers. get() passes them to
 * provideInstance, which resolves all thirteen and calls the proxy, which invokes the module
 * method and null-checks the result. The class keeps no instance of its own, so calling get() on
 * it twice builds two AuthControllers even though the module method is marked @Singleton.
 */
package com.mivilin.gotowebinar.di.auth;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.factory.api.IHttpAuthorizerFactory;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.networking.api.IdentityServiceApi;
import com.mivilin.gotowebinar.networking.api.LoginServiceApi;
import com.mivilin.gotowebinar.networking.api.OAuthServiceApi;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.telemetry.ILogOutEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AuthModule_ProvideAuthControllerFactory implements Factory<IAuthController> {
  private final AuthModule module;
  private final Provider<IdentityServiceApi> identityServiceApiProvider;
  private final Provider<LoginServiceApi> loginServiceApiProvider;
  private final Provider<OAuthServiceApi> oAuthServiceApiProvider;
  private final Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider;
  /**
   * The preference-manager binding is unscoped, so each read of this provider yields a newly built
   * AttendeeAuthPreferenceManager.
   */
  private final Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider;
  private final Provider<IADSSOEnvironment> authEnvironmentProvider;
  private final Provider<IHttpAuthorizerFactory> httpAuthorizerFactoryProvider;
  private final Provider<IAttendeeProfileModel> attendeeProfileModelProvider;
  private final Provider<ILogOutEventBuilder> logOutEventBuilderProvider;
  private final Provider<CrashReporterApi> crashReporterApiProvider;
  /**
   * Despite the name matching the wrapped type, this is a Provider whose get() yields the
   * ISchedulerProvider.
   */
  private final Provider<ISchedulerProvider> schedulerProvider;
  private final Provider<Bus> busProvider;
  private final Provider<Endpoint> oAuthServiceEndpointProvider;

  /**
   * Only stores providers; none are read until get(), so creating this factory builds no
   * dependencies.
   */
  public AuthModule_ProvideAuthControllerFactory(AuthModule module, Provider<IdentityServiceApi> identityServiceApiProvider, Provider<LoginServiceApi> loginServiceApiProvider, Provider<OAuthServiceApi> oAuthServiceApiProvider, Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider, Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider, Provider<IADSSOEnvironment> authEnvironmentProvider, Provider<IHttpAuthorizerFactory> httpAuthorizerFactoryProvider, Provider<IAttendeeProfileModel> attendeeProfileModelProvider, Provider<ILogOutEventBuilder> logOutEventBuilderProvider, Provider<CrashReporterApi> crashReporterApiProvider, Provider<ISchedulerProvider> schedulerProvider, Provider<Bus> busProvider, Provider<Endpoint> oAuthServiceEndpointProvider) {  
    this.module = module;
    this.identityServiceApiProvider = identityServiceApiProvider;
    this.loginServiceApiProvider = loginServiceApiProvider;
    this.oAuthServiceApiProvider = oAuthServiceApiProvider;
    this.authSharedPreferencesManagerProvider = authSharedPreferencesManagerProvider;
    this.attendeeAuthPreferenceManagerProvider = attendeeAuthPreferenceManagerProvider;
    this.authEnvironmentProvider = authEnvironmentProvider;
    this.httpAuthorizerFactoryProvider = httpAuthorizerFactoryProvider;
    this.attendeeProfileModelProvider = attendeeProfileModelProvider;
    this.logOutEventBuilderProvider = logOutEventBuilderProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.busProvider = busProvider;
    this.oAuthServiceEndpointProvider = oAuthServiceEndpointProvider;
  }

  @Override 
  public IAuthController get() {  
    return provideInstance(module, identityServiceApiProvider, loginServiceApiProvider, oAuthServiceApiProvider, authSharedPreferencesManagerProvider, attendeeAuthPreferenceManagerProvider, authEnvironmentProvider, httpAuthorizerFactoryProvider, attendeeProfileModelProvider, logOutEventBuilderProvider, crashReporterApiProvider, schedulerProvider, busProvider, oAuthServiceEndpointProvider);
  }

  public static IAuthController provideInstance(AuthModule module, Provider<IdentityServiceApi> identityServiceApiProvider, Provider<LoginServiceApi> loginServiceApiProvider, Provider<OAuthServiceApi> oAuthServiceApiProvider, Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider, Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider, Provider<IADSSOEnvironment> authEnvironmentProvider, Provider<IHttpAuthorizerFactory> httpAuthorizerFactoryProvider, Provider<IAttendeeProfileModel> attendeeProfileModelProvider, Provider<ILogOutEventBuilder> logOutEventBuilderProvider, Provider<CrashReporterApi> crashReporterApiProvider, Provider<ISchedulerProvider> schedulerProvider, Provider<Bus> busProvider, Provider<Endpoint> oAuthServiceEndpointProvider) {
    // Arguments resolve left to right in the module method's order, with the OAuth endpoint last;
    // if any provider throws, the later ones are never read and no controller is built.
    return proxyProvideAuthController(module, identityServiceApiProvider.get(), loginServiceApiProvider.get(), oAuthServiceApiProvider.get(), authSharedPreferencesManagerProvider.get(), attendeeAuthPreferenceManagerProvider.get(), authEnvironmentProvider.get(), httpAuthorizerFactoryProvider.get(), attendeeProfileModelProvider.get(), logOutEventBuilderProvider.get(), crashReporterApiProvider.get(), schedulerProvider.get(), busProvider.get(), oAuthServiceEndpointProvider.get());
  }

  /**
   * Equivalent to calling the constructor; a static entry point for wiring code.
   */
  public static AuthModule_ProvideAuthControllerFactory create(AuthModule module, Provider<IdentityServiceApi> identityServiceApiProvider, Provider<LoginServiceApi> loginServiceApiProvider, Provider<OAuthServiceApi> oAuthServiceApiProvider, Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider, Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider, Provider<IADSSOEnvironment> authEnvironmentProvider, Provider<IHttpAuthorizerFactory> httpAuthorizerFactoryProvider, Provider<IAttendeeProfileModel> attendeeProfileModelProvider, Provider<ILogOutEventBuilder> logOutEventBuilderProvider, Provider<CrashReporterApi> crashReporterApiProvider, Provider<ISchedulerProvider> schedulerProvider, Provider<Bus> busProvider, Provider<Endpoint> oAuthServiceEndpointProvider) {
    return new AuthModule_ProvideAuthControllerFactory(module, identityServiceApiProvider, loginServiceApiProvider, oAuthServiceApiProvider, authSharedPreferencesManagerProvider, attendeeAuthPreferenceManagerProvider, authEnvironmentProvider, httpAuthorizerFactoryProvider, attendeeProfileModelProvider, logOutEventBuilderProvider, crashReporterApiProvider, schedulerProvider, busProvider, oAuthServiceEndpointProvider);
  }

  /**
   * Parameter order follows AuthModule.provideAuthController, not the AuthController constructor,
   * which takes the endpoint third; the module method does that reordering.
   */
  public static IAuthController proxyProvideAuthController(AuthModule instance, IdentityServiceApi identityServiceApi, LoginServiceApi loginServiceApi, OAuthServiceApi oAuthServiceApi, IAuthSharedPreferencesManager authSharedPreferencesManager, IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager, IADSSOEnvironment authEnvironment, IHttpAuthorizerFactory httpAuthorizerFactory, IAttendeeProfileModel attendeeProfileModel, ILogOutEventBuilder logOutEventBuilder, CrashReporterApi crashReporterApi, ISchedulerProvider schedulerProvider, Bus bus, Endpoint oAuthServiceEndpoint) {
    // A null result becomes a NullPointerException with this message rather than a null controller
    // handed to consumers.
    return Preconditions.checkNotNull(instance.provideAuthController(identityServiceApi, loginServiceApi, oAuthServiceApi, authSharedPreferencesManager, attendeeAuthPreferenceManager, authEnvironment, httpAuthorizerFactory, attendeeProfileModel, logOutEventBuilder, crashReporterApi, schedulerProvider, bus, oAuthServiceEndpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
