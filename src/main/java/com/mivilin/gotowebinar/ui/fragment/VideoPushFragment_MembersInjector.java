/*
 * A Dagger members injector for VideoPushFragment. injectMembers takes one instance from each
 * provider and assigns them in order: first the bus through the base class's injector, then the
 * video push, session and audio models. The target fields are package-private, so the static
 * setters must sit in the fragment's package.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPushFragment_MembersInjector implements MembersInjector<VideoPushFragment> {
  /**
   * Providers are stored rather than instances, so each injectMembers call asks them again; their
   * scoping decides whether fragments share one model.
   */
  private final Provider<Bus> busProvider;
  private final Provider<IVideoPushModel> videoPushModelProvider;
  private final Provider<ISessionModel> sessionModelProvider;
  private final Provider<IAudioModel> audioModelProvider;

  public VideoPushFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<IVideoPushModel> videoPushModelProvider,
      Provider<ISessionModel> sessionModelProvider, Provider<IAudioModel> audioModelProvider) {
    this.busProvider = busProvider;
    this.videoPushModelProvider = videoPushModelProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.audioModelProvider = audioModelProvider;
  }

  public static MembersInjector<VideoPushFragment> create(Provider<Bus> busProvider,
      Provider<IVideoPushModel> videoPushModelProvider,
      Provider<ISessionModel> sessionModelProvider, Provider<IAudioModel> audioModelProvider) {
    return new VideoPushFragment_MembersInjector(busProvider, videoPushModelProvider,
        sessionModelProvider, audioModelProvider);
  }

  @Override
  public void injectMembers(VideoPushFragment instance) {
    // The bus field is set through BaseSessionFeatureFragment's own injector rather than here.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectVideoPushModel(instance, videoPushModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
    injectAudioModel(instance, audioModelProvider.get());
  }

  /**
   * The static setters let other generated code set a single field without building this injector.
   */
  public static void injectVideoPushModel(VideoPushFragment instance,
      IVideoPushModel videoPushModel) {
    instance.videoPushModel = videoPushModel;
  }

  public static void injectSessionModel(VideoPushFragment instance, ISessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectAudioModel(VideoPushFragment instance, IAudioModel audioModel) {
    instance.audioModel = audioModel;
  }
}
