/*
 * Builds the IAttendeeProfileModel by calling OutOfSessionModule.provideAttendeeProfileModel()
 * with SharedPreferences taken from an injected provider. get() defers to provideInstance(), which
 * resolves the preferences and passes them to the static proxy. The proxy makes the module call
 * and rejects a null result.
 */
package com.mivilin.gotowebinar.di;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfSessionModule_ProvideAttendeeProfileModelFactory implements Factory<IAttendeeProfileModel> {
  private final OutOfSessionModule module;

  /**
   * Dereferenced only inside provideInstance(), so SharedPreferences are obtained once per model
   * request.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public OutOfSessionModule_ProvideAttendeeProfileModelFactory(OutOfSessionModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public IAttendeeProfileModel get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static IAttendeeProfileModel provideInstance(OutOfSessionModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return proxyProvideAttendeeProfileModel(module, sharedPreferencesProvider.get());
  }

  public static OutOfSessionModule_ProvideAttendeeProfileModelFactory create(
      OutOfSessionModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new OutOfSessionModule_ProvideAttendeeProfileModelFactory(module, sharedPreferencesProvider);
  }

  public static IAttendeeProfileModel proxyProvideAttendeeProfileModel(OutOfSessionModule instance,
      SharedPreferences sharedPreferences) {
    // The module constructs a new AttendeeProfileModel from the given preferences on each call
    // here; a null would raise NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAttendeeProfileModel(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
