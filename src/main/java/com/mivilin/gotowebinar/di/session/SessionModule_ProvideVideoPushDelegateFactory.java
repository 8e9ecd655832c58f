/*
 * Supplies a VideoPushDelegate by resolving a session, IVideoPushModel, webinar info,
 * SessionEventBuilder and event bus, and passing them to SessionModule.provideVideoPushDelegate.
 * The type produced is the concrete VideoPushDelegate class rather than an interface, unlike the
 * other delegate factories in this package. Construction only stores the providers. Each get
 * resolves them through provideInstance and calls the module in proxyProvideVideoPushDelegate,
 * which turns a null result into an exception.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.delegate.VideoPushDelegate;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideVideoPushDelegateFactory implements Factory<VideoPushDelegate> {
  /**
   * The module whose provideVideoPushDelegate builds every result. It is reused across calls and
   * not checked for null here.
   */
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<IVideoPushModel> videoPushModelProvider;

  private final Provider<IWebinarInfo> webinarInfoProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  /**
   * The bus is the last argument here, while the share and video delegate factories take it
   * earlier. The field order mirrors the module method's parameter order.
   */
  private final Provider<Bus> busProvider;

  public SessionModule_ProvideVideoPushDelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IVideoPushModel> videoPushModelProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.videoPushModelProvider = videoPushModelProvider;
    this.webinarInfoProvider = webinarInfoProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.busProvider = busProvider;
  }

  @Override
  public VideoPushDelegate get() {
    // Nothing is cached here, so each call asks the module again; sharing one delegate depends on
    // scoping outside this class.
    return provideInstance(
        module,
        sessionProvider,
        videoPushModelProvider,
        webinarInfoProvider,
        sessionEventBuilderProvider,
        busProvider);
  }

  public static VideoPushDelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IVideoPushModel> videoPushModelProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<Bus> busProvider) {
    // Values are resolved left to right, from the session through the bus. A throw from any
    // provider skips the rest and the module call.
    return proxyProvideVideoPushDelegate(
        module,
        sessionProvider.get(),
        videoPushModelProvider.get(),
        webinarInfoProvider.get(),
        sessionEventBuilderProvider.get(),
        busProvider.get());
  }

  /**
   * Static counterpart of the constructor. Its argument order must match the field assignments,
   * because the event builder and bus providers sit after the model providers.
   */
  public static SessionModule_ProvideVideoPushDelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IVideoPushModel> videoPushModelProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<Bus> busProvider) {
    return new SessionModule_ProvideVideoPushDelegateFactory(
        module,
        sessionProvider,
        videoPushModelProvider,
        webinarInfoProvider,
        sessionEventBuilderProvider,
        busProvider);
  }

  public static VideoPushDelegate proxyProvideVideoPushDelegate(
      SessionModule instance,
      ISession session,
      IVideoPushModel videoPushModel,
      IWebinarInfo webinarInfo,
      SessionEventBuilder sessionEventBuilder,
      Bus bus) {
    // A null from provideVideoPushDelegate becomes a NullPointerException with this message, so
    // callers never receive a null delegate.
    return Preconditions.checkNotNull(
        instance.provideVideoPushDelegate(session, videoPushModel, webinarInfo, sessionEventBuilder, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
