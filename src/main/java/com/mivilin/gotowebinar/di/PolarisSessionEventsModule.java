/*
 * A Dagger module that wires each Polaris session event builder from two shared inputs, the global
 * event measures builder and the event manager, with join-time properties added for the join-time
 * builder. Each provider method is tagged @SessionScope, so within a component of that scope the
 * same builder instance is reused instead of built per injection. The factories in this package
 * reach these methods through their static proxy methods and check that none of them returns null.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.di.scope.SessionScope;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.Provides;

@dagger.Module
public class PolarisSessionEventsModule {

    //region providers

    @SessionScope
    @Provides
    AudioConnectPolarisEventBuilder provideAudioConnectPolarisEventBuilder(
            IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
            IPolarisEventManager polarisEventManager) {
        // The audio-connect builder's constructor takes the measures builder first and the event
        // manager second, the same order as this method's parameters.
        return new AudioConnectPolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager);
    }

    @SessionScope
    @Provides
    JoinTimePolarisEventBuilder provideJoinTimePolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
                                                                   IPolarisEventManager polarisEventManager,
                                                                   JoinTimeProperties joinTimeProperties) {
        // Unlike the audio-connect and leave-meeting builders, this constructor takes the event
        // manager before the measures builder; the two are interfaces of different types, so
        // swapping them would not compile.
        return new JoinTimePolarisEventBuilder(polarisEventManager, globalEventMeasuresBuilder, joinTimeProperties);
    }

    @SessionScope
    @Provides
    FeatureUsePolarisEventBuilder provideFeatureUsePolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
                                                                       IPolarisEventManager polarisEventManager) {
        // Also passes the event manager first, matching the join-time builder's argument order
        // rather than this method's parameter order.
        return new FeatureUsePolarisEventBuilder(polarisEventManager, globalEventMeasuresBuilder);
    }

    @SessionScope
    @Provides
    LeaveMeetingPolarisEventBuilder provideLeaveMeetingPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
                                                                           IPolarisEventManager polarisEventManager) {
        // Same argument order as the audio-connect builder: measures builder, then event manager.
        return new LeaveMeetingPolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager);
    }
    //endregion
}
