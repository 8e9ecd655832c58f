/*
 * Supplies an IChatDelegate by fetching an ISession, an IChatModel, an IParticipantModel and an
 * Otto Bus, then calling SessionModule.provideChatDelegate with them. The IChatModel input is the
 * type the chat model factory produces. Each get() walks get(), provideInstance(),
 * proxyProvideChatDelegate() again with no caching. The only guard is the null check on the
 * module's result.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.delegate.api.IChatDelegate;
import com.mivilin.gotowebinar.model.api.IChatModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideChatDelegateFactory implements Factory<IChatDelegate> {
    private final SessionModule module;

    private final Provider<ISession> sessionProvider;

    private final Provider<IChatModel> chatModelProvider;

    private final Provider<IParticipantModel> participantModelProvider;

    private final Provider<Bus> busProvider;

    /**
     * Assigns the module and four Providers as given. None are fetched or validated until get()
     * runs.
     */
    public SessionModule_ProvideChatDelegateFactory(
            SessionModule module,
            Provider<ISession> sessionProvider,
            Provider<IChatModel> chatModelProvider,
            Provider<IParticipantModel> participantModelProvider,
            Provider<Bus> busProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.chatModelProvider = chatModelProvider;
        this.participantModelProvider = participantModelProvider;
        this.busProvider = busProvider;
    }

    @Override
    public IChatDelegate get() {
        // Forwards the stored fields to the static builder, so instance and static callers share
        // one code path.
        return provideInstance(
                module, sessionProvider, chatModelProvider, participantModelProvider, busProvider);
    }

    public static IChatDelegate provideInstance(
            SessionModule module,
            Provider<ISession> sessionProvider,
            Provider<IChatModel> chatModelProvider,
            Provider<IParticipantModel> participantModelProvider,
            Provider<Bus> busProvider) {
        // Dependencies are fetched left to right: session, chat model, participant model, then
        // bus. A failure in an earlier Provider prevents the later fetches and the module call.
        return proxyProvideChatDelegate(
                module,
                sessionProvider.get(),
                chatModelProvider.get(),
                participantModelProvider.get(),
                busProvider.get());
    }

    /**
     * Static counterpart of the constructor with identical parameter order and no extra checks.
     */
    public static SessionModule_ProvideChatDelegateFactory create(
            SessionModule module,
            Provider<ISession> sessionProvider,
            Provider<IChatModel> chatModelProvider,
            Provider<IParticipantModel> participantModelProvider,
            Provider<Bus> busProvider) {
        return new SessionModule_ProvideChatDelegateFactory(
                module, sessionProvider, chatModelProvider, participantModelProvider, busProvider);
    }

    /**
     * Lets code that already holds the four values build the delegate without Providers. The
     * values are passed to the module unchecked.
     */
    public static IChatDelegate proxyProvideChatDelegate(
            SessionModule instance,
            ISession session,
            IChatModel chatModel,
            IParticipantModel participantModel,
            Bus eventBus) {
        // A null delegate from the module is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideChatDelegate(session, chatModel, participantModel, eventBus),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
