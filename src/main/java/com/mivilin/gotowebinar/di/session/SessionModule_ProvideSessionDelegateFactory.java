/*
 * Supplies an ISessionDelegate by resolving a session, session model, event bus and crash reporter
 * from their providers and passing them to SessionModule.provideSessionDelegate. The constructor
 * and create only store the module and providers, and nothing is resolved until get runs. Each get
 * call goes through provideInstance, which pulls one value from each provider, and then
 * proxyProvideSessionDelegate, which calls the module and refuses a null result.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.ISessionDelegate;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionDelegateFactory implements Factory<ISessionDelegate> {
  /**
   * The single module instance that every get call delegates to. It is not null-checked here, so a
   * null module fails only when get reaches the module call.
   */
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<Bus> busProvider;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  public SessionModule_ProvideSessionDelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterApiProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.busProvider = busProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
  }

  /**
   * Nothing is cached in this class, so each call asks the module again; whether callers share one
   * delegate depends on scoping applied outside this factory.
   */
  @Override
  public ISessionDelegate get() {
    return provideInstance(
        module, sessionProvider, sessionModelProvider, busProvider, crashReporterApiProvider);
  }

  public static ISessionDelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterApiProvider) {
    // Java evaluates arguments left to right, so the session is resolved first and the crash
    // reporter last. If a provider throws, the later providers are never queried and the module is
    // not called.
    return proxyProvideSessionDelegate(
        module,
        sessionProvider.get(),
        sessionModelProvider.get(),
        busProvider.get(),
        crashReporterApiProvider.get());
  }

  /**
   * Static counterpart of the constructor, letting wiring code build this factory without calling
   * new directly.
   */
  public static SessionModule_ProvideSessionDelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterApiProvider) {
    return new SessionModule_ProvideSessionDelegateFactory(
        module, sessionProvider, sessionModelProvider, busProvider, crashReporterApiProvider);
  }

  public static ISessionDelegate proxyProvideSessionDelegate(
      SessionModule instance,
      ISession session,
      ISessionModel sessionModel,
      Bus bus,
      CrashReporterApi crashReporterApi) {
    // A null from provideSessionDelegate becomes a NullPointerException with this message, so
    // consumers of this factory never receive null.
    return Preconditions.checkNotNull(
        instance.provideSessionDelegate(session, sessionModel, bus, crashReporterApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
