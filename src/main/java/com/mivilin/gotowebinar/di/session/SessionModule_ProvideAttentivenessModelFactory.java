/*
 * Produces IAttentivenessModel instances for Dagger by calling
 * SessionModule.provideAttentivenessModel, which needs no other bindings, and rejects a null
 * result with a NullPointerException. Each get() calls the module again, so sharing one model per
 * session is left to the component's scoping.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IAttentivenessModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideAttentivenessModelFactory
    implements Factory<IAttentivenessModel> {
  private final SessionModule module;

  public SessionModule_ProvideAttentivenessModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IAttentivenessModel get() {
    return provideInstance(module);
  }

  public static IAttentivenessModel provideInstance(SessionModule module) {
    return proxyProvideAttentivenessModel(module);
  }

  public static SessionModule_ProvideAttentivenessModelFactory create(SessionModule module) {
    return new SessionModule_ProvideAttentivenessModelFactory(module);
  }

  public static IAttentivenessModel proxyProvideAttentivenessModel(SessionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAttentivenessModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
