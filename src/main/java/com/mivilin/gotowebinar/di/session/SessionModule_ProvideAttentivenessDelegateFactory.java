/*
 * Produces IAttentivenessDelegate instances for Dagger by calling
 * SessionModule.provideAttentivenessDelegate. Each get() resolves the session and participant
 * model from their providers at call time. It passes them through
 * proxyProvideAttentivenessDelegate, which turns a null result into a NullPointerException. This
 * class caches nothing; one instance per session comes from the component's scoping.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.delegate.api.IAttentivenessDelegate;
import com.mivilin.gotowebinar.model.api.IParticipantModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideAttentivenessDelegateFactory
    implements Factory<IAttentivenessDelegate> {
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  public SessionModule_ProvideAttentivenessDelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IParticipantModel> participantModelProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.participantModelProvider = participantModelProvider;
  }

  @Override
  public IAttentivenessDelegate get() {
    return provideInstance(module, sessionProvider, participantModelProvider);
  }

  /**
   * Provider order matches the module method's parameters, session first and then participant
   * model. Both get() calls complete before the module method runs.
   */
  public static IAttentivenessDelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IParticipantModel> participantModelProvider) {
    return proxyProvideAttentivenessDelegate(
        module, sessionProvider.get(), participantModelProvider.get());
  }

  /**
   * Equivalent to the constructor; it lets the component build the factory from a static
   * reference.
   */
  public static SessionModule_ProvideAttentivenessDelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IParticipantModel> participantModelProvider) {
    return new SessionModule_ProvideAttentivenessDelegateFactory(
        module, sessionProvider, participantModelProvider);
  }

  public static IAttentivenessDelegate proxyProvideAttentivenessDelegate(
      SessionModule instance, ISession session, IParticipantModel participantModel) {
    return Preconditions.checkNotNull(
        instance.provideAttentivenessDelegate(session, participantModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
