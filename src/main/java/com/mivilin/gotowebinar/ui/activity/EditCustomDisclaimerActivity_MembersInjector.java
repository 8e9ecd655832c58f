/*
 * Implements Dagger's MembersInjector for EditCustomDisclaimerActivity: it stores five Providers,
 * and injectMembers takes one value from each and writes it into the activity. The Bus is passed
 * to BaseActivity_MembersInjector.injectBus. This class's static inject methods assign the
 * controller, telemetry builder, network utilities and connectivity receiver through direct field
 * writes, which require those activity fields to be non-private.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditCustomDisclaimerActivity_MembersInjector implements MembersInjector<EditCustomDisclaimerActivity> {
  // Its value is set through BaseActivity_MembersInjector, not by a field write in this class.
  private final Provider<Bus> busProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  private final Provider<PostLoginEventBuilder> postLoginEventBuilderProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<NetworkChangeReceiver> networkChangeReceiverProvider;

  // Only stores the Providers; dependencies are resolved later, once per injectMembers call.
  public EditCustomDisclaimerActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<PostLoginEventBuilder> postLoginEventBuilderProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<NetworkChangeReceiver> networkChangeReceiverProvider) {
    this.busProvider = busProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.postLoginEventBuilderProvider = postLoginEventBuilderProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.networkChangeReceiverProvider = networkChangeReceiverProvider;
  }

  // Static factory that builds the injector from the same five Providers, in constructor order.
  public static MembersInjector<EditCustomDisclaimerActivity> create(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<PostLoginEventBuilder> postLoginEventBuilderProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<NetworkChangeReceiver> networkChangeReceiverProvider) {
    return new EditCustomDisclaimerActivity_MembersInjector(busProvider, outOfSessionControllerProvider, postLoginEventBuilderProvider, networkUtilsProvider, networkChangeReceiverProvider);
  }

  // No value is checked, so a null from a Provider reaches the activity; the receiver set last is
  // the one the activity registers in onStart.
  @Override
  public void injectMembers(EditCustomDisclaimerActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    injectPostLoginEventBuilder(instance, postLoginEventBuilderProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectNetworkChangeReceiver(instance, networkChangeReceiverProvider.get());
  }

  // Public and static so that one field can be set on its own, without an injector instance.
  public static void injectOutOfSessionController(EditCustomDisclaimerActivity instance,
      IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectPostLoginEventBuilder(EditCustomDisclaimerActivity instance,
      PostLoginEventBuilder postLoginEventBuilder) {
    instance.postLoginEventBuilder = postLoginEventBuilder;
  }

  public static void injectNetworkUtils(EditCustomDisclaimerActivity instance,
      INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  // Sets the receiver on which EditCustomDisclaimerActivity pairs registerReceiver and
  // unregisterReceiver.
  public static void injectNetworkChangeReceiver(EditCustomDisclaimerActivity instance,
      NetworkChangeReceiver networkChangeReceiver) {
    instance.networkChangeReceiver = networkChangeReceiver;
  }
}
