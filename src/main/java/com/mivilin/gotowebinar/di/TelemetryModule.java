/*
 * Binds the shared telemetry pieces: a join model, a post-login info model, a preferences-backed
 * TelemetrySharedPreferencesManager, and five event builders that each pair ITelemetry with that
 * manager. The manager wraps a private SharedPreferences file plus the auth managers and package
 * utilities. It is unscoped, so each builder gets its own manager over the same file. The free
 * trial and registration builders and both models are singletons; the delete-app-dialog, survey
 * and post-login builders are created anew per injection.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.model.PostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.telemetry.DeleteAppDialogEventBuilder;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.mivilin.gotowebinar.telemetry.SurveyEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class TelemetryModule {

    /**
     * Name of the SharedPreferences file that holds telemetry state. Renaming it would leave
     * values stored under the old name unread.
     */
    private static final String TELEMETRY_SHARED_PREFERENCES_FILE = "G2W_V2_Telemetry";

    @Provides
    @Singleton
    JoinTelemetryModel provideJoinTelemetryModel() {
        return new JoinTelemetryModel();
    }

    @Provides
    TelemetrySharedPreferencesManager provideTelemetrySharedPreferencesManager(
            Context context,
            IAuthSharedPreferencesManager authSharedPreferencesManager,
            IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager,
            PackageManagerUtils packageManagerUtils) {

        // MODE_PRIVATE limits the file to this app. Android returns the same SharedPreferences
        // object for the same name within a process, so separate managers share state.
        SharedPreferences telemetrySharedPreferences = context.getSharedPreferences(
                TELEMETRY_SHARED_PREFERENCES_FILE,
                Context.MODE_PRIVATE
        );

        return new TelemetrySharedPreferencesManager(telemetrySharedPreferences, authSharedPreferencesManager, attendeeAuthPreferenceManager, packageManagerUtils);
    }

    /**
     * Singleton, so the ITelemetry and manager it captures are those resolved on first injection.
     */
    @Provides
    @Singleton
    public FreeTrialEventBuilder provideFreeTrialEventBuilder(
            ITelemetry telemetry,
            TelemetrySharedPreferencesManager sharedPreferences) {
        return new FreeTrialEventBuilder(telemetry, sharedPreferences);
    }

    /**
     * Unscoped, so each injection gets a new builder with its own manager.
     */
    @Provides
    public DeleteAppDialogEventBuilder provideDeleteAppDialogEventBuilder(
            ITelemetry telemetry,
            TelemetrySharedPreferencesManager sharedPreferences
    ) {
        return new DeleteAppDialogEventBuilder(telemetry, sharedPreferences);
    }

    @Provides
    public SurveyEventBuilder provideSurveyEventBuilder(ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        return new SurveyEventBuilder(telemetry, telemetrySharedPreferencesManager);
    }

    @Provides
    @Singleton
    public RegistrationEventBuilder provideRegistrationEventBuilder(
            ITelemetry telemetry,
            TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        return new RegistrationEventBuilder(telemetry, telemetrySharedPreferencesManager);
    }

    /**
     * One post-login info model instance is shared by everything that injects the interface.
     */
    @Provides
    @Singleton
    public IPostLoginTelemetryInfoModel providePostLoginTelemetryInfoModel() {
        return new PostLoginTelemetryInfoModel();
    }

    @Provides
    public PostLoginEventBuilder providePostLoginEventBuilder(
            ITelemetry telemetry,
            TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
        return new PostLoginEventBuilder(telemetry, telemetrySharedPreferencesManager);
    }
}
