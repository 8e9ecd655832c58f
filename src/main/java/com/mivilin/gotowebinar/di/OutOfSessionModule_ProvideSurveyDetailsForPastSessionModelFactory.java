/*
 * Supplies an ISurveyDetailsForPastSessionModel from
 * OutOfSessionModule.provideSurveyDetailsForPastSessionModel, which takes no dependencies; get(),
 * provideInstance and the proxy method form one straight call chain that ends in a null check.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.ISurveyDetailsForPastSessionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideSurveyDetailsForPastSessionModelFactory implements Factory<ISurveyDetailsForPastSessionModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideSurveyDetailsForPastSessionModelFactory(OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public ISurveyDetailsForPastSessionModel get() {
    // Holds only the module, so each get() yields whatever the module returns on that call.
    return provideInstance(module);
  }

  public static ISurveyDetailsForPastSessionModel provideInstance(OutOfSessionModule module) {
    return proxyProvideSurveyDetailsForPastSessionModel(module);
  }

  public static OutOfSessionModule_ProvideSurveyDetailsForPastSessionModelFactory create(OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideSurveyDetailsForPastSessionModelFactory(module);
  }

  public static ISurveyDetailsForPastSessionModel proxyProvideSurveyDetailsForPastSessionModel(OutOfSessionModule instance) {
    // Fails with NullPointerException and this message if the module returns null; a null module
    // instance fails earlier, at the method call.
    return Preconditions.checkNotNull(instance.provideSurveyDetailsForPastSessionModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
