/*
 * Supplies an IAudioModel built by SessionModule.provideAudioModel from an IWebinarInfo. It is the
 * one-dependency form of the get(), provideInstance(), proxy chain used across these factories,
 * and it keeps no built model between calls.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideAudioModelFactory implements Factory<IAudioModel> {
    private final SessionModule module;

    private final Provider<IWebinarInfo> webinarInfoProvider;

    public SessionModule_ProvideAudioModelFactory(
            SessionModule module, Provider<IWebinarInfo> webinarInfoProvider) {
        this.module = module;
        this.webinarInfoProvider = webinarInfoProvider;
    }

    @Override
    public IAudioModel get() {
        return provideInstance(module, webinarInfoProvider);
    }

    public static IAudioModel provideInstance(
            SessionModule module, Provider<IWebinarInfo> webinarInfoProvider) {
        // The webinar info Provider is queried on every call, so the model is built from whatever
        // IWebinarInfo that Provider returns at that moment.
        return proxyProvideAudioModel(module, webinarInfoProvider.get());
    }

    public static SessionModule_ProvideAudioModelFactory create(
            SessionModule module, Provider<IWebinarInfo> webinarInfoProvider) {
        return new SessionModule_ProvideAudioModelFactory(module, webinarInfoProvider);
    }

    public static IAudioModel proxyProvideAudioModel(
            SessionModule instance, IWebinarInfo webinarInfo) {
        // The webinarInfo argument is not checked, but a null model returned by the module raises
        // a NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideAudioModel(webinarInfo),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
