/*
 * Builds an IParticipantDelegate from the SessionModule and seven dependency providers: session,
 * webinar info, participant model, attendee profile model, session event builder, Otto Bus and
 * crash reporter. The constructor or create() stores the providers unresolved. Each get() forwards
 * them to provideInstance, which calls get() on every provider and passes the resolved objects to
 * proxyProvideParticipantDelegate. That method invokes provideParticipantDelegate and rejects a
 * null result, so callers never receive null.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IParticipantDelegate;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideParticipantDelegateFactory
    implements Factory<IParticipantDelegate> {
  /**
   * The module whose provideParticipantDelegate does the actual construction; the same module
   * serves every get() call.
   */
  private final SessionModule module;

  /**
   * Providers are held rather than their values, so each dependency is looked up only when a
   * delegate is requested, not when this factory is built.
   */
  private final Provider<ISession> sessionProvider;

  private final Provider<IWebinarInfo> webinarInfoProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<IAttendeeProfileModel> attendeeProfileModelProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<Bus> busProvider;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  /**
   * Stores the module and providers without calling any of them; create() does the same through a
   * static method.
   */
  public SessionModule_ProvideParticipantDelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IAttendeeProfileModel> attendeeProfileModelProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterApiProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.webinarInfoProvider = webinarInfoProvider;
    this.participantModelProvider = participantModelProvider;
    this.attendeeProfileModelProvider = attendeeProfileModelProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.busProvider = busProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
  }

  /**
   * Each call resolves the dependencies again and calls the module method again; this class keeps
   * no instance between calls.
   */
  @Override
  public IParticipantDelegate get() {
    return provideInstance(
        module,
        sessionProvider,
        webinarInfoProvider,
        participantModelProvider,
        attendeeProfileModelProvider,
        sessionEventBuilderProvider,
        busProvider,
        crashReporterApiProvider);
  }

  /**
   * Static so callers holding the providers can build a delegate without a factory instance. Java
   * evaluates the arguments left to right, so the providers are asked in the order listed, session
   * first and crash reporter last. An exception from one stops the later ones from being resolved.
   */
  public static IParticipantDelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IAttendeeProfileModel> attendeeProfileModelProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterApiProvider) {
    return proxyProvideParticipantDelegate(
        module,
        sessionProvider.get(),
        webinarInfoProvider.get(),
        participantModelProvider.get(),
        attendeeProfileModelProvider.get(),
        sessionEventBuilderProvider.get(),
        busProvider.get(),
        crashReporterApiProvider.get());
  }

  public static SessionModule_ProvideParticipantDelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IAttendeeProfileModel> attendeeProfileModelProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterApiProvider) {
    return new SessionModule_ProvideParticipantDelegateFactory(
        module,
        sessionProvider,
        webinarInfoProvider,
        participantModelProvider,
        attendeeProfileModelProvider,
        sessionEventBuilderProvider,
        busProvider,
        crashReporterApiProvider);
  }

  /**
   * Takes already resolved dependencies, for code that has the objects in hand. If
   * provideParticipantDelegate returns null, checkNotNull throws NullPointerException with the
   * message below.
   */
  public static IParticipantDelegate proxyProvideParticipantDelegate(
      SessionModule instance,
      ISession session,
      IWebinarInfo webinarInfo,
      IParticipantModel participantModel,
      IAttendeeProfileModel attendeeProfileModel,
      SessionEventBuilder sessionEventBuilder,
      Bus bus,
      CrashReporterApi crashReporterApi) {
    return Preconditions.checkNotNull(
        instance.provideParticipantDelegate(
            session,
            webinarInfo,
            participantModel,
            attendeeProfileModel,
            sessionEventBuilder,
            bus,
            crashReporterApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
