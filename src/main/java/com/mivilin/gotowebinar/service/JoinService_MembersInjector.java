/*
 * Fills fourteen collaborators into a JoinService that already exists, following Dagger's
 * member-injection contract. A component gets the injector once through create, passing one
 * javax.inject Provider per dependency. After that, each injectMembers call asks every provider
 * for a value and hands it to a static setter that writes the matching field directly. The
 * providers are the only state: they are kept in final fields and shared by every instance this
 * injector fills. Since the instance arrives already constructed, the JoinService constructor runs
 * before any of these fields is assigned and cannot rely on them.
 */
package com.mivilin.gotowebinar.service;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.environment.Environment;
import com.mivilin.gotowebinar.factory.api.IJoinControllerFactory;
import com.mivilin.gotowebinar.factory.api.ISessionFactory;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.notification.api.IJoinNotifier;
import com.mivilin.gotowebinar.telemetry.JoinEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The injector never creates a JoinService; it only assigns fields on an object that someone else
 * constructed and then passes to injectMembers.
 */
public final class JoinService_MembersInjector implements MembersInjector<JoinService> {
    /**
     * Nothing is fetched from these providers at construction time, only when injectMembers runs.
     * Whether repeated get calls return one shared object or a new one each time depends on how
     * the component scopes each binding.
     */
    private final Provider<Bus> busProvider;
    private final Provider<IAppStateModel> appStateModelProvider;
    private final Provider<IJoinControllerFactory> joinControllerFactoryProvider;
    private final Provider<ISessionFactory> sessionFactoryProvider;
    private final Provider<JoinEventBuilder> joinEventBuilderProvider;
    private final Provider<CrashReporterApi> crashReporterApiProvider;
    private final Provider<JoinTimeProperties> joinTimePropertiesProvider;
    private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;
    private final Provider<PasswordTimePolarisEventBuilder> passwordTimePolarisEventBuilderProvider;
    private final Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider;
    private final Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider;
    private final Provider<Environment> environmentProvider;
    private final Provider<IAuthController> authControllerProvider;
    private final Provider<IJoinNotifier> joinNotifierProvider;

    /**
     * All fourteen parameter types differ, so passing them in a different order fails to compile
     * instead of mixing up dependencies. No argument is checked for null, so a null provider only
     * fails later, when injectMembers calls get on it.
     */
    public JoinService_MembersInjector(
            Provider<Bus> busProvider,
            Provider<IAppStateModel> appStateModelProvider,
            Provider<IJoinControllerFactory> joinControllerFactoryProvider,
            Provider<ISessionFactory> sessionFactoryProvider,
            Provider<JoinEventBuilder> joinEventBuilderProvider,
            Provider<CrashReporterApi> crashReporterApiProvider,
            Provider<JoinTimeProperties> joinTimePropertiesProvider,
            Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
            Provider<PasswordTimePolarisEventBuilder> passwordTimePolarisEventBuilderProvider,
            Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider,
            Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider,
            Provider<Environment> environmentProvider,
            Provider<IAuthController> authControllerProvider,
            Provider<IJoinNotifier> joinNotifierProvider) {
        this.busProvider = busProvider;
        this.appStateModelProvider = appStateModelProvider;
        this.joinControllerFactoryProvider = joinControllerFactoryProvider;
        this.sessionFactoryProvider = sessionFactoryProvider;
        this.joinEventBuilderProvider = joinEventBuilderProvider;
        this.crashReporterApiProvider = crashReporterApiProvider;
        this.joinTimePropertiesProvider = joinTimePropertiesProvider;
        this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
        this.passwordTimePolarisEventBuilderProvider = passwordTimePolarisEventBuilderProvider;
        this.joinStartPolarisEventBuilderProvider = joinStartPolarisEventBuilderProvider;
        this.joinSessionPolarisEventBuilderProvider = joinSessionPolarisEventBuilderProvider;
        this.environmentProvider = environmentProvider;
        this.authControllerProvider = authControllerProvider;
        this.joinNotifierProvider = joinNotifierProvider;
    }

    /**
     * Returns the interface type so callers depend only on MembersInjector. It forwards every
     * argument unchanged and in the same order to the constructor.
     */
    public static MembersInjector<JoinService> create(
            Provider<Bus> busProvider,
            Provider<IAppStateModel> appStateModelProvider,
            Provider<IJoinControllerFactory> joinControllerFactoryProvider,
            Provider<ISessionFactory> sessionFactoryProvider,
            Provider<JoinEventBuilder> joinEventBuilderProvider,
            Provider<CrashReporterApi> crashReporterApiProvider,
            Provider<JoinTimeProperties> joinTimePropertiesProvider,
            Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
            Provider<PasswordTimePolarisEventBuilder> passwordTimePolarisEventBuilderProvider,
            Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider,
            Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider,
            Provider<Environment> environmentProvider,
            Provider<IAuthController> authControllerProvider,
            Provider<IJoinNotifier> joinNotifierProvider) {
        return new JoinService_MembersInjector(busProvider,
                appStateModelProvider, joinControllerFactoryProvider, sessionFactoryProvider,
                joinEventBuilderProvider, crashReporterApiProvider,
                joinTimePropertiesProvider, polarisGlobalEventMeasuresBuilderProvider,
                passwordTimePolarisEventBuilderProvider, joinStartPolarisEventBuilderProvider,
                joinSessionPolarisEventBuilderProvider, environmentProvider,
                authControllerProvider, joinNotifierProvider);
    }

