/*
 * Supplies an IVideoPushModel to Dagger by calling provideVideoPushModel on the SessionModule held
 * from construction. get, provideInstance and proxyProvideVideoPushModel form one chain. The chain
 * ends in a null check, so a null from the module surfaces here rather than later in the object
 * that receives it.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IVideoPushModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideVideoPushModelFactory implements Factory<IVideoPushModel> {
  private final SessionModule module;

  public SessionModule_ProvideVideoPushModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IVideoPushModel get() {
    return provideInstance(module);
  }

  public static IVideoPushModel provideInstance(SessionModule module) {
    return proxyProvideVideoPushModel(module);
  }

  public static SessionModule_ProvideVideoPushModelFactory create(SessionModule module) {
    return new SessionModule_ProvideVideoPushModelFactory(module);
  }

  public static IVideoPushModel proxyProvideVideoPushModel(SessionModule instance) {
    // Preconditions.checkNotNull throws with this message when provideVideoPushModel returns null,
    // so every caller of get receives a non-null model or an exception.
    return Preconditions.checkNotNull(instance.provideVideoPushModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
