/*
 * Supplies a JoinParamsModel by calling DataModule.provideJoinParamsModel(). get(),
 * provideInstance() and proxyProvideJoinParamsModel() form one chain, and create() only wraps the
 * module. Nothing is cached, so each get() returns whatever the module hands back.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.JoinParamsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideJoinParamsModelFactory implements Factory<JoinParamsModel> {
  private final DataModule module;

  public DataModule_ProvideJoinParamsModelFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public JoinParamsModel get() {
    return provideInstance(module);
  }

  public static JoinParamsModel provideInstance(DataModule module) {
    return proxyProvideJoinParamsModel(module);
  }

  public static DataModule_ProvideJoinParamsModelFactory create(DataModule module) {
    return new DataModule_ProvideJoinParamsModelFactory(module);
  }

  public static JoinParamsModel proxyProvideJoinParamsModel(DataModule instance) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideJoinParamsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
