/*
 * Supplies the webinar service URL as a String by passing an Environment from its provider to
 * AppModule.provideWebinarServiceUrl. A call to get() runs through provideInstance to
 * proxyProvideWebinarServiceUrl, which refuses a null result.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWebinarServiceUrlFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Environment> environmentProvider;

  public AppModule_ProvideWebinarServiceUrlFactory(AppModule module, Provider<Environment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, environmentProvider);
  }

  public static String provideInstance(AppModule module, Provider<Environment> environmentProvider) {
    // The Environment is fetched on every call, so the URL follows the provider's current
    // environment. No String is kept between calls.
    return proxyProvideWebinarServiceUrl(module, environmentProvider.get());
  }

  public static AppModule_ProvideWebinarServiceUrlFactory create(AppModule module, Provider<Environment> environmentProvider) {
    return new AppModule_ProvideWebinarServiceUrlFactory(module, environmentProvider);
  }

  public static String proxyProvideWebinarServiceUrl(AppModule instance, Environment environment) {
    // A null URL from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideWebinarServiceUrl(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
