/*
 * Factory that supplies IFeedbackController by resolving a Context provider and an
 * IAuthSharedPreferencesManager provider and passing both to AppModule.provideFeedbackController.
 * The constructor and create() only store references. get() goes through provideInstance to the
 * proxy method, which rejects a null result. Since nothing is cached, each get() produces a new
 * FeedbackController.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.feedback.IFeedbackController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFeedbackControllerFactory implements Factory<IFeedbackController> {
  private final AppModule module;

  /**
   * Holds the Context binding; in AppModule that binding resolves to the application object.
   */
  private final Provider<Context> contextProvider;

  /**
   * Source of the auth preferences manager, which is not bound in AppModule and so has to come
   * from elsewhere in the graph.
   */
  private final Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider;

  public AppModule_ProvideFeedbackControllerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authSharedPreferencesManagerProvider = authSharedPreferencesManagerProvider;
  }

  @Override
  public IFeedbackController get() {
    return provideInstance(module, contextProvider, authSharedPreferencesManagerProvider);
  }

  public static IFeedbackController provideInstance(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider) {
    // Both providers are resolved on every call, Context first and then the preferences manager,
    // in the order the module method takes them.
    return proxyProvideFeedbackController(
        module, contextProvider.get(), authSharedPreferencesManagerProvider.get());
  }

  public static AppModule_ProvideFeedbackControllerFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider) {
    return new AppModule_ProvideFeedbackControllerFactory(
        module, contextProvider, authSharedPreferencesManagerProvider);
  }

  public static IFeedbackController proxyProvideFeedbackController(
      AppModule instance,
      Context context,
      IAuthSharedPreferencesManager authSharedPreferencesManager) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideFeedbackController(context, authSharedPreferencesManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
