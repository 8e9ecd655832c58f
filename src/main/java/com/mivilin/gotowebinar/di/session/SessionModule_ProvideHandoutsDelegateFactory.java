/*
 * Supplies an IHandoutsDelegate by resolving an ISession, an IHandoutsModel, an Otto Bus, an
 * IWebinarInfo and a HandoutsApi and passing them to SessionModule.provideHandoutsDelegate. The
 * IHandoutsModel is the type the handouts model factory produces. Each get() repeats the get(),
 * provideInstance(), proxy chain with no caching, so all five Providers are queried on every
 * request.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.delegate.api.IHandoutsDelegate;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.api.HandoutsApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideHandoutsDelegateFactory
    implements Factory<IHandoutsDelegate> {
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<IHandoutsModel> handoutsModelProvider;

  private final Provider<Bus> busProvider;

  private final Provider<IWebinarInfo> webinarInfoProvider;

  private final Provider<HandoutsApi> handoutsApiProvider;

  /**
   * Stores references only. Null Providers are not rejected here and would fail when
   * provideInstance calls get() on them.
   */
  public SessionModule_ProvideHandoutsDelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IHandoutsModel> handoutsModelProvider,
      Provider<Bus> busProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<HandoutsApi> handoutsApiProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.handoutsModelProvider = handoutsModelProvider;
    this.busProvider = busProvider;
    this.webinarInfoProvider = webinarInfoProvider;
    this.handoutsApiProvider = handoutsApiProvider;
  }

  @Override
  public IHandoutsDelegate get() {
    // Delegates to the static builder so instance and static callers run the same steps.
    return provideInstance(
        module,
        sessionProvider,
        handoutsModelProvider,
        busProvider,
        webinarInfoProvider,
        handoutsApiProvider);
  }

  public static IHandoutsDelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IHandoutsModel> handoutsModelProvider,
      Provider<Bus> busProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<HandoutsApi> handoutsApiProvider) {
    // Providers are queried left to right: session, handouts model, bus, webinar info, then the
    // handouts API. A throw from an earlier one skips the rest and the module call.
    return proxyProvideHandoutsDelegate(
        module,
        sessionProvider.get(),
        handoutsModelProvider.get(),
        busProvider.get(),
        webinarInfoProvider.get(),
        handoutsApiProvider.get());
  }

  /**
   * Static alias for the constructor with matching parameter order. It adds no validation.
   */
  public static SessionModule_ProvideHandoutsDelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IHandoutsModel> handoutsModelProvider,
      Provider<Bus> busProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<HandoutsApi> handoutsApiProvider) {
    return new SessionModule_ProvideHandoutsDelegateFactory(
        module,
        sessionProvider,
        handoutsModelProvider,
        busProvider,
        webinarInfoProvider,
        handoutsApiProvider);
  }

  /**
   * Accepts already-resolved values, named model and bus here, and forwards them unchanged to the
   * module.
   */
  public static IHandoutsDelegate proxyProvideHandoutsDelegate(
      SessionModule instance,
      ISession session,
      IHandoutsModel model,
      Bus bus,
      IWebinarInfo webinarInfo,
      HandoutsApi handoutsApi) {
    // A null delegate from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideHandoutsDelegate(session, model, bus, webinarInfo, handoutsApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