    /**
     * Each call writes every field exactly once. Calling it again on the same instance overwrites
     * all fourteen fields with whatever the providers return at that moment.
     */
    @Override
    public void injectMembers(JoinService instance) {
        // The get calls run in this listed order. If a provider throws, the fields above it have
        // already been set and the ones below keep their previous values.
        injectBus(instance, busProvider.get());
        injectAppStateModel(instance, appStateModelProvider.get());
        injectJoinControllerFactory(instance, joinControllerFactoryProvider.get());
        injectSessionFactory(instance, sessionFactoryProvider.get());
        injectJoinEventBuilder(instance, joinEventBuilderProvider.get());
        injectCrashReporterApi(instance, crashReporterApiProvider.get());
        injectJoinTimeProperties(instance, joinTimePropertiesProvider.get());
        injectPolarisGlobalEventMeasuresBuilder(instance, polarisGlobalEventMeasuresBuilderProvider.get());
        injectPasswordTimePolarisEventBuilder(instance, passwordTimePolarisEventBuilderProvider.get());
        injectJoinStartPolarisEventBuilder(instance, joinStartPolarisEventBuilderProvider.get());
        injectJoinSessionPolarisEventBuilder(instance, joinSessionPolarisEventBuilderProvider.get());
        injectEnvironment(instance, environmentProvider.get());
        injectAuthController(instance, authControllerProvider.get());
        injectJoinNotifier(instance, joinNotifierProvider.get());
    }

    /**
     * Each static setter assigns one field with no check, so a null argument leaves that field
     * null. Because the setters are public and static, one dependency can be set on a JoinService
     * without building the injector or touching the other fields. The direct field writes mean
     * these JoinService fields must be visible from this package.
     */
    public static void injectBus(JoinService instance, Bus bus) {
        instance.bus = bus;
    }

    public static void injectAppStateModel(JoinService instance, IAppStateModel appStateModel) {
        instance.appStateModel = appStateModel;
    }

    public static void injectJoinControllerFactory(JoinService instance, IJoinControllerFactory joinControllerFactory) {
        instance.joinControllerFactory = joinControllerFactory;
    }

    public static void injectSessionFactory(JoinService instance, ISessionFactory sessionFactory) {
        instance.sessionFactory = sessionFactory;
    }

    public static void injectJoinEventBuilder(JoinService instance, JoinEventBuilder joinEventBuilder) {
        instance.joinEventBuilder = joinEventBuilder;
    }

    public static void injectCrashReporterApi(JoinService instance, CrashReporterApi crashReporterApi) {
        instance.crashReporterApi = crashReporterApi;
    }

    public static void injectJoinTimeProperties(JoinService instance, JoinTimeProperties joinTimeProperties) {
        instance.joinTimeProperties = joinTimeProperties;
    }

    public static void injectPolarisGlobalEventMeasuresBuilder(JoinService instance, IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder) {
        instance.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
    }

    public static void injectPasswordTimePolarisEventBuilder(JoinService instance, PasswordTimePolarisEventBuilder passwordTimePolarisEventBuilder) {
        instance.passwordTimePolarisEventBuilder = passwordTimePolarisEventBuilder;
    }

    public static void injectJoinStartPolarisEventBuilder(JoinService instance, JoinStartPolarisEventBuilder joinStartPolarisEventBuilder) {
        instance.joinStartPolarisEventBuilder = joinStartPolarisEventBuilder;
    }

    public static void injectJoinSessionPolarisEventBuilder(JoinService instance, JoinSessionPolarisEventBuilder joinSessionPolarisEventBuilder) {
        instance.joinSessionPolarisEventBuilder = joinSessionPolarisEventBuilder;
    }

    /**
     * Like every other setter, this one overwrites whatever the field held before, including a
     * value assigned during JoinService construction.
     */
    public static void injectEnvironment(JoinService instance, Environment environment) {
        instance.environment = environment;
    }

    public static void injectAuthController(JoinService instance, IAuthController authController) {
        instance.authController = authController;
    }

    /**
     * To add a dependency to JoinService, add a provider field, a constructor parameter, a create
     * parameter, a line in injectMembers and a setter like this one. If the injectMembers line is
     * left out, the class still compiles but the new field is never set.
     */
    public static void injectJoinNotifier(JoinService instance, IJoinNotifier joinNotifier) {
        instance.joinNotifier = joinNotifier;
    }
}
