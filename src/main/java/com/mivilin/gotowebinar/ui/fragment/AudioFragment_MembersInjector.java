/*
 * Fills the dependency fields of an AudioFragment from nine providers held by one injector. After
 * the constructor or create stores the providers, injectMembers calls get() on each one and passes
 * the value to a static setter that writes one fragment field. The bus goes through
 * BaseSessionFeatureFragment_MembersInjector.injectBus into the bus field declared on
 * BaseSessionFeatureFragment. That class registers on this field in injectAndRegister and
 * unregisters from it in onStop. The other eight values use setters in this class.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioFragment_MembersInjector implements MembersInjector<AudioFragment> {
  /**
   * Source of the bus handed to BaseSessionFeatureFragment_MembersInjector.injectBus, so
   * AudioFragment must be usable as a BaseSessionFeatureFragment.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IAudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<IWebinarInfo> webinarInfoProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  /**
   * Keeps the nine providers as given, with no checks, and calls none of them before
   * injectMembers.
   */
  public AudioFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioDeviceManager> audioDeviceManagerProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    this.busProvider = busProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.audioModelProvider = audioModelProvider;
    this.webinarInfoProvider = webinarInfoProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.participantModelProvider = participantModelProvider;
    this.featureUsePolarisEventBuilderProvider = featureUsePolarisEventBuilderProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
  }

  /**
   * Returns a new injector built from the same nine providers, passed in the same order the
   * constructor expects.
   */
  public static MembersInjector<AudioFragment> create(
      Provider<Bus> busProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioDeviceManager> audioDeviceManagerProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<IWebinarInfo> webinarInfoProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    return new AudioFragment_MembersInjector(busProvider, audioDelegateProvider, audioDeviceManagerProvider, audioModelProvider, webinarInfoProvider, networkUtilsProvider, participantModelProvider, featureUsePolarisEventBuilderProvider, sessionEventBuilderProvider);
  }

  /**
   * Asks each provider for a value once per call. A provider that throws stops the sequence, and
   * the later fields keep what they held before. Each setter writes only its own field.
   */
  @Override
  public void injectMembers(AudioFragment instance) {
    // BaseSessionFeatureFragment.injectAndRegister calls register on this bus field right after
    // its inject steps, so the field must be filled by then.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectAudioModel(instance, audioModelProvider.get());
    injectWebinarInfo(instance, webinarInfoProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectParticipantModel(instance, participantModelProvider.get());
    injectFeatureUsePolarisEventBuilder(instance, featureUsePolarisEventBuilderProvider.get());
    injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
  }

  /**
   * Setters assign straight into the fragment's fields, null included. The fields must stay
   * non-private for these assignments to compile.
   */
  public static void injectAudioDelegate(AudioFragment instance, IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  public static void injectAudioDeviceManager(AudioFragment instance,
      IAudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  public static void injectAudioModel(AudioFragment instance, IAudioModel audioModel) {
    instance.audioModel = audioModel;
  }

  public static void injectWebinarInfo(AudioFragment instance, IWebinarInfo webinarInfo) {
    instance.webinarInfo = webinarInfo;
  }

  public static void injectNetworkUtils(AudioFragment instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectParticipantModel(AudioFragment instance,
      IParticipantModel participantModel) {
    instance.participantModel = participantModel;
  }

  public static void injectFeatureUsePolarisEventBuilder(AudioFragment instance,
      FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
    instance.featureUsePolarisEventBuilder = featureUsePolarisEventBuilder;
  }

  public static void injectSessionEventBuilder(AudioFragment instance,
      SessionEventBuilder sessionEventBuilder) {
    instance.sessionEventBuilder = sessionEventBuilder;
  }
}
