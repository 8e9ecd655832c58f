/*
 * Supplies an ISessionNotifier by collecting an Android Context, the webinar info, and the
 * hand-raise, participant, screen-capture, audio and session models, then passing them to
 * SessionModule.provideSessionNotifier. The constructor and create only retain the module and
 * seven providers, and values are resolved lazily inside get. Each get goes through
 * provideInstance, which resolves every provider once, and then proxyProvideSessionNotifier, which
 * calls the module and rejects null. The session model provider can be this package's session
 * model factory, which in turn needs the session and webinar info, so one notifier request may
 * resolve the webinar info more than once.
 */
package com.mivilin.gotowebinar.di.session;

import android.content.Context;

import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IHandRaiseModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.notification.api.ISessionNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionNotifierFactory implements Factory<ISessionNotifier> {
  /**
   * The module asked for each notifier. It is not null-checked here, so a null module surfaces
   * only at the first get.
   */
  private final SessionModule module;

  /**
   * The module receives the Context value resolved from this provider, not the provider itself, so
   * the notifier gets whatever Context the binding yields at the moment get is called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IWebinarInfo> webinarInfoProvider;

  private final Provider<IHandRaiseModel> handRaiseModelProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<IScreenCaptureModel> screenCaptureModelProvider;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  public SessionModule_ProvideSessionNotifierFactory(
      SessionModule module,
      Provider<Context> contextProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<IHandRaiseModel> handRaiseModelProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IScreenCaptureModel> screenCaptureModelProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<ISessionModel> sessionModelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.webinarInfoProvider = webinarInfoProvider;
    this.handRaiseModelProvider = handRaiseModelProvider;
    this.participantModelProvider = participantModelProvider;
    this.screenCaptureModelProvider = screenCaptureModelProvider;
    this.audioModelProvider = audioModelProvider;
    this.sessionModelProvider = sessionModelProvider;
  }

  /**
   * Each call builds a fresh argument list. No notifier is stored, so repeated calls return
   * whatever the module returns for each call.
   */
  @Override
  public ISessionNotifier get() {
    return provideInstance(
        module,
        contextProvider,
        webinarInfoProvider,
        handRaiseModelProvider,
        participantModelProvider,
        screenCaptureModelProvider,
        audioModelProvider,
        sessionModelProvider);
  }

  public static ISessionNotifier provideInstance(
      SessionModule module,
      Provider<Context> contextProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<IHandRaiseModel> handRaiseModelProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IScreenCaptureModel> screenCaptureModelProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<ISessionModel> sessionModelProvider) {
    // The seven values are resolved left to right, from Context through the session model. If a
    // provider throws, the later ones are skipped and the module is not reached.
    return proxyProvideSessionNotifier(
        module,
        contextProvider.get(),
        webinarInfoProvider.get(),
        handRaiseModelProvider.get(),
        participantModelProvider.get(),
        screenCaptureModelProvider.get(),
        audioModelProvider.get(),
        sessionModelProvider.get());
  }

  /**
   * Static counterpart of the constructor. Its argument order must match the constructor's, since
   * both take several providers of different model types.
   */
  public static SessionModule_ProvideSessionNotifierFactory create(
      SessionModule module,
      Provider<Context> contextProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<IHandRaiseModel> handRaiseModelProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IScreenCaptureModel> screenCaptureModelProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<ISessionModel> sessionModelProvider) {
    return new SessionModule_ProvideSessionNotifierFactory(
        module,
        contextProvider,
        webinarInfoProvider,
        handRaiseModelProvider,
        participantModelProvider,
        screenCaptureModelProvider,
        audioModelProvider,
        sessionModelProvider);
  }

  public static ISessionNotifier proxyProvideSessionNotifier(
      SessionModule instance,
      Context context,
      IWebinarInfo webinarInfo,
      IHandRaiseModel handRaiseModel,
      IParticipantModel participantModel,
      IScreenCaptureModel screenCaptureModel,
      IAudioModel audioModel,
      ISessionModel sessionModel) {
    // A null from provideSessionNotifier becomes a NullPointerException with this message, so no
    // caller receives a null notifier.
    return Preconditions.checkNotNull(
        instance.provideSessionNotifier(
            context,
            webinarInfo,
            handRaiseModel,
            participantModel,
            screenCaptureModel,
            audioModel,
            sessionModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
