/*
 * Fills six dependency fields of a PhoneNumbersDialogFragment from Dagger providers. The
 * constructor, or create, stores one Provider per dependency. Each injectMembers call asks every
 * provider for a value and assigns it straight into the fragment's field through the matching
 * static inject method. The fields are written directly, so they must stay visible to this
 * package, and injectMembers must run before the fragment reads any of them.
 */
package com.mivilin.gotowebinar.ui.fragment.dialog;

import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumbersDialogFragment_MembersInjector implements MembersInjector<PhoneNumbersDialogFragment> {
  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<IWebinarInfo> webinarInfoProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  /**
   * Providers are kept rather than values, so each injection fetches from them again; whether that
   * yields a new object or a shared one depends on each provider's scope.
   */
  public PhoneNumbersDialogFragment_MembersInjector(
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    this.audioDelegateProvider = audioDelegateProvider;
    this.audioModelProvider = audioModelProvider;
    this.webinarInfoProvider = webinarInfoProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.participantModelProvider = participantModelProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
  }

  /**
   * Static factory that forwards the same six providers, in the same order, to the constructor.
   */
  public static MembersInjector<PhoneNumbersDialogFragment> create(
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    return new PhoneNumbersDialogFragment_MembersInjector(audioDelegateProvider, audioModelProvider, webinarInfoProvider, networkUtilsProvider, participantModelProvider, sessionEventBuilderProvider);
  }

  @Override
  public void injectMembers(PhoneNumbersDialogFragment instance) {
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectAudioModel(instance, audioModelProvider.get());
    injectWebinarInfo(instance, webinarInfoProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectParticipantModel(instance, participantModelProvider.get());
    injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
  }

  /**
   * Each static setter is public and stands alone, so a single field can be set without building
   * the whole injector.
   */
  public static void injectAudioDelegate(PhoneNumbersDialogFragment instance, IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  public static void injectAudioModel(PhoneNumbersDialogFragment instance, IAudioModel audioModel) {
    instance.audioModel = audioModel;
  }

  public static void injectWebinarInfo(PhoneNumbersDialogFragment instance, IWebinarInfo webinarInfo) {
    instance.webinarInfo = webinarInfo;
  }

  public static void injectNetworkUtils(PhoneNumbersDialogFragment instance,
      INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectParticipantModel(PhoneNumbersDialogFragment instance,
      IParticipantModel participantModel) {
    instance.participantModel = participantModel;
  }

  public static void injectSessionEventBuilder(PhoneNumbersDialogFragment instance,
      SessionEventBuilder sessionEventBuilder) {
    instance.sessionEventBuilder = sessionEventBuilder;
  }
}
