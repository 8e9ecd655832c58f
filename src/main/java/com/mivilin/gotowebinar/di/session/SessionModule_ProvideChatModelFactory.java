/*
 * Supplies an IChatModel from SessionModule.provideChatModel. That method takes no dependencies,
 * so the factory holds only the module and each get() is just the module call plus a null check.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IChatModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideChatModelFactory implements Factory<IChatModel> {
    private final SessionModule module;

    public SessionModule_ProvideChatModelFactory(SessionModule module) {
        this.module = module;
    }

    @Override
    public IChatModel get() {
        // Every call invokes the module again, because this class stores no built model.
        return provideInstance(module);
    }

    public static IChatModel provideInstance(SessionModule module) {
        return proxyProvideChatModel(module);
    }

    public static SessionModule_ProvideChatModelFactory create(SessionModule module) {
        return new SessionModule_ProvideChatModelFactory(module);
    }

    public static IChatModel proxyProvideChatModel(SessionModule instance) {
        // A null return from provideChatModel throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideChatModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
