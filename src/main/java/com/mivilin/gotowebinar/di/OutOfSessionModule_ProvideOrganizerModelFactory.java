/*
 * Assembles an IOrganizerModel from an upcoming-webinars model and a past-sessions model by
 * calling OutOfSessionModule.provideOrganizerModel. The factory keeps the module plus one provider
 * for each input. get() hands them to provideInstance, which resolves both and passes the results
 * to the static proxy, where the module builds the organizer model and a null result is rejected.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.model.api.IOrganizerPastSessionsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfSessionModule_ProvideOrganizerModelFactory implements Factory<IOrganizerModel> {
  private final OutOfSessionModule module;

  private final Provider<IOrganizerUpcomingWebinarsModel> organizerUpcomingWebinarsModelProvider;

  private final Provider<IOrganizerPastSessionsModel> organizerPastSessionsModelProvider;

  public OutOfSessionModule_ProvideOrganizerModelFactory(OutOfSessionModule module,
      Provider<IOrganizerUpcomingWebinarsModel> organizerUpcomingWebinarsModelProvider,
      Provider<IOrganizerPastSessionsModel> organizerPastSessionsModelProvider) {
    this.module = module;
    this.organizerUpcomingWebinarsModelProvider = organizerUpcomingWebinarsModelProvider;
    this.organizerPastSessionsModelProvider = organizerPastSessionsModelProvider;
  }

  @Override
  public IOrganizerModel get() {
    return provideInstance(module, organizerUpcomingWebinarsModelProvider, organizerPastSessionsModelProvider);
  }

  public static IOrganizerModel provideInstance(OutOfSessionModule module,
      Provider<IOrganizerUpcomingWebinarsModel> organizerUpcomingWebinarsModelProvider,
      Provider<IOrganizerPastSessionsModel> organizerPastSessionsModelProvider) {
    // The upcoming-webinars provider is resolved before the past-sessions provider because Java
    // evaluates arguments left to right. Both are resolved on every request, since this class
    // stores no result between calls.
    return proxyProvideOrganizerModel(module, organizerUpcomingWebinarsModelProvider.get(), organizerPastSessionsModelProvider.get());
  }

  public static OutOfSessionModule_ProvideOrganizerModelFactory create(OutOfSessionModule module,
      Provider<IOrganizerUpcomingWebinarsModel> organizerUpcomingWebinarsModelProvider,
      Provider<IOrganizerPastSessionsModel> organizerPastSessionsModelProvider) {
    return new OutOfSessionModule_ProvideOrganizerModelFactory(module, organizerUpcomingWebinarsModelProvider, organizerPastSessionsModelProvider);
  }

  /**
   * Despite their names, the two parameters after instance are already-resolved model objects, not
   * providers, so this can be called directly with real models.
   */
  public static IOrganizerModel proxyProvideOrganizerModel(OutOfSessionModule instance,
      IOrganizerUpcomingWebinarsModel organizerUpcomingWebinarsModelProvider,
      IOrganizerPastSessionsModel organizerPastSessionsModelProvider) {
    // The module receives the models in upcoming, then past order; a null result is turned into a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideOrganizerModel(organizerUpcomingWebinarsModelProvider, organizerPastSessionsModelProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
