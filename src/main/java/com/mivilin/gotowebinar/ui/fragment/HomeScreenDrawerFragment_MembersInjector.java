/*
 * Dagger MembersInjector that fills the drawer fragment's injected fields from one provider per
 * dependency. injectMembers calls get on each provider once per injection. It sets the bus through
 * BaseFragment_MembersInjector first, then the profile model, auth controller and sign-in UI type
 * model. The static inject methods assign single fields directly, which works because those fields
 * are package-private and this class shares the fragment's package.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.ISignInUiTypeModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenDrawerFragment_MembersInjector
    implements MembersInjector<HomeScreenDrawerFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<IAttendeeProfileModel> attendeeProfileModelProvider;

  private final Provider<IAuthController> authControllerProvider;

  private final Provider<ISignInUiTypeModel> signInUiTypeModelProvider;

  public HomeScreenDrawerFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IAttendeeProfileModel> attendeeProfileModelProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<ISignInUiTypeModel> signInUiTypeModelProvider) {
    this.busProvider = busProvider;
    this.attendeeProfileModelProvider = attendeeProfileModelProvider;
    this.authControllerProvider = authControllerProvider;
    this.signInUiTypeModelProvider = signInUiTypeModelProvider;
  }

  /**
   * Builds the same injector as the constructor; arguments must come in the same order: bus,
   * profile model, auth controller, sign-in UI type model.
   */
  public static MembersInjector<HomeScreenDrawerFragment> create(
      Provider<Bus> busProvider,
      Provider<IAttendeeProfileModel> attendeeProfileModelProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<ISignInUiTypeModel> signInUiTypeModelProvider) {
    return new HomeScreenDrawerFragment_MembersInjector(
        busProvider,
        attendeeProfileModelProvider,
        authControllerProvider,
        signInUiTypeModelProvider);
  }

  @Override
  public void injectMembers(HomeScreenDrawerFragment instance) {
    // The bus field belongs to BaseFragment, so that class's injector sets it before the three
    // fields declared on the drawer fragment.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectAttendeeProfileModel(instance, attendeeProfileModelProvider.get());
    injectAuthController(instance, authControllerProvider.get());
    injectSignInUiTypeModel(instance, signInUiTypeModelProvider.get());
  }

  public static void injectAttendeeProfileModel(
      HomeScreenDrawerFragment instance, IAttendeeProfileModel attendeeProfileModel) {
    instance.attendeeProfileModel = attendeeProfileModel;
  }

  public static void injectAuthController(
      HomeScreenDrawerFragment instance, IAuthController authController) {
    instance.authController = authController;
  }

  public static void injectSignInUiTypeModel(
      HomeScreenDrawerFragment instance, ISignInUiTypeModel signInUiTypeModel) {
    instance.signInUiTypeModel = signInUiTypeModel;
  }
}
