/*
 * Supplies an ISessionModel by passing a resolved ISession and IWebinarInfo to
 * SessionModule.provideSessionModel. The providers are stored at construction and queried only
 * when get runs. The session delegate and session notifier factories in this package take a
 * provider of this type.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionModelFactory implements Factory<ISessionModel> {
  /**
   * The module that builds each session model. Only the two providers below feed it, and no state
   * is kept between calls.
   */
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<IWebinarInfo> webinarInfoProvider;

  public SessionModule_ProvideSessionModelFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IWebinarInfo> webinarInfoProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.webinarInfoProvider = webinarInfoProvider;
  }

  @Override
  public ISessionModel get() {
    return provideInstance(module, sessionProvider, webinarInfoProvider);
  }

  public static ISessionModel provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IWebinarInfo> webinarInfoProvider) {
    // Both providers are queried on every call, session first, then webinar info. Whether they
    // return the same objects each time is decided by their own scoping.
    return proxyProvideSessionModel(module, sessionProvider.get(), webinarInfoProvider.get());
  }

  public static SessionModule_ProvideSessionModelFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IWebinarInfo> webinarInfoProvider) {
    return new SessionModule_ProvideSessionModelFactory(
        module, sessionProvider, webinarInfoProvider);
  }

  public static ISessionModel proxyProvideSessionModel(
      SessionModule instance, ISession session, IWebinarInfo webinarInfo) {
    // A null from provideSessionModel is rejected here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideSessionModel(session, webinarInfo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
