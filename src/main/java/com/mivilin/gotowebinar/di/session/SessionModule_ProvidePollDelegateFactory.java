/*
 * Produces a PollDelegate from the SessionModule using four lazily resolved dependencies: session,
 * poll model, Otto Bus and session event builder. get() hands the stored providers to
 * provideInstance, which resolves each one and passes the objects to proxyProvidePollDelegate.
 * There providePollDelegate builds the delegate, and a null result is refused.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.delegate.PollDelegate;
import com.mivilin.gotowebinar.model.api.IPollModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvidePollDelegateFactory
    implements Factory<PollDelegate> {
  private final SessionModule module;

  /**
   * Held as providers so nothing is resolved until get() runs; each get() resolves them again.
   */
  private final Provider<ISession> sessionProvider;

  private final Provider<IPollModel> pollModelProvider;

  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  public SessionModule_ProvidePollDelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IPollModel> pollModelProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.pollModelProvider = pollModelProvider;
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
  }

  @Override
  public PollDelegate get() {
    // No caching here: every call goes back to the providers and to providePollDelegate.
    return provideInstance(module, sessionProvider, pollModelProvider, busProvider, sessionEventBuilderProvider);
  }

  public static PollDelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IPollModel> pollModelProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    // Arguments are evaluated left to right, so the session provider is asked first and the event
    // builder provider last. If one throws, the later ones are not asked.
    return proxyProvidePollDelegate(
        module,
        sessionProvider.get(),
        pollModelProvider.get(),
        busProvider.get(),
        sessionEventBuilderProvider.get());
  }

  public static SessionModule_ProvidePollDelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IPollModel> pollModelProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    return new SessionModule_ProvidePollDelegateFactory(
        module,
        sessionProvider,
        pollModelProvider,
        busProvider,
        sessionEventBuilderProvider);
  }

  /**
   * Accepts resolved objects directly; if providePollDelegate returns null, checkNotNull throws
   * NullPointerException with the message below.
   */
  public static PollDelegate proxyProvidePollDelegate(
      SessionModule instance,
      ISession session,
      IPollModel pollModel,
      Bus bus,
      SessionEventBuilder sessionEventBuilder) {
    return Preconditions.checkNotNull(
        instance.providePollDelegate(session, pollModel, bus, sessionEventBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
