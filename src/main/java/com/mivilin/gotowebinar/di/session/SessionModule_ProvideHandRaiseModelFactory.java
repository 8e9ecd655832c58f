/*
 * Supplies an IHandRaiseModel from the no-argument SessionModule.provideHandRaiseModel, so the
 * factory holds only the module. The chain reduces to a module call followed by a null check.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IHandRaiseModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideHandRaiseModelFactory implements Factory<IHandRaiseModel> {
    private final SessionModule module;

    public SessionModule_ProvideHandRaiseModelFactory(SessionModule module) {
        this.module = module;
    }

    @Override
    public IHandRaiseModel get() {
        // No state beyond the module is kept, so each call asks the module for a model again.
        return provideInstance(module);
    }

    public static IHandRaiseModel provideInstance(SessionModule module) {
        return proxyProvideHandRaiseModel(module);
    }

    public static SessionModule_ProvideHandRaiseModelFactory create(SessionModule module) {
        return new SessionModule_ProvideHandRaiseModelFactory(module);
    }

    public static IHandRaiseModel proxyProvideHandRaiseModel(SessionModule instance) {
        // A null return from provideHandRaiseModel throws a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
                instance.provideHandRaiseModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
