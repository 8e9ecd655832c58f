/*
 * Builds the SessionEventBuilder by asking SessionModule.provideSessionEventBuilder to combine
 * telemetry, its shared-preferences manager, and the Q&A, handouts, hearts and attentiveness
 * models. The share, video and video push delegate factories in this package take a provider of
 * this same type. Construction only keeps the module and six providers, and resolution waits until
 * get. Each get runs through provideInstance, which pulls one value per provider, and then
 * proxyProvideSessionEventBuilder, which calls the module and rejects null. Nothing is cached
 * here, so how often a new builder is produced depends on scoping outside this class.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IAttentivenessModel;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.model.api.IHeartsModel;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionEventBuilderFactory implements Factory<SessionEventBuilder> {
  /**
   * The module whose provideSessionEventBuilder produces every result. It is not checked for null
   * until get reaches the module call.
   */
  private final SessionModule module;

  private final Provider<ITelemetry> telemetryProvider;

  /**
   * This is held as a provider rather than a value, so the preferences manager is looked up only
   * when a builder is actually requested.
   */
  private final Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider;

  private final Provider<IQAndAModel> qAndAModelProvider;

  private final Provider<IHandoutsModel> handoutsModelProvider;

  private final Provider<IHeartsModel> heartsModelProvider;

  private final Provider<IAttentivenessModel> attentivenessModelProvider;

  public SessionModule_ProvideSessionEventBuilderFactory(
      SessionModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider,
      Provider<IQAndAModel> qAndAModelProvider,
      Provider<IHandoutsModel> handoutsModelProvider,
      Provider<IHeartsModel> heartsModelProvider,
      Provider<IAttentivenessModel> attentivenessModelProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
    this.qAndAModelProvider = qAndAModelProvider;
    this.handoutsModelProvider = handoutsModelProvider;
    this.heartsModelProvider = heartsModelProvider;
    this.attentivenessModelProvider = attentivenessModelProvider;
  }

  /**
   * Delegates to the static provideInstance so that the same construction path can also be used
   * without an instance of this factory.
   */
  @Override
  public SessionEventBuilder get() {
    return provideInstance(
        module,
        telemetryProvider,
        telemetrySharedPreferencesManagerProvider,
        qAndAModelProvider,
        handoutsModelProvider,
        heartsModelProvider,
        attentivenessModelProvider);
  }

  public static SessionEventBuilder provideInstance(
      SessionModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider,
      Provider<IQAndAModel> qAndAModelProvider,
      Provider<IHandoutsModel> handoutsModelProvider,
      Provider<IHeartsModel> heartsModelProvider,
      Provider<IAttentivenessModel> attentivenessModelProvider) {
    // The six get calls run left to right, from telemetry through the attentiveness model. If any
    // provider throws, the later ones are skipped and the module is never called. Because every
    // call resolves all six afresh, a builder pulled by each of the three delegate factories above
    // can trigger three rounds of resolution, unless the providers are scoped.
    return proxyProvideSessionEventBuilder(
        module,
        telemetryProvider.get(),
        telemetrySharedPreferencesManagerProvider.get(),
        qAndAModelProvider.get(),
        handoutsModelProvider.get(),
        heartsModelProvider.get(),
        attentivenessModelProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same seven arguments in the same order the
   * fields are assigned.
   */
  public static SessionModule_ProvideSessionEventBuilderFactory create(
      SessionModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider,
      Provider<IQAndAModel> qAndAModelProvider,
      Provider<IHandoutsModel> handoutsModelProvider,
      Provider<IHeartsModel> heartsModelProvider,
      Provider<IAttentivenessModel> attentivenessModelProvider) {
    return new SessionModule_ProvideSessionEventBuilderFactory(
        module,
        telemetryProvider,
        telemetrySharedPreferencesManagerProvider,
        qAndAModelProvider,
        handoutsModelProvider,
        heartsModelProvider,
        attentivenessModelProvider);
  }

  public static SessionEventBuilder proxyProvideSessionEventBuilder(
      SessionModule instance,
      ITelemetry telemetry,
      TelemetrySharedPreferencesManager telemetrySharedPreferencesManager,
      IQAndAModel qAndAModel,
      IHandoutsModel handoutsModel,
      IHeartsModel heartsModel,
      IAttentivenessModel attentivenessModel) {
    // A null from provideSessionEventBuilder becomes a NullPointerException with this message
    // instead of reaching any delegate that depends on the builder.
    return Preconditions.checkNotNull(
        instance.provideSessionEventBuilder(telemetry, telemetrySharedPreferencesManager, qAndAModel, handoutsModel, heartsModel, attentivenessModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
