/*
 * Supplies an IHandRaiseDelegate by resolving five dependencies and passing them to
 * SessionModule.provideHandRaiseDelegate: an ISession, an IHandRaiseModel, an Otto Bus, a
 * SessionEventBuilder and a CrashReporterApi. The IHandRaiseModel is the type the hand raise model
 * factory produces. Control runs get(), provideInstance(), proxyProvideHandRaiseDelegate(), and no
 * result is cached, so every request re-fetches all five and calls the module again.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IHandRaiseDelegate;
import com.mivilin.gotowebinar.model.api.IHandRaiseModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideHandRaiseDelegateFactory implements Factory<IHandRaiseDelegate> {
    /**
     * The module that performs the actual construction. It is not null-checked, so a null one
     * fails only inside the proxy call.
     */
    private final SessionModule module;

    private final Provider<ISession> sessionProvider;

    private final Provider<IHandRaiseModel> handRaiseModelProvider;

    private final Provider<Bus> busProvider;

    private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

    private final Provider<CrashReporterApi> crashReporterApiProvider;

    /**
     * Stores the module and five Providers in parameter order. Nothing is resolved here, so
     * constructing the factory has no side effects on the dependencies.
     */
    public SessionModule_ProvideHandRaiseDelegateFactory(
            SessionModule module,
            Provider<ISession> sessionProvider,
            Provider<IHandRaiseModel> handRaiseModelProvider,
            Provider<Bus> busProvider,
            Provider<SessionEventBuilder> sessionEventBuilderProvider,
            Provider<CrashReporterApi> crashReporterApiProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.handRaiseModelProvider = handRaiseModelProvider;
        this.busProvider = busProvider;
        this.sessionEventBuilderProvider = sessionEventBuilderProvider;
        this.crashReporterApiProvider = crashReporterApiProvider;
    }

    @Override
    public IHandRaiseDelegate get() {
        // Hands the stored fields to the static builder, keeping one build path for instance and
        // static callers.
        return provideInstance(
                module,
                sessionProvider,
                handRaiseModelProvider,
                busProvider,
                sessionEventBuilderProvider,
                crashReporterApiProvider);
    }

    public static IHandRaiseDelegate provideInstance(
            SessionModule module,
            Provider<ISession> sessionProvider,
            Provider<IHandRaiseModel> handRaiseModelProvider,
            Provider<Bus> busProvider,
            Provider<SessionEventBuilder> sessionEventBuilderProvider,
            Provider<CrashReporterApi> crashReporterApiProvider) {
        // Argument evaluation is left to right, so the session is fetched first and the crash
        // reporter last. If, say, the bus Provider throws, the event builder and crash reporter
        // are never requested and no delegate is built.
        return proxyProvideHandRaiseDelegate(
                module,
                sessionProvider.get(),
                handRaiseModelProvider.get(),
                busProvider.get(),
                sessionEventBuilderProvider.get(),
                crashReporterApiProvider.get());
    }

    /**
     * Static equivalent of the constructor with the same parameter order. It performs no checks.
     */
    public static SessionModule_ProvideHandRaiseDelegateFactory create(
            SessionModule module,
            Provider<ISession> sessionProvider,
            Provider<IHandRaiseModel> handRaiseModelProvider,
            Provider<Bus> busProvider,
            Provider<SessionEventBuilder> sessionEventBuilderProvider,
            Provider<CrashReporterApi> crashReporterApiProvider) {
        return new SessionModule_ProvideHandRaiseDelegateFactory(
                module,
                sessionProvider,
                handRaiseModelProvider,
                busProvider,
                sessionEventBuilderProvider,
                crashReporterApiProvider);
    }

    /**
     * For callers that already have the five concrete values. They go to the module unchecked;
     * only the module's result is guarded.
     */
    public static IHandRaiseDelegate proxyProvideHandRaiseDelegate(
            SessionModule instance,
            ISession session,
            IHandRaiseModel handRaiseModel,
            Bus eventBus,
            SessionEventBuilder sessionEventBuilder,
            CrashReporterApi crashReporterApi) {
        // A null delegate from the module raises a NullPointerException carrying this message
        // instead of returning null.
        return Preconditions.checkNotNull(
                instance.provideHandRaiseDelegate(
                        session, handRaiseModel, eventBus, sessionEventBuilder, crashReporterApi),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
