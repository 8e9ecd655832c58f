/*
 * Sets up process-wide state when the app starts. onCreate builds the dependency-injection
 * component, fills this object's injected fields and starts MCC with the injected log level. It
 * then registers one high-importance notification channel on Android 8.0 and later. The order
 * matters because MCC.init reads mccLogLevel, which stays null until inject(this) has run. Other
 * code reaches the component and the app-state model through get(context), which casts the
 * application context to this class.
 */
package com.mivilin.gotowebinar;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.pelvaro.commoncomponents.MCC;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.component.AppComponent;
import com.mivilin.gotowebinar.di.factory.AppComponentFactory;
import com.mivilin.gotowebinar.model.api.IAppStateModel;

import javax.inject.Inject;

public class GoToWebinarApp extends Application {

    @Inject
    IAppStateModel appStateModel;

    @Inject
    CrashReporterApi crashReporterApi;

    @Inject
    MCC.LogLevel mccLogLevel;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        buildObjectGraphAndInject();
        createNotificationChannels();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // This runs in attachBaseContext, before onCreate, so classes in secondary dex files can
        // already be loaded when the object graph is built.
        MultiDex.install(this);
    }

    public void buildObjectGraphAndInject() {
        // Build and inject the application level Dagger component.
        appComponent =
            AppComponentFactory.create(this);
        // This fills the three @Inject fields; the MCC.init call below relies on mccLogLevel
        // having been set here.
        appComponent.inject(this);

        //Start Citrix Common Components
        MCC.init(this, mccLogLevel);
    }

    /**
     * Any Context works, because the cast is applied to its application context rather than to the
     * context itself.
     */
    public static GoToWebinarApp get(Context context) {
        return (GoToWebinarApp) context.getApplicationContext();
    }

    /**
     * This returns null if called before buildObjectGraphAndInject has run.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    public IAppStateModel getAppStateModel() {
        return appStateModel;
    }

    private void createNotificationChannels() {
        // NotificationChannel exists only from API 26 on, and older versions need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a notification channel.
            NotificationChannel channel = new NotificationChannel(getString(R.string.notification_channel_id),
                    getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // getSystemService can return null, and in that case no channel is registered.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
