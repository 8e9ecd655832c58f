/*
 * Builds an IOutOfSessionController by passing ten dependencies to
 * OutOfSessionModule.provideOutOfSessionController. These are the webinar and reporting service
 * APIs, the auth controller, the handouts, Q&A, survey and recordings past-session models, the
 * organizer details model, a scheduler provider and an Otto Bus. The factory holds the module and
 * one unresolved Provider per dependency. get() forwards them to provideInstance, which resolves
 * each provider and calls the static proxy, where the module builds the controller and a null
 * result is rejected. The constructor, create, provideInstance and the proxy list the dependencies
 * in the same order.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.model.api.ISurveyDetailsForPastSessionModel;
import com.mivilin.gotowebinar.networking.api.ReportingServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfSessionModule_ProvideOutOfSessionControllerFactory implements Factory<IOutOfSessionController> {
  private final OutOfSessionModule module;

  /**
   * Each provider field is stored as given and called only inside provideInstance, so no
   * dependency is touched when the factory is built.
   */
  private final Provider<WebinarServiceApi> webinarServiceApiProvider;

  private final Provider<ReportingServiceApi> reportingServiceApiProvider;

  private final Provider<IAuthController> authControllerProvider;

  private final Provider<IHandoutsForPastSessionModel> handoutsForPastSessionsModelProvider;

  private final Provider<IOrganizerDetailsModel> organizerDetailsModelProvider;

  private final Provider<IQAndADetailsForPastSessionModel> qAndADetailsForPastSessionsModelProvider;

  private final Provider<ISurveyDetailsForPastSessionModel> surveyDetailsForPastSessionModelProvider;

  private final Provider<IRecordingsForPastSessionsModel> recordingsForPastSessionsModelProvider;

  /**
   * This is resolved to an ISchedulerProvider object in provideInstance and passed to the module
   * alongside the Bus; this factory does not use it itself.
   */
  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<Bus> busProvider;

  /**
   * The constructor only stores references, and create does the same through this constructor, in
   * exactly the order the module method expects them.
   */
  public OutOfSessionModule_ProvideOutOfSessionControllerFactory(OutOfSessionModule module,
      Provider<WebinarServiceApi> webinarServiceApiProvider,
      Provider<ReportingServiceApi> reportingServiceApiProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<IHandoutsForPastSessionModel> handoutsForPastSessionsModelProvider,
      Provider<IOrganizerDetailsModel> organizerDetailsModelProvider,
      Provider<IQAndADetailsForPastSessionModel> qAndADetailsForPastSessionsModelProvider,
      Provider<ISurveyDetailsForPastSessionModel> surveyDetailsForPastSessionModelProvider,
      Provider<IRecordingsForPastSessionsModel> recordingsForPastSessionsModelProvider,
      Provider<ISchedulerProvider> schedulerProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.webinarServiceApiProvider = webinarServiceApiProvider;
    this.reportingServiceApiProvider = reportingServiceApiProvider;
    this.authControllerProvider = authControllerProvider;
    this.handoutsForPastSessionsModelProvider = handoutsForPastSessionsModelProvider;
    this.organizerDetailsModelProvider = organizerDetailsModelProvider;
    this.qAndADetailsForPastSessionsModelProvider = qAndADetailsForPastSessionsModelProvider;
    this.surveyDetailsForPastSessionModelProvider = surveyDetailsForPastSessionModelProvider;
    this.recordingsForPastSessionsModelProvider = recordingsForPastSessionsModelProvider;
    this.schedulerProvider = schedulerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IOutOfSessionController get() {
    // Passing the fields rather than resolved objects keeps resolution in one place, so get() and
    // any direct caller of provideInstance behave the same.
    return provideInstance(module, webinarServiceApiProvider, reportingServiceApiProvider, authControllerProvider, handoutsForPastSessionsModelProvider, organizerDetailsModelProvider, qAndADetailsForPastSessionsModelProvider, surveyDetailsForPastSessionModelProvider, recordingsForPastSessionsModelProvider, schedulerProvider, busProvider);
  }

  public static IOutOfSessionController provideInstance(OutOfSessionModule module,
      Provider<WebinarServiceApi> webinarServiceApiProvider,
      Provider<ReportingServiceApi> reportingServiceApiProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<IHandoutsForPastSessionModel> handoutsForPastSessionsModelProvider,
      Provider<IOrganizerDetailsModel> organizerDetailsModelProvider,
      Provider<IQAndADetailsForPastSessionModel> qAndADetailsForPastSessionsModelProvider,
      Provider<ISurveyDetailsForPastSessionModel> surveyDetailsForPastSessionModelProvider,
      Provider<IRecordingsForPastSessionsModel> recordingsForPastSessionsModelProvider,
      Provider<ISchedulerProvider> schedulerProvider, Provider<Bus> busProvider) {
    // Every provider is resolved on each call, in argument order from webinarServiceApiProvider to
    // busProvider. If any provider throws, the ones after it are not resolved and the module
    // method is not called. No result is stored here, so two get() calls make two module calls.
    return proxyProvideOutOfSessionController(module, webinarServiceApiProvider.get(), reportingServiceApiProvider.get(), authControllerProvider.get(), handoutsForPastSessionsModelProvider.get(), organizerDetailsModelProvider.get(), qAndADetailsForPastSessionsModelProvider.get(), surveyDetailsForPastSessionModelProvider.get(), recordingsForPastSessionsModelProvider.get(), schedulerProvider.get(), busProvider.get());
  }

  /**
   * Static counterpart of the constructor: it stores the providers without resolving any of them,
   * so creating the factory has no effect on the dependencies.
   */
  public static OutOfSessionModule_ProvideOutOfSessionControllerFactory create(
      OutOfSessionModule module, Provider<WebinarServiceApi> webinarServiceApiProvider,
      Provider<ReportingServiceApi> reportingServiceApiProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<IHandoutsForPastSessionModel> handoutsForPastSessionsModelProvider,
      Provider<IOrganizerDetailsModel> organizerDetailsModelProvider,
      Provider<IQAndADetailsForPastSessionModel> qAndADetailsForPastSessionsModelProvider,
      Provider<ISurveyDetailsForPastSessionModel> surveyDetailsForPastSessionModelProvider,
      Provider<IRecordingsForPastSessionsModel> recordingsForPastSessionsModelProvider,
      Provider<ISchedulerProvider> schedulerProvider, Provider<Bus> busProvider) {
    return new OutOfSessionModule_ProvideOutOfSessionControllerFactory(module, webinarServiceApiProvider, reportingServiceApiProvider, authControllerProvider, handoutsForPastSessionsModelProvider, organizerDetailsModelProvider, qAndADetailsForPastSessionsModelProvider, surveyDetailsForPastSessionModelProvider, recordingsForPastSessionsModelProvider, schedulerProvider, busProvider);
  }

  /**
   * Takes already-resolved objects even though the parameter names end in Provider;
   * schedulerProvider is an ISchedulerProvider instance and busProvider is the Bus itself. Callers
   * holding real objects can call this directly and bypass Provider resolution.
   */
  public static IOutOfSessionController proxyProvideOutOfSessionController(OutOfSessionModule instance,
      WebinarServiceApi webinarServiceApiProvider, ReportingServiceApi reportingServiceApiProvider,
      IAuthController authControllerProvider,
      IHandoutsForPastSessionModel handoutsForPastSessionsModelProvider,
      IOrganizerDetailsModel organizerDetailsModelProvider,
      IQAndADetailsForPastSessionModel qAndADetailsForPastSessionsModelProvider,
      ISurveyDetailsForPastSessionModel surveyDetailsForPastSessionModelProvider,
      IRecordingsForPastSessionsModel recordingsForPastSessionsModelProvider,
      ISchedulerProvider schedulerProvider, Bus busProvider) {
    // The ten objects reach the module in the order they are declared. A null controller from the
    // module raises a NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideOutOfSessionController(webinarServiceApiProvider, reportingServiceApiProvider, authControllerProvider, handoutsForPastSessionsModelProvider, organizerDetailsModelProvider, qAndADetailsForPastSessionsModelProvider, surveyDetailsForPastSessionModelProvider, recordingsForPastSessionsModelProvider, schedulerProvider, busProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
