/*
 * A Dagger members injector for WaitingRoomFragment. injectMembers takes one instance from each
 * provider and assigns them in a fixed order: the bus through the base class's injector, then the
 * webinar info, the session model and the auth controller. The fragment's fields are
 * package-private, so these static setters must share its package.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitingRoomFragment_MembersInjector implements MembersInjector<WaitingRoomFragment> {
  /**
   * Providers are kept rather than values, so every injectMembers call fetches again; scoping
   * decides whether the instances are shared.
   */
  private final Provider<Bus> busProvider;
  private final Provider<IWebinarInfo> webinarInfoProvider;
  private final Provider<ISessionModel> sessionModelProvider;
  private final Provider<IAuthController> authControllerProvider;

  public WaitingRoomFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<IWebinarInfo> webinarInfoProvider, Provider<ISessionModel> sessionModelProvider,
      Provider<IAuthController> authControllerProvider) {
    this.busProvider = busProvider;
    this.webinarInfoProvider = webinarInfoProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.authControllerProvider = authControllerProvider;
  }

  public static MembersInjector<WaitingRoomFragment> create(Provider<Bus> busProvider,
      Provider<IWebinarInfo> webinarInfoProvider, Provider<ISessionModel> sessionModelProvider,
      Provider<IAuthController> authControllerProvider) {
    return new WaitingRoomFragment_MembersInjector(
        busProvider, webinarInfoProvider, sessionModelProvider, authControllerProvider);
  }

  @Override
  public void injectMembers(WaitingRoomFragment instance) {
    // The bus belongs to BaseSessionFeatureFragment, so its own injector sets it before the fields
    // declared here.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectWebinarInfo(instance, webinarInfoProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
    injectAuthController(instance, authControllerProvider.get());
  }

  /**
   * The static setters allow a single field to be set without constructing the injector.
   */
  public static void injectWebinarInfo(WaitingRoomFragment instance, IWebinarInfo webinarInfo) {
    instance.webinarInfo = webinarInfo;
  }

  public static void injectSessionModel(WaitingRoomFragment instance, ISessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectAuthController(WaitingRoomFragment instance,
      IAuthController authController) {
    instance.authController = authController;
  }
}
