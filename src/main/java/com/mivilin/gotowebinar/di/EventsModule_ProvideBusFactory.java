package com.mivilin.gotowebinar.di;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the event Bus from EventsModule. The component wraps it in DoubleCheck, so one graph
 * has one bus.
 */
public final class EventsModule_ProvideBusFactory implements Factory<Bus> {
  private final EventsModule module;

  public EventsModule_ProvideBusFactory(EventsModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    // A null bus throws NullPointerException here instead of entering the graph.
    return Preconditions.checkNotNull(module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory holds only the module; the bus comes from it on get().
   */
  public static EventsModule_ProvideBusFactory create(EventsModule module) {
    return new EventsModule_ProvideBusFactory(module);
  }
}
