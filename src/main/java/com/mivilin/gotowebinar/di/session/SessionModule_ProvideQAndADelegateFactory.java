/*
 * Builds a QAndADelegate from the SessionModule with three dependencies: the session, the Q&A
 * model and the Otto Bus. Providers are stored at construction and resolved only inside
 * provideInstance. It passes the objects to proxyProvideQAndADelegate, which calls
 * provideQAndADelegate and rejects null.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.delegate.QAndADelegate;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideQAndADelegateFactory
    implements Factory<QAndADelegate> {
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<IQAndAModel> qAndAModelProvider;

  private final Provider<Bus> busProvider;

  public SessionModule_ProvideQAndADelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IQAndAModel> qAndAModelProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.qAndAModelProvider = qAndAModelProvider;
    this.busProvider = busProvider;
  }

  @Override
  public QAndADelegate get() {
    // Every call resolves the three providers again and asks the module for a delegate, so any
    // reuse must come from the providers or the module.
    return provideInstance(module, sessionProvider, qAndAModelProvider, busProvider);
  }

  public static QAndADelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IQAndAModel> qAndAModelProvider,
      Provider<Bus> busProvider) {
    // Resolution order is session, Q&A model, then Bus, following Java's left-to-right argument
    // evaluation.
    return proxyProvideQAndADelegate(
        module, sessionProvider.get(), qAndAModelProvider.get(), busProvider.get());
  }

  public static SessionModule_ProvideQAndADelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IQAndAModel> qAndAModelProvider,
      Provider<Bus> busProvider) {
    return new SessionModule_ProvideQAndADelegateFactory(
        module, sessionProvider, qAndAModelProvider, busProvider);
  }

  public static QAndADelegate proxyProvideQAndADelegate(
      SessionModule instance,
      ISession session,
      IQAndAModel qAndAModel,
      Bus bus) {
    // A null from provideQAndADelegate makes checkNotNull throw NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        instance.provideQAndADelegate(session, qAndAModel, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
