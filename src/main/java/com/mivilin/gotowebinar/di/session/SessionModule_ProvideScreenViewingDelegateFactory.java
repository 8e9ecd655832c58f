/*
 * Produces an IScreenViewingDelegate from the SessionModule plus four providers: session, screen
 * viewing model, Otto Bus and session event builder. The providers are stored at construction and
 * resolved inside provideInstance on each get(). The objects go to
 * proxyProvideScreenViewingDelegate, which calls provideScreenViewingDelegate and refuses a null
 * result.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.delegate.api.IScreenViewingDelegate;
import com.mivilin.gotowebinar.model.api.IScreenViewingModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideScreenViewingDelegateFactory
    implements Factory<IScreenViewingDelegate> {
  private final SessionModule module;

  /**
   * Held unresolved so the session is only looked up when a delegate is requested.
   */
  private final Provider<ISession> sessionProvider;

  private final Provider<IScreenViewingModel> screenViewingModelProvider;

  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  public SessionModule_ProvideScreenViewingDelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IScreenViewingModel> screenViewingModelProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.screenViewingModelProvider = screenViewingModelProvider;
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
  }

  @Override
  public IScreenViewingDelegate get() {
    // Each call rebuilds through the module; this class holds no delegate between calls.
    return provideInstance(module, sessionProvider, screenViewingModelProvider, busProvider, sessionEventBuilderProvider);
  }

  public static IScreenViewingDelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IScreenViewingModel> screenViewingModelProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    // The providers are asked in argument order, session first and event builder last; an
    // exception from one leaves the later ones unasked.
    return proxyProvideScreenViewingDelegate(
        module,
        sessionProvider.get(),
        screenViewingModelProvider.get(),
        busProvider.get(),
        sessionEventBuilderProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameter order.
   */
  public static SessionModule_ProvideScreenViewingDelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IScreenViewingModel> screenViewingModelProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    return new SessionModule_ProvideScreenViewingDelegateFactory(
        module,
        sessionProvider,
        screenViewingModelProvider,
        busProvider,
        sessionEventBuilderProvider);
  }

  /**
   * Accepts already resolved objects; a null from provideScreenViewingDelegate makes checkNotNull
   * throw NullPointerException with the message below.
   */
  public static IScreenViewingDelegate proxyProvideScreenViewingDelegate(
      SessionModule instance,
      ISession session,
      IScreenViewingModel screenViewingModel,
      Bus bus,
      SessionEventBuilder sessionEventBuilder) {
    return Preconditions.checkNotNull(
        instance.provideScreenViewingDelegate(
            session, screenViewingModel, bus, sessionEventBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
