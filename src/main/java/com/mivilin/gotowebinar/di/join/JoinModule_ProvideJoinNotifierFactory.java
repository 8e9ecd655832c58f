/*
 * Supplies IJoinNotifier by reading the Context provider on each get and passing that context to
 * JoinModule.provideJoinNotifier, which builds a new JoinNotifier around it. Nothing is cached
 * here, so reusing one notifier within a join depends on the scope applied by the component.
 */
package com.mivilin.gotowebinar.di.join;

import android.content.Context;

import com.mivilin.gotowebinar.notification.api.IJoinNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinModule_ProvideJoinNotifierFactory
    implements Factory<IJoinNotifier> {
  private final JoinModule module;

  private final Provider<Context> contextProvider;

  public JoinModule_ProvideJoinNotifierFactory(
      JoinModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IJoinNotifier get() {
    return provideInstance(module, contextProvider);
  }

  public static IJoinNotifier provideInstance(
      JoinModule module, Provider<Context> contextProvider) {
    return proxyProvideJoinNotifier(module, contextProvider.get());
  }

  public static JoinModule_ProvideJoinNotifierFactory create(
      JoinModule module, Provider<Context> contextProvider) {
    return new JoinModule_ProvideJoinNotifierFactory(module, contextProvider);
  }

  public static IJoinNotifier proxyProvideJoinNotifier(
      JoinModule instance, Context context) {
    // A null notifier is rejected with a NullPointerException carrying this message, as the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(
        instance.provideJoinNotifier(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
