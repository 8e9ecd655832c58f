/*
 * Supplies an IAudioDeviceManager by resolving a Context, an Otto Bus, a CrashReporterApi and an
 * IPermissionHelper and passing them to SessionModule.provideAudioDeviceManager. It follows the
 * same get(), provideInstance(), proxy chain as the audio delegate factory, and the
 * IAudioDeviceManager it returns is one of the inputs that factory asks for. No instance is kept,
 * so each get() yields whatever a fresh module call returns.
 */
package com.mivilin.gotowebinar.di.session;

import android.content.Context;

import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideAudioDeviceManagerFactory implements Factory<IAudioDeviceManager> {
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<IPermissionHelper> permissionHelperProvider;

  /**
   * Stores the module and four Providers without checking them. A null surfaces only when get()
   * dereferences it.
   */
  public SessionModule_ProvideAudioDeviceManagerFactory(
      SessionModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<IPermissionHelper> permissionHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  @Override
  public IAudioDeviceManager get() {
    // Each call rebuilds the manager from scratch, because this class holds no previously built
    // value.
    return provideInstance(module, contextProvider, busProvider, crashReporterProvider, permissionHelperProvider);
  }

  public static IAudioDeviceManager provideInstance(
      SessionModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<IPermissionHelper> permissionHelperProvider) {
    // Providers are queried left to right: context, bus, crash reporter, then permission helper.
    // An exception from an earlier one stops the later ones and the module call.
    return proxyProvideAudioDeviceManager(
        module, contextProvider.get(), busProvider.get(), crashReporterProvider.get(), permissionHelperProvider.get());
  }

  public static SessionModule_ProvideAudioDeviceManagerFactory create(
      SessionModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<IPermissionHelper> permissionHelperProvider) {
    return new SessionModule_ProvideAudioDeviceManagerFactory(
        module, contextProvider, busProvider, crashReporterProvider, permissionHelperProvider);
  }

  /**
   * Bypasses the Providers for callers with concrete values. The arguments reach the module
   * unchanged, and only the return value is null-checked.
   */
  public static IAudioDeviceManager proxyProvideAudioDeviceManager(
      SessionModule instance,
      Context context,
      Bus eventBus,
      CrashReporterApi crashReporterApi,
      IPermissionHelper permissionHelperApi) {
    // A null return from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideAudioDeviceManager(context, eventBus, crashReporterApi, permissionHelperApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
