/*
 * Supplies an ISignInUiTypeModel by calling OutOfSessionModule.provideSignInUiTypeModel with no
 * arguments; get() goes through provideInstance to the proxy method, which rejects a null result.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.ISignInUiTypeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideSignInUiTypeModelFactory implements Factory<ISignInUiTypeModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideSignInUiTypeModelFactory(OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public ISignInUiTypeModel get() {
    // Nothing is stored, so every call invokes the module method again.
    return provideInstance(module);
  }

  public static ISignInUiTypeModel provideInstance(OutOfSessionModule module) {
    return proxyProvideSignInUiTypeModel(module);
  }

  public static OutOfSessionModule_ProvideSignInUiTypeModelFactory create(OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideSignInUiTypeModelFactory(module);
  }

  public static ISignInUiTypeModel proxyProvideSignInUiTypeModel(OutOfSessionModule instance) {
    // A null return throws NullPointerException with this message rather than being handed out.
    return Preconditions.checkNotNull(instance.provideSignInUiTypeModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
