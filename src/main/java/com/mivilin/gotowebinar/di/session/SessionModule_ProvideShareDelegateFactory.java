/*
 * Supplies an IShareDelegate by resolving a session, webinar info, event bus and
 * SessionEventBuilder, and passing them to SessionModule.provideShareDelegate. Construction only
 * stores the providers, and each get resolves them through provideInstance and then calls the
 * module in proxyProvideShareDelegate, which rejects null.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.delegate.api.IShareDelegate;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideShareDelegateFactory implements Factory<IShareDelegate> {
  /**
   * The module that builds each share delegate. It is reused for every call and not checked for
   * null here.
   */
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<IWebinarInfo> webinarInfoProvider;

  private final Provider<Bus> busProvider;

  /**
   * If this provider is wired to the event builder factory in this package, resolving it also
   * resolves that builder's six inputs each time get runs here.
   */
  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  public SessionModule_ProvideShareDelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.webinarInfoProvider = webinarInfoProvider;
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
  }

  @Override
  public IShareDelegate get() {
    return provideInstance(
        module,
        sessionProvider,
        webinarInfoProvider,
        busProvider,
        sessionEventBuilderProvider);
  }

  public static IShareDelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    // Arguments are resolved left to right, so the session comes first and the event builder last.
    // A throw from any provider stops the rest and skips the module call.
    return proxyProvideShareDelegate(
        module,
        sessionProvider.get(),
        webinarInfoProvider.get(),
        busProvider.get(),
        sessionEventBuilderProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same argument order.
   */
  public static SessionModule_ProvideShareDelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    return new SessionModule_ProvideShareDelegateFactory(
        module, sessionProvider, webinarInfoProvider, busProvider, sessionEventBuilderProvider);
  }

  public static IShareDelegate proxyProvideShareDelegate(
      SessionModule instance,
      ISession session,
      IWebinarInfo webinarInfo,
      Bus bus,
      SessionEventBuilder sessionEventBuilder) {
    // A null from provideShareDelegate becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideShareDelegate(session, webinarInfo, bus, sessionEventBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
