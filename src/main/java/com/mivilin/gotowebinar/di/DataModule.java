/*
 * A Dagger module that builds the app's local storage objects on top of one private
 * SharedPreferences file. That file is provided as a singleton. The environment manager, the
 * old-app model and the typed long, string and boolean preference wrappers all receive it, and
 * each wrapper works on its own key inside it. The current Environment is taken from the
 * environment manager without @Singleton, so every injection reads it afresh. The module also
 * supplies the device identifier, network utilities, a permission helper and a single
 * JoinParamsModel instance.
 */
package com.mivilin.gotowebinar.di;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.mivilin.gotowebinar.di.annotation.BuildErrorInfo;
import com.mivilin.gotowebinar.di.annotation.BuildInfoFetchedTimeStamp;
import com.mivilin.gotowebinar.di.annotation.CurrentEnvironment;
import com.mivilin.gotowebinar.di.annotation.EnvironmentPreference;
import com.mivilin.gotowebinar.di.annotation.LandingPageShown;
import com.mivilin.gotowebinar.di.annotation.ManualJoinOnboarding;
import com.mivilin.gotowebinar.di.annotation.UniqueID;
import com.mivilin.gotowebinar.environment.Environment;
import com.mivilin.gotowebinar.environment.prefs.EnvironmentSharedPreferencesManager;
import com.mivilin.gotowebinar.environment.prefs.IEnvironmentSharedPreferencesManager;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.UninstallOldAppModel;
import com.mivilin.gotowebinar.model.api.IUninstallOldAppModel;
import com.mivilin.gotowebinar.networking.util.NetworkUtils;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.mivilin.gotowebinar.ui.util.PermissionHelper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataModule {

    /**
     * The name of the preferences file. Changing it makes getSharedPreferences open a different
     * file, so every wrapper below would stop seeing values stored earlier.
     */
    public static final String PREFERENCES_API = "com.pelvaro.saas.gototraining.PREFERENCES_API";

    /**
     * Keys inside that file, with one key per wrapper. Renaming a key leaves any value stored
     * under the old name unread.
     */
    private static final String ENVIRONMENT = "ENVIRONMENT";
    private static final String BUILD_INFO_FETCHED_TIMESTAMP = "BUILD_INFO_FETCHED_TIMESTAMP";
    private static final String BUILD_ERROR_INFO = "BUILD_ERROR_INFO";
    private static final String MANUAL_JOIN_ONBOARDING_SHOWN = "MANUAL_JOIN_ONBOARDING_SHOWN";

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Context context) {
        // MODE_PRIVATE restricts the file to this app. Because this method is @Singleton, every
        // consumer in this module receives the same SharedPreferences instance.
        return context.getSharedPreferences(PREFERENCES_API, Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    IEnvironmentSharedPreferencesManager provideEnvironmentSharedPreferencesManager(SharedPreferences sharedPreferences) {
        return new EnvironmentSharedPreferencesManager(sharedPreferences);
    }

    @CurrentEnvironment
    @Provides
    Environment provideCurrentEnvironment(IEnvironmentSharedPreferencesManager preferencesManager) {
        // This method is unscoped, so each injection asks the manager again and picks up an
        // environment changed in preferences since the previous injection.
        return preferencesManager.getEnvironment();
    }

    @Provides
    @Singleton
    IUninstallOldAppModel provideUninstallOldAppModel(SharedPreferences preferences) {
        return new UninstallOldAppModel(preferences);
    }

    @Provides
    @Singleton
    JoinParamsModel provideJoinParamsModel() {
        // Built with no arguments. As a @Singleton, every injection point in the component shares
        // this one object.
        return new JoinParamsModel();
    }


    @Provides
    @UniqueID
    public String provideUniqueID(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // Reads the ANDROID_ID secure setting through the content resolver. The method is
        // unscoped, so the setting is queried again on each injection.
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }
    /**
     *
     * @return preference holding the timestamp of the last build info fetch.
     */
    @BuildInfoFetchedTimeStamp
    @Provides
    @Singleton
    public LongPreference provideBuildInfoFetchedTimeStamp(SharedPreferences sharedPreferences) {
        // Wraps the BUILD_INFO_FETCHED_TIMESTAMP key as a long value. No default value is passed
        // here.
        return new LongPreference(sharedPreferences, BUILD_INFO_FETCHED_TIMESTAMP);
    }

    @BuildErrorInfo
    @Provides
    @Singleton
    public StringPreference provideBuildErrorInfo(SharedPreferences preferences) {
        return new StringPreference(preferences, BUILD_ERROR_INFO);
    }

    @EnvironmentPreference
    @Provides @Singleton
    StringPreference provideEndpointPreference(SharedPreferences sharedPreferences) {
        // LIVE's name is passed as the default value for the ENVIRONMENT key.
        return new StringPreference(sharedPreferences, ENVIRONMENT, Environment.LIVE.getName());
    }

    @Provides
    @Singleton
    INetworkUtils provideNetworkUtils(Context context) {
        return new NetworkUtils(context);
    }

    @Provides @Singleton @LandingPageShown
    BooleanPreference provideLandingPageShownPreference(SharedPreferences sharedPreferences) {
        // This key is written inline rather than held in a constant, and false is passed as its
        // default.
        return new BooleanPreference(sharedPreferences, "PREF_LANDING_PAGE_SHOWN_V3", false);
    }

    @Provides @Singleton @ManualJoinOnboarding
    BooleanPreference provideManualJoinOnboardingShownPreference(SharedPreferences sharedPreferences) {
        // This follows the same pattern with its own key and a false default. The two
        // BooleanPreference singletons are told apart only by their qualifier annotations, so
        // removing one of them would make the bindings clash.
        return new BooleanPreference(sharedPreferences, MANUAL_JOIN_ONBOARDING_SHOWN, false);
    }

    @Provides
    @Singleton
    IPermissionHelper providePermissionHelper(Context context) {
        return new PermissionHelper(context);
    }
}
