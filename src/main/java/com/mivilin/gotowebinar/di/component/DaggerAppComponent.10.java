package com.mivilin.gotowebinar.di.component;

import android.content.Context;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.AppModule;
import com.mivilin.gotowebinar.di.DataModule;
import com.mivilin.gotowebinar.di.EventsModule;
import com.mivilin.gotowebinar.di.OutOfSessionModule;
import com.mivilin.gotowebinar.di.PolarisJoinEventsModule;
import com.mivilin.gotowebinar.di.PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisModule;
import com.mivilin.gotowebinar.di.ReleaseAppModule;
import com.mivilin.gotowebinar.di.ReleaseAuthModule;
import com.mivilin.gotowebinar.di.ReleaseDataModule;
import com.mivilin.gotowebinar.di.ReleaseJoinModule;
import com.mivilin.gotowebinar.di.ReleaseJoinModule_ProvideSessionFactoryFactory;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule;
import com.mivilin.gotowebinar.di.ReleaseUiModule;
import com.mivilin.gotowebinar.di.TelemetryModule;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory;
import com.mivilin.gotowebinar.di.UiModule;
import com.mivilin.gotowebinar.di.auth.AuthModule;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.di.join.JoinModule_ProvideJoinControllerFactoryFactory;
import com.mivilin.gotowebinar.di.join.JoinModule_ProvideJoinFlowEventBuilderFactory;
import com.mivilin.gotowebinar.di.join.JoinModule_ProvideJoinNotifierFactory;
import com.mivilin.gotowebinar.di.join.JoinModule_ProvideJoinTimePropertiesFactory;
import com.mivilin.gotowebinar.factory.api.IJoinControllerFactory;
import com.mivilin.gotowebinar.factory.api.ISessionFactory;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.notification.api.IJoinNotifier;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.service.JoinService_MembersInjector;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.JoinEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.HallwayPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.mivilin.gotowebinar.ui.activity.HallwayActivity;
import com.mivilin.gotowebinar.ui.activity.HallwayActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.PasswordRequestDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.PasswordRequestDialogFragment_MembersInjector;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component holding the app-wide providers and module instances. The join subcomponent reads
 * these fields directly, so they must already be assigned when a JoinComponentImpl is created.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<IAuthController> provideAuthControllerProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<CrashReporterApi> provideCrashReporterProvider;

  private Provider<JoinTelemetryModel> provideJoinTelemetryModelProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  private Provider<ITelemetry> provideTelemetryProvider;

  /**
   * Held as the concrete factory type rather than a Provider. The join flow's event builder
   * factory takes it as its shared-preferences source.
   */
  private TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory
      provideTelemetrySharedPreferencesManagerProvider;

  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  private ReleaseDataModule releaseDataModule;

  private ReleaseAuthModule releaseAuthModule;

  private DataModule dataModule;

  private AuthModule authModule;

  private ReleaseTelemetryModule releaseTelemetryModule;

  private AppModule appModule;

  private ReleaseAppModule releaseAppModule;

  private OutOfSessionModule outOfSessionModule;

  private TelemetryModule telemetryModule;

  /**
   * Collects module instances before the component is created. Every setter rejects null with an
   * exception instead of falling back to the default. So passing null is an error, while not
   * calling the setter at all lets build() supply a default.
   */
  public static final class Builder {
    private EventsModule eventsModule;

    private ReleaseDataModule releaseDataModule;

    private DataModule dataModule;

    private ReleaseAppModule releaseAppModule;

    private AppModule appModule;

    private ReleaseAuthModule releaseAuthModule;

    private AuthModule authModule;

    private ReleaseTelemetryModule releaseTelemetryModule;

    private TelemetryModule telemetryModule;

    private OutOfSessionModule outOfSessionModule;

    private PolarisModule polarisModule;

    private ReleaseUiModule releaseUiModule;

    /**
     * Private, so the only way to get a Builder is through the component's own entry point.
     */
    private Builder() {}

    /**
     * @deprecated The module instance is not kept by this builder. This method is a no-op.
     */
    @Deprecated
    public Builder uiModule(UiModule uiModule) {
      Preconditions.checkNotNull(uiModule);
      return this;
    }

    public Builder releaseUiModule(ReleaseUiModule releaseUiModule) {
      this.releaseUiModule = Preconditions.checkNotNull(releaseUiModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder releaseDataModule(ReleaseDataModule releaseDataModule) {
      this.releaseDataModule = Preconditions.checkNotNull(releaseDataModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder releaseAppModule(ReleaseAppModule releaseAppModule) {
      this.releaseAppModule = Preconditions.checkNotNull(releaseAppModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder releaseAuthModule(ReleaseAuthModule releaseAuthModule) {
      this.releaseAuthModule = Preconditions.checkNotNull(releaseAuthModule);
      return this;
    }

    public Builder telemetryModule(TelemetryModule telemetryModule) {
      this.telemetryModule = Preconditions.checkNotNull(telemetryModule);
      return this;
    }

    public Builder releaseTelemetryModule(ReleaseTelemetryModule releaseTelemetryModule) {
      this.releaseTelemetryModule = Preconditions.checkNotNull(releaseTelemetryModule);
      return this;
    }

    public Builder eventsModule(EventsModule eventsModule) {
      this.eventsModule = Preconditions.checkNotNull(eventsModule);
      return this;
    }

    public Builder outOfSessionModule(OutOfSessionModule outOfSessionModule) {
      this.outOfSessionModule = Preconditions.checkNotNull(outOfSessionModule);
      return this;
    }

    public Builder polarisModule(PolarisModule polarisModule) {
      this.polarisModule = Preconditions.checkNotNull(polarisModule);
      return this;
    }

    /**
     * Any module left unset is created with its no-argument constructor, except AppModule. Each
     * default is created once, here, and shared by everything built from this component. A builder
     * reused after build() keeps those defaults, because they are written back into its fields.
     */
    public AppComponent build() {
      if (releaseDataModule == null) {
        this.releaseDataModule = new ReleaseDataModule();
      }
      if (releaseAppModule == null) {
        this.releaseAppModule = new ReleaseAppModule();
      }
      if (releaseAuthModule == null) {
        this.releaseAuthModule = new ReleaseAuthModule();
      }
      // AppModule has no default and must be supplied by the caller.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (outOfSessionModule == null) {
        this.outOfSessionModule = new OutOfSessionModule();
      }
      if (releaseTelemetryModule == null) {
        this.releaseTelemetryModule = new ReleaseTelemetryModule();
      }
      if (telemetryModule == null) {
        this.telemetryModule = new TelemetryModule();
      }
      if (eventsModule == null) {
        this.eventsModule = new EventsModule();
      }
      if (polarisModule == null) {
        this.polarisModule = new PolarisModule();
      }
      if (releaseUiModule == null) {
        this.releaseUiModule = new ReleaseUiModule();
      }
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Join-scoped child component. It is an inner class so it can reach the parent's providers and
   * getters through DaggerAppComponent.this. Each instance has its own single-instance providers.
   * A fragment, activity and service injected through the same instance share one
   * JoinTimeProperties, session factory and so on. A new instance starts with fresh ones.
   */
  private final class JoinComponentImpl implements JoinComponent {
    private JoinModule joinModule;

    private ReleaseJoinModule releaseJoinModule;

    private PolarisJoinEventsModule polarisJoinEventsModule;

    private Provider<ISessionFactory> provideSessionFactoryProvider;

    private Provider<JoinEventBuilder> provideJoinFlowEventBuilderProvider;

    private Provider<JoinTimeProperties> provideJoinTimePropertiesProvider;

    private Provider<PasswordTimePolarisEventBuilder>
        providePasswordTimePolarisEventBuilderProvider;

    private Provider<JoinStartPolarisEventBuilder>
        provideJoinStartPolarisEventBuilderProvider;

    private Provider<JoinSessionPolarisEventBuilder>
        provideJoinSessionPolarisEventBuilderProvider;

    private Provider<IJoinNotifier> provideJoinNotifierProvider;

    private Provider<HallwayPolarisEventBuilder> provideHallwayPolarisEventBuilderProvider;

    /**
     * The caller must supply the JoinModule, and null throws. ReleaseJoinModule and
     * PolarisJoinEventsModule cannot be supplied. They are always created anew, one per join
     * component.
     */
    private JoinComponentImpl(JoinModule builder) {
      this.joinModule = Preconditions.checkNotNull(builder);
      // The modules must be assigned before initialize() runs, because the factories created there
      // capture these instances.
      this.releaseJoinModule = new ReleaseJoinModule();
      this.polarisJoinEventsModule = new PolarisJoinEventsModule();
      initialize(builder);
    }

    /**
     * Not cached. Every JoinService injection gets a newly built controller factory from the
     * module, using the current web service API and ID string. The bus is shared.
     */
    private IJoinControllerFactory getIJoinControllerFactory() {
      return JoinModule_ProvideJoinControllerFactoryFactory.proxyProvideJoinControllerFactory(
          joinModule,
          DaggerAppComponent.this.getWebinarServiceApi(),
          DaggerAppComponent.this.getUniqueIDString(),
          DaggerAppComponent.this.provideBusProvider.get());
    }

    /**
     * Wraps each provider in DoubleCheck, so the first get() creates the object and later calls
     * return that same instance. Assignment order matters because factories capture the provider
     * reference at creation time. provideJoinTimePropertiesProvider must be set before the
     * password-time and hallway builders that take it. Moving it below them would hand those
     * factories a null provider.
     */
    private void initialize(JoinModule builder) {
      this.provideSessionFactoryProvider =
          DoubleCheck.provider(ReleaseJoinModule_ProvideSessionFactoryFactory.create(releaseJoinModule));
      this.provideJoinFlowEventBuilderProvider =
          DoubleCheck.provider(
              JoinModule_ProvideJoinFlowEventBuilderFactory.create(
                  builder,
                  DaggerAppComponent.this.provideTelemetryProvider,
                  DaggerAppComponent.this.provideJoinTelemetryModelProvider,
                  DaggerAppComponent.this.provideTelemetrySharedPreferencesManagerProvider));
      // Must stay ahead of the password-time and hallway builders below, which depend on this
      // provider.
      this.provideJoinTimePropertiesProvider =
          DoubleCheck.provider(JoinModule_ProvideJoinTimePropertiesFactory.create(builder));
      // Shares the same JoinTimeProperties instance that is injected into HallwayActivity and
      // JoinService.
      this.providePasswordTimePolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider,
                  this.provideJoinTimePropertiesProvider));
      // Unlike the password-time and hallway builders, this one takes no join-time properties.
      this.provideJoinStartPolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider));
      this.provideJoinSessionPolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider));
      this.provideJoinNotifierProvider =
          DoubleCheck.provider(
              JoinModule_ProvideJoinNotifierFactory.create(
                  builder, DaggerAppComponent.this.provideApplicationContextProvider));
      // Also reads provideJoinTimePropertiesProvider, so it sees the same timing state as the
      // password-time builder and the injected targets.
      this.provideHallwayPolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider,
                  this.provideJoinTimePropertiesProvider));
    }

    /**
     * Field injection into an existing fragment. It gets the join-scoped password-time builder,
     * which is the same instance JoinService receives from this component.
     */
    @Override
    public void inject(PasswordRequestDialogFragment fragment) {
      injectPasswordRequestDialogFragment(fragment);
    }

    @Override
    public void inject(HallwayActivity activity) {
      injectHallwayActivity(activity);
    }

    @Override
    public void inject(JoinService service) {
      injectJoinService(service);
    }

    /**
     * Returns the same instance it was given, for chaining. Only the password-time builder is set.
     */
    private PasswordRequestDialogFragment injectPasswordRequestDialogFragment(
        PasswordRequestDialogFragment instance) {
      PasswordRequestDialogFragment_MembersInjector.injectPasswordTimePolarisEventBuilder(
          instance, providePasswordTimePolarisEventBuilderProvider.get());
      return instance;
    }

    /**
     * Bus and crash reporter come from the parent's providers. Join-time properties and the
     * hallway builder are the join-scoped single instances shared with the rest of this component.
     */
    private HallwayActivity injectHallwayActivity(HallwayActivity instance) {
      HallwayActivity_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
      HallwayActivity_MembersInjector.injectCrashReporterApi(
          instance, DaggerAppComponent.this.provideCrashReporterProvider.get());
      HallwayActivity_MembersInjector.injectFeedbackController(
          instance, DaggerAppComponent.this.getIFeedbackController());
      HallwayActivity_MembersInjector.injectJoinTimeProperties(
          instance, provideJoinTimePropertiesProvider.get());
      HallwayActivity_MembersInjector.injectHallwayPolarisEventBuilder(
          instance, provideHallwayPolarisEventBuilderProvider.get());
      return instance;
    }

    /**
     * Fills every injected member of the service. Join-scoped values come from this component's
     * cached providers. The bus, app state, crash reporter, auth controller and global measures
     * builder come from the parent. Calling it twice on one service overwrites the fields with the
     * same cached objects, except the controller factory, which is rebuilt.
     */
    private JoinService injectJoinService(JoinService instance) {
      JoinService_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
      JoinService_MembersInjector.injectAppStateModel(
          instance, DaggerAppComponent.this.provideAppStateModelProvider.get());
      // Each call produces a new factory, unlike the cached providers around it.
      JoinService_MembersInjector.injectJoinControllerFactory(instance, getIJoinControllerFactory());
      JoinService_MembersInjector.injectSessionFactory(instance, provideSessionFactoryProvider.get());
      JoinService_MembersInjector.injectJoinEventBuilder(
          instance, provideJoinFlowEventBuilderProvider.get());
      JoinService_MembersInjector.injectCrashReporterApi(
          instance, DaggerAppComponent.this.provideCrashReporterProvider.get());
      JoinService_MembersInjector.injectJoinTimeProperties(
          instance, provideJoinTimePropertiesProvider.get());
      JoinService_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(
          instance, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider.get());
      JoinService_MembersInjector.injectPasswordTimePolarisEventBuilder(
          instance, providePasswordTimePolarisEventBuilderProvider.get());
      JoinService_MembersInjector.injectJoinStartPolarisEventBuilder(
          instance, provideJoinStartPolarisEventBuilderProvider.get());
      JoinService_MembersInjector.injectJoinSessionPolarisEventBuilder(
          instance, provideJoinSessionPolarisEventBuilderProvider.get());
      JoinService_MembersInjector.injectEnvironment(
          instance, DaggerAppComponent.this.getCurrentEnvironmentEnvironment());
      JoinService_MembersInjector.injectAuthController(
          instance, DaggerAppComponent.this.provideAuthControllerProvider.get());
      JoinService_MembersInjector.injectJoinNotifier(instance, provideJoinNotifierProvider.get());
      return instance;
    }
  }

}
