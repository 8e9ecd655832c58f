/*
 * Creates an IScreenCaptureDelegate from the SessionModule and seven providers: session, screen
 * capture model, Otto Bus, session event builder, participant model, crash reporter and
 * feature-use event builder. The constructor and create() only store them. get() sends them to
 * provideInstance, which resolves each and calls proxyProvideScreenCaptureDelegate, where
 * provideScreenCaptureDelegate builds the delegate and a null result is rejected. Every stage
 * takes the same seven dependencies in the same order, with the IParticipantModel fifth, after the
 * event builder.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IScreenCaptureDelegate;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideScreenCaptureDelegateFactory
    implements Factory<IScreenCaptureDelegate> {
  /**
   * The module whose provideScreenCaptureDelegate performs the construction; the same module
   * object serves every get().
   */
  private final SessionModule module;

  /**
   * Dependencies are kept as providers so none is resolved before a delegate is asked for.
   */
  private final Provider<ISession> sessionProvider;

  private final Provider<IScreenCaptureModel> screenCaptureModelProvider;

  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  private final Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider;

  /**
   * Assigns fields only; no provider is called, so building the factory does not touch the
   * dependencies.
   */
  public SessionModule_ProvideScreenCaptureDelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IScreenCaptureModel> screenCaptureModelProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.screenCaptureModelProvider = screenCaptureModelProvider;
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.participantModelProvider = participantModelProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
    this.featureUsePolarisEventBuilderProvider = featureUsePolarisEventBuilderProvider;
  }

  /**
   * Nothing is cached: each call resolves all seven providers and calls the module method again.
   */
  @Override
  public IScreenCaptureDelegate get() {
    return provideInstance(
        module,
        sessionProvider,
        screenCaptureModelProvider,
        busProvider,
        sessionEventBuilderProvider,
        participantModelProvider,
        crashReporterApiProvider,
        featureUsePolarisEventBuilderProvider);
  }

  /**
   * Static so the delegate can be built from providers without a factory instance. Providers are
   * asked left to right, session first and feature-use event builder last; if one throws, those
   * after it are not asked.
   */
  public static IScreenCaptureDelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IScreenCaptureModel> screenCaptureModelProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {
    return proxyProvideScreenCaptureDelegate(
        module,
        sessionProvider.get(),
        screenCaptureModelProvider.get(),
        busProvider.get(),
        sessionEventBuilderProvider.get(),
        participantModelProvider.get(),
        crashReporterApiProvider.get(),
        featureUsePolarisEventBuilderProvider.get());
  }

  /**
   * Static equivalent of the constructor, keeping the same parameter order.
   */
  public static SessionModule_ProvideScreenCaptureDelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IScreenCaptureModel> screenCaptureModelProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {
    return new SessionModule_ProvideScreenCaptureDelegateFactory(
        module,
        sessionProvider,
        screenCaptureModelProvider,
        busProvider,
        sessionEventBuilderProvider,
        participantModelProvider,
        crashReporterApiProvider,
        featureUsePolarisEventBuilderProvider);
  }

  /**
   * Takes resolved objects, for callers that already hold them. A null from
   * provideScreenCaptureDelegate makes checkNotNull throw NullPointerException with the message
   * below.
   */
  public static IScreenCaptureDelegate proxyProvideScreenCaptureDelegate(
      SessionModule instance,
      ISession session,
      IScreenCaptureModel screenCaptureModel,
      Bus bus,
      SessionEventBuilder sessionEventBuilder,
      IParticipantModel participantModel,
      CrashReporterApi crashReporterApi,
      FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
    return Preconditions.checkNotNull(
        instance.provideScreenCaptureDelegate(
            session,
            screenCaptureModel,
            bus,
            sessionEventBuilder,
            participantModel,
            crashReporterApi,
            featureUsePolarisEventBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
