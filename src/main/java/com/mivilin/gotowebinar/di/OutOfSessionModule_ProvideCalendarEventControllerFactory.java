/*
 * Supplies ICalendarEventController objects for injection by handing an Android Context to
 * OutOfSessionModule.provideCalendarEventController. get(), provideInstance and the static proxy
 * form one chain. get() passes its stored module and Context provider on, provideInstance resolves
 * the Context, and the proxy calls the module and refuses a null result.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.controller.api.ICalendarEventController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfSessionModule_ProvideCalendarEventControllerFactory implements Factory<ICalendarEventController> {
  private final OutOfSessionModule module;

  private final Provider<Context> contextProvider;

  public OutOfSessionModule_ProvideCalendarEventControllerFactory(OutOfSessionModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ICalendarEventController get() {
    return provideInstance(module, contextProvider);
  }

  public static ICalendarEventController provideInstance(OutOfSessionModule module,
      Provider<Context> contextProvider) {
    // The Context is resolved here, when an instance is requested, so building the factory or
    // calling create never touches the Context provider.
    return proxyProvideCalendarEventController(module, contextProvider.get());
  }

  public static OutOfSessionModule_ProvideCalendarEventControllerFactory create(
      OutOfSessionModule module, Provider<Context> contextProvider) {
    return new OutOfSessionModule_ProvideCalendarEventControllerFactory(module, contextProvider);
  }

  public static ICalendarEventController proxyProvideCalendarEventController(OutOfSessionModule instance,
      Context context) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCalendarEventController(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
