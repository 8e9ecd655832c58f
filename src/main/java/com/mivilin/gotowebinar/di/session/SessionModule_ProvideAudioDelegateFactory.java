/*
 * Supplies an IAudioDelegate to Dagger by holding the SessionModule and eleven Providers, then
 * building the delegate each time one is requested. Control runs from get() to provideInstance(),
 * which resolves every Provider into a concrete value, then to proxyProvideAudioDelegate(), which
 * calls SessionModule.provideAudioDelegate and rejects a null result. Nothing is cached here, so
 * each get() re-resolves all eleven dependencies and calls the module method again. Whether
 * callers share one delegate is decided outside this class.
 */
package com.mivilin.gotowebinar.di.session;

import android.content.Context;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A Factory is also a javax.inject.Provider, so an instance can be passed anywhere a
 * Provider<IAudioDelegate> is expected, including other factories' constructors.
 */
public final class SessionModule_ProvideAudioDelegateFactory implements Factory<IAudioDelegate> {
  /**
   * The module whose provideAudioDelegate method builds the result. It is stored as given and
   * never null-checked here, so a null module only shows up as a NullPointerException when get()
   * first runs.
   */
  private final SessionModule module;

  /**
   * The Provider fields are only stored at construction and queried inside provideInstance, so
   * creating the factory does no dependency work.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ISession> sessionProvider;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<IAudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  private final Provider<AudioConnectPolarisEventBuilder> audioConnectPolarisEventBuilderProvider;

  private final Provider<IPermissionHelper> permissionHelperProvider;

  /**
   * The constructor only assigns references and performs no validation. A null Provider fails
   * later, when provideInstance calls get() on it.
   */
  public SessionModule_ProvideAudioDelegateFactory(
      SessionModule module,
      Provider<Context> contextProvider,
      Provider<ISession> sessionProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IAudioDeviceManager> audioDeviceManagerProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<AudioConnectPolarisEventBuilder> audioConnectPolarisEventBuilderProvider,
      Provider<IPermissionHelper> permissionHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.audioModelProvider = audioModelProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.participantModelProvider = participantModelProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
    this.audioConnectPolarisEventBuilderProvider = audioConnectPolarisEventBuilderProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  /**
   * Delegates to the static provideInstance so the same build steps serve both this instance path
   * and callers that hold Providers but no factory.
   */
  @Override
  public IAudioDelegate get() {
    return provideInstance(
        module,
        contextProvider,
        sessionProvider,
        audioModelProvider,
        networkUtilsProvider,
        busProvider,
        sessionEventBuilderProvider,
        participantModelProvider,
        audioDeviceManagerProvider,
        crashReporterApiProvider,
        audioConnectPolarisEventBuilderProvider,
        permissionHelperProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the Providers are queried in declared order,
   * from context first to permissionHelper last. If, for example, audioDeviceManagerProvider
   * throws, the crash reporter, polaris builder and permission helper are never fetched and the
   * module is never called.
   */
  public static IAudioDelegate provideInstance(
      SessionModule module,
      Provider<Context> contextProvider,
      Provider<ISession> sessionProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IAudioDeviceManager> audioDeviceManagerProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<AudioConnectPolarisEventBuilder> audioConnectPolarisEventBuilderProvider,
      Provider<IPermissionHelper> permissionHelperProvider) {
    return proxyProvideAudioDelegate(
        module,
        contextProvider.get(),
        sessionProvider.get(),
        audioModelProvider.get(),
        networkUtilsProvider.get(),
        busProvider.get(),
        sessionEventBuilderProvider.get(),
        participantModelProvider.get(),
        audioDeviceManagerProvider.get(),
        crashReporterApiProvider.get(),
        audioConnectPolarisEventBuilderProvider.get(),
        permissionHelperProvider.get());
  }

  /**
   * A static alias for the constructor with the same twelve parameters in the same order. It adds
   * no checks and no caching.
   */
  public static SessionModule_ProvideAudioDelegateFactory create(
      SessionModule module,
      Provider<Context> contextProvider,
      Provider<ISession> sessionProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IAudioDeviceManager> audioDeviceManagerProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<AudioConnectPolarisEventBuilder> audioConnectPolarisEventBuilderProvider,
      Provider<IPermissionHelper> permissionHelperProvider) {
    return new SessionModule_ProvideAudioDelegateFactory(
        module,
        contextProvider,
        sessionProvider,
        audioModelProvider,
        networkUtilsProvider,
        busProvider,
        sessionEventBuilderProvider,
        participantModelProvider,
        audioDeviceManagerProvider,
        crashReporterApiProvider,
        audioConnectPolarisEventBuilderProvider,
        permissionHelperProvider);
  }

  /**
   * Entry point for callers that already hold concrete dependencies, which skips the Providers
   * entirely. The eleven arguments are passed through to the module unchecked; only the returned
   * delegate is checked.
   */
  public static IAudioDelegate proxyProvideAudioDelegate(
      SessionModule instance,
      Context context,
      ISession session,
      IAudioModel audioModel,
      INetworkUtils networkUtils,
      Bus eventBus,
      SessionEventBuilder sessionEventBuilder,
      IParticipantModel participantModel,
      IAudioDeviceManager audioDeviceManager,
      CrashReporterApi crashReporterApi,
      AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder,
      IPermissionHelper permissionHelper) {
    // If the module returns null, Dagger's Preconditions.checkNotNull throws a
    // NullPointerException carrying this message, so a missing delegate fails here instead of
    // being handed on as null.
    return Preconditions.checkNotNull(
        instance.provideAudioDelegate(
            context,
            session,
            audioModel,
            networkUtils,
            eventBus,
            sessionEventBuilder,
            participantModel,
            audioDeviceManager,
            crashReporterApi,
            audioConnectPolarisEventBuilder,
            permissionHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
