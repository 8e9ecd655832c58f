/*
 * Binds Otto's Bus to one MainBus per singleton-scoped component, so injected users share a single
 * bus.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.event.MainBus;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class EventsModule {
    @Provides
    @Singleton
    Bus provideBus() {
        return new MainBus();
    }
}
