/*
 * Provides the post-session NPS bindings: the NPS environment, fixed to LIVE, and an
 * NPSEventBuilder built from telemetry and the telemetry preferences manager.
 */
package com.mivilin.gotowebinar.di.post_session;

import com.pelvaro.nps.controller.NPSController;
import com.mivilin.gotowebinar.di.scope.PostSessionScope;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.NPSEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.Provides;

@dagger.Module
public class NPSModule {

    @Provides
    public NPSController.NPSEnvironment provideNPSEnvironment() {
        return NPSController.NPSEnvironment.LIVE;
    }

    @PostSessionScope
    @Provides
    public NPSEventBuilder provideNPSEventBuilder(ITelemetry telemetry,
                                                  TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        return new NPSEventBuilder(telemetry, telemetrySharedPreferencesManager);
    }


}
