/*
 * Supplies an IHeartsDelegate by fetching an ISession, an IHeartsModel and an Otto Bus and passing
 * them to SessionModule.provideHeartsDelegate. Control goes from get() to provideInstance() to
 * proxyProvideHeartsDelegate(), and nothing is cached between calls, so each request re-fetches
 * all three dependencies.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.delegate.api.IHeartsDelegate;
import com.mivilin.gotowebinar.model.api.IHeartsModel;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideHeartsDelegateFactory
        implements Factory<IHeartsDelegate> {
    private final SessionModule module;

    private final Provider<ISession> sessionProvider;

    private final Provider<IHeartsModel> heartsModelProvider;

    private final Provider<Bus> busProvider;

    /**
     * Assigns the module and three Providers without checking or resolving them.
     */
    public SessionModule_ProvideHeartsDelegateFactory(
            SessionModule module,
            Provider<ISession> sessionProvider,
            Provider<IHeartsModel> heartsModelProvider,
            Provider<Bus> busProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.heartsModelProvider = heartsModelProvider;
        this.busProvider = busProvider;
    }

    @Override
    public IHeartsDelegate get() {
        return provideInstance(module, sessionProvider, heartsModelProvider, busProvider);
    }

    public static IHeartsDelegate provideInstance(
            SessionModule module,
            Provider<ISession> sessionProvider,
            Provider<IHeartsModel> heartsModelProvider,
            Provider<Bus> busProvider) {
        // Fetches the session first, then the hearts model, then the bus. If an earlier Provider
        // throws, the later ones and the module call are skipped.
        return proxyProvideHeartsDelegate(
                module, sessionProvider.get(), heartsModelProvider.get(), busProvider.get());
    }

    public static SessionModule_ProvideHeartsDelegateFactory create(
            SessionModule module,
            Provider<ISession> sessionProvider,
            Provider<IHeartsModel> heartsModelProvider,
            Provider<Bus> busProvider) {
        return new SessionModule_ProvideHeartsDelegateFactory(
                module, sessionProvider, heartsModelProvider, busProvider);
    }

    /**
     * Builds directly from concrete values, which reach the module unchecked.
     */
    public static IHeartsDelegate proxyProvideHeartsDelegate(
            SessionModule instance,
            ISession session,
            IHeartsModel heartsModel,
            Bus eventBus) {
        // A null delegate from the module raises a NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideHeartsDelegate(session, heartsModel, eventBus),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
