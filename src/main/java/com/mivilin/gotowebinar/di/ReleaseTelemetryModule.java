/*
 * Supplies the release telemetry binding and the Mixpanel client objects it is built on, and pulls
 * in TelemetryModule for the event builders. The telemetry instance is singleton-scoped. It
 * receives the Mixpanel client, both auth preference managers and the context.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.Telemetry;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = TelemetryModule.class)
public class ReleaseTelemetryModule {

    /**
     * Both Mixpanel providers pass this same token, so the client and its People object are looked
     * up with one token.
     */
    private static final String MIXPANEL_LIVE_TOKEN = "YOUR_MIXPANEL_TOKEN";

    @Provides
    @Singleton
    ITelemetry provideTelemetry(MixpanelAPI mixpanelAPI,
                                IAuthSharedPreferencesManager authSharedPreferencesManager,
                                IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager,
                                Context context) {
        return new Telemetry(mixpanelAPI,
                authSharedPreferencesManager,
                attendeeAuthPreferenceManager,
                context);
    }

    /**
     * Not scoped, so each injection calls MixpanelAPI.getInstance again.
     */
    @Provides
    MixpanelAPI provideMixpanelAPI(Context context) {
        return MixpanelAPI.getInstance(context, MIXPANEL_LIVE_TOKEN) ;
    }

    @Provides
    MixpanelAPI.People provideMixpanelPeopleApi(Context context) {
        return MixpanelAPI.getInstance(context, MIXPANEL_LIVE_TOKEN).getPeople() ;
    }
}
