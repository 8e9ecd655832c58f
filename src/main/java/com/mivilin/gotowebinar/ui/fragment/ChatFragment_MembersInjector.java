/*
 * Fills ChatFragment's injected fields from four providers. injectMembers sets the event bus
 * through the base fragment's injector first, then the chat model, chat delegate and participant
 * model, calling each provider's get once per injection. The static inject methods set a single
 * field directly and can be called on their own.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.delegate.api.IChatDelegate;
import com.mivilin.gotowebinar.model.api.IChatModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<IChatModel> chatModelProvider;

  private final Provider<IChatDelegate> chatDelegateProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  public ChatFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<IChatModel> chatModelProvider, Provider<IChatDelegate> chatDelegateProvider,
      Provider<IParticipantModel> participantModelProvider) {
    this.busProvider = busProvider;
    this.chatModelProvider = chatModelProvider;
    this.chatDelegateProvider = chatDelegateProvider;
    this.participantModelProvider = participantModelProvider;
  }

  public static MembersInjector<ChatFragment> create(Provider<Bus> busProvider,
      Provider<IChatModel> chatModelProvider, Provider<IChatDelegate> chatDelegateProvider,
      Provider<IParticipantModel> participantModelProvider) {
    return new ChatFragment_MembersInjector(
        busProvider, chatModelProvider, chatDelegateProvider, participantModelProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // The bus field belongs to BaseSessionFeatureFragment, so its setter comes from that class's
    // injector.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectChatModel(instance, chatModelProvider.get());
    injectChatDelegate(instance, chatDelegateProvider.get());
    injectParticipantModel(instance, participantModelProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class sits in the fragment's
   * package.
   */
  public static void injectChatModel(ChatFragment instance, IChatModel chatModel) {
    instance.chatModel = chatModel;
  }

  public static void injectChatDelegate(ChatFragment instance, IChatDelegate chatDelegate) {
    instance.chatDelegate = chatDelegate;
  }

  public static void injectParticipantModel(
      ChatFragment instance, IParticipantModel participantModel) {
    instance.participantModel = participantModel;
  }
}
