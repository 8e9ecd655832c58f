/*
 * Supplies an IVideoDelegate by resolving a session, event bus, IVideoModel, SessionEventBuilder
 * and crash reporter, and handing them to SessionModule.provideVideoDelegate. The constructor and
 * create only keep the providers. Each get runs provideInstance, which queries every provider
 * once, and then proxyProvideVideoDelegate, which calls the module and rejects null. The video
 * model provider can be the video model factory in this package, which itself needs a crash
 * reporter, so a single request may resolve the crash reporter twice unless that binding is
 * scoped.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IVideoDelegate;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideVideoDelegateFactory implements Factory<IVideoDelegate> {
  /**
   * The module that builds each video delegate. It is shared across calls, and nothing else is
   * stored except the providers.
   */
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<Bus> busProvider;

  /**
   * Resolved on each get together with the other providers, so the video model the delegate
   * receives follows that binding's scoping, not this factory's.
   */
  private final Provider<IVideoModel> videoModelProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  public SessionModule_ProvideVideoDelegateFactory(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<Bus> busProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterApiProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.busProvider = busProvider;
    this.videoModelProvider = videoModelProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
  }

  @Override
  public IVideoDelegate get() {
    // No instance is cached here, so repeated calls can yield different delegates unless scoping
    // is applied outside this class.
    return provideInstance(
        module,
        sessionProvider,
        busProvider,
        videoModelProvider,
        sessionEventBuilderProvider,
        crashReporterApiProvider);
  }

  public static IVideoDelegate provideInstance(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<Bus> busProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterApiProvider) {
    // Resolution runs left to right: session, bus, video model, event builder, then crash
    // reporter. A provider that throws prevents the later ones and the module call.
    return proxyProvideVideoDelegate(
        module,
        sessionProvider.get(),
        busProvider.get(),
        videoModelProvider.get(),
        sessionEventBuilderProvider.get(),
        crashReporterApiProvider.get());
  }

  /**
   * Static counterpart of the constructor. Its parameter order differs from the module method's
   * only in that providers are passed instead of values.
   */
  public static SessionModule_ProvideVideoDelegateFactory create(
      SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<Bus> busProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterApiProvider) {
    return new SessionModule_ProvideVideoDelegateFactory(
        module,
        sessionProvider,
        busProvider,
        videoModelProvider,
        sessionEventBuilderProvider,
        crashReporterApiProvider);
  }

  public static IVideoDelegate proxyProvideVideoDelegate(
      SessionModule instance,
      ISession session,
      Bus bus,
      IVideoModel videoModel,
      SessionEventBuilder sessionEventBuilder,
      CrashReporterApi crashReporterApi) {
    // A null from provideVideoDelegate becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideVideoDelegate(session, bus, videoModel, sessionEventBuilder, crashReporterApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
