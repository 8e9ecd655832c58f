/*
 * Supplies the objects used while joining a webinar: a join controller factory, a join telemetry
 * event builder, a join timing holder and a join notifier, and pulls in the bindings of
 * PolarisJoinEventsModule. The controller factory is unscoped, so each injection gets a new
 * instance, while the three @JoinScope bindings are built once per join-scoped component and then
 * shared by everything injected from that component.
 */
package com.mivilin.gotowebinar.di.join;

import android.content.Context;

import com.mivilin.gotowebinar.di.PolarisJoinEventsModule;
import com.mivilin.gotowebinar.di.annotation.UniqueID;
import com.mivilin.gotowebinar.di.scope.JoinScope;
import com.mivilin.gotowebinar.factory.JoinControllerFactory;
import com.mivilin.gotowebinar.factory.api.IJoinControllerFactory;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.notification.JoinNotifier;
import com.mivilin.gotowebinar.notification.api.IJoinNotifier;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.JoinEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;
import com.squareup.otto.Bus;

import dagger.Provides;

/**
 * Listing PolarisJoinEventsModule under includes makes its bindings part of any component that
 * installs this module, so callers never add it separately.
 */
@dagger.Module(includes = PolarisJoinEventsModule.class)
public class JoinModule {

    public enum Role {
        ATTENDEE, PANELIST
    }

    @Provides
    public IJoinControllerFactory provideJoinControllerFactory(
            WebinarServiceApi api,
            @UniqueID String deviceId,
            Bus eventBus) {
        return new JoinControllerFactory(api, deviceId, eventBus);
    }

    @JoinScope
    @Provides
    public JoinEventBuilder provideJoinFlowEventBuilder(ITelemetry telemetry,
                                                        JoinTelemetryModel joinTelemetryModel,
                                                        TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        return new JoinEventBuilder(telemetry, joinTelemetryModel, telemetrySharedPreferencesManager);
    }

    @JoinScope
    @Provides
    public JoinTimeProperties provideJoinTimeProperties() {
        return new JoinTimeProperties();
    }


    @JoinScope
    @Provides
    public IJoinNotifier provideJoinNotifier(Context context){
        return new JoinNotifier(context);
    }

}
