/*
 * Fills the injected fields of an AddStaffActivity from Dagger providers. The bus goes through
 * BaseActivity's injector, then the controller and the scheduling event builder are assigned.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddStaffActivity_MembersInjector implements MembersInjector<AddStaffActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  private final Provider<SchedulingEventBuilder> schedulingEventBuilderProvider;

  public AddStaffActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<SchedulingEventBuilder> schedulingEventBuilderProvider) {
    this.busProvider = busProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.schedulingEventBuilderProvider = schedulingEventBuilderProvider;
  }

  /**
   * Calls get() on each provider for every injection, so whether instances are shared depends on
   * how the providers are scoped. The bus is set first, through the base class's injector.
   */
  @Override
  public void injectMembers(AddStaffActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    injectSchedulingEventBuilder(instance, schedulingEventBuilderProvider.get());
  }

  public static MembersInjector<AddStaffActivity> create(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<SchedulingEventBuilder> schedulingEventBuilderProvider) {
    return new AddStaffActivity_MembersInjector(
        busProvider, outOfSessionControllerProvider, schedulingEventBuilderProvider);
  }

  /**
   * Assigns the field directly, which needs the activity's field to be visible in this package, so
   * that field cannot be private.
   */
  public static void injectOutOfSessionController(
      AddStaffActivity instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectSchedulingEventBuilder(
      AddStaffActivity instance, SchedulingEventBuilder schedulingEventBuilder) {
    instance.schedulingEventBuilder = schedulingEventBuilder;
  }
}
