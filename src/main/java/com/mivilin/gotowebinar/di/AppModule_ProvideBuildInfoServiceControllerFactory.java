/*
 * Factory that supplies IBuildInfoController by resolving four providers (Bus,
 * BuildInfoServiceApi, the fetched-timestamp LongPreference and the build-error StringPreference)
 * and passing them to AppModule.provideBuildInfoServiceController. The constructor and create()
 * only store the providers, so nothing is resolved until get(). The call then goes through
 * provideInstance to the proxy method, which rejects a null result. This class keeps no instance,
 * so each get() creates another BuildInfoController with its own Gson.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.networking.api.BuildInfoServiceApi;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBuildInfoServiceControllerFactory implements Factory<IBuildInfoController> {
  private final AppModule module;

  private final Provider<Bus> busProvider;

  private final Provider<BuildInfoServiceApi> buildInfoServiceApiProvider;

  private final Provider<LongPreference> buildInfoFetchedTimeStampProvider;

  private final Provider<StringPreference> buildErrorInfoProvider;

  public AppModule_ProvideBuildInfoServiceControllerFactory(
      AppModule module,
      Provider<Bus> busProvider,
      Provider<BuildInfoServiceApi> buildInfoServiceApiProvider,
      Provider<LongPreference> buildInfoFetchedTimeStampProvider,
      Provider<StringPreference> buildErrorInfoProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.buildInfoServiceApiProvider = buildInfoServiceApiProvider;
    this.buildInfoFetchedTimeStampProvider = buildInfoFetchedTimeStampProvider;
    this.buildErrorInfoProvider = buildErrorInfoProvider;
  }

  @Override
  public IBuildInfoController get() {
    // Passes the stored providers on unchanged; they are resolved one level down.
    return provideInstance(
        module,
        busProvider,
        buildInfoServiceApiProvider,
        buildInfoFetchedTimeStampProvider,
        buildErrorInfoProvider);
  }

  public static IBuildInfoController provideInstance(
      AppModule module,
      Provider<Bus> busProvider,
      Provider<BuildInfoServiceApi> buildInfoServiceApiProvider,
      Provider<LongPreference> buildInfoFetchedTimeStampProvider,
      Provider<StringPreference> buildErrorInfoProvider) {
    // Providers are resolved in the order the module method's parameters expect: bus, API,
    // timestamp preference, then error preference. Resolving the API provider builds a fresh
    // Retrofit client when it is bound to the unscoped provideBuildInfoServiceApi.
    return proxyProvideBuildInfoServiceController(
        module,
        busProvider.get(),
        buildInfoServiceApiProvider.get(),
        buildInfoFetchedTimeStampProvider.get(),
        buildErrorInfoProvider.get());
  }

  public static AppModule_ProvideBuildInfoServiceControllerFactory create(
      AppModule module,
      Provider<Bus> busProvider,
      Provider<BuildInfoServiceApi> buildInfoServiceApiProvider,
      Provider<LongPreference> buildInfoFetchedTimeStampProvider,
      Provider<StringPreference> buildErrorInfoProvider) {
    // Only stores references, so building the factory creates no controller and touches no
    // provider.
    return new AppModule_ProvideBuildInfoServiceControllerFactory(
        module,
        busProvider,
        buildInfoServiceApiProvider,
        buildInfoFetchedTimeStampProvider,
        buildErrorInfoProvider);
  }

  public static IBuildInfoController proxyProvideBuildInfoServiceController(
      AppModule instance,
      Bus bus,
      BuildInfoServiceApi buildInfoServiceApi,
      LongPreference longPreference,
      StringPreference buildError) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideBuildInfoServiceController(
            bus, buildInfoServiceApi, longPreference, buildError),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
