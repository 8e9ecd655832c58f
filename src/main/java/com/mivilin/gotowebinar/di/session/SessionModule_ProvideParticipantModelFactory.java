/*
 * Supplies an IParticipantModel by calling the SessionModule's provideParticipantModel each time
 * get() runs, passing through provideInstance and proxyProvideParticipantModel.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IParticipantModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideParticipantModelFactory
    implements Factory<IParticipantModel> {
  private final SessionModule module;

  public SessionModule_ProvideParticipantModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IParticipantModel get() {
    return provideInstance(module);
  }

  public static IParticipantModel provideInstance(SessionModule module) {
    return proxyProvideParticipantModel(module);
  }

  public static SessionModule_ProvideParticipantModelFactory create(SessionModule module) {
    return new SessionModule_ProvideParticipantModelFactory(module);
  }

  /**
   * The module method takes no arguments; a null result makes checkNotNull throw
   * NullPointerException with the message below rather than return null.
   */
  public static IParticipantModel proxyProvideParticipantModel(SessionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideParticipantModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
