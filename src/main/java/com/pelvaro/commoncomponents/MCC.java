/*
 * Holds process-wide static state: the application context, the certificate mode, the debug flag,
 * and one runtime manager with the runtime that wraps it. The manager and runtime are both built
 * when the class is first loaded. Each init overload funnels into init(Context), which stores the
 * application context, starts native loading and the runtime, then sets memory limits.
 * setUseLiveCertificate only configures the key store loader once a context is stored. Called
 * before init, it records the flag and nothing else.
 */
package com.pelvaro.commoncomponents;

import android.content.Context;

import com.pelvaro.commoncomponents.api.IRtcRuntime;
import com.pelvaro.commoncomponents.api.RtcRuntime;
import com.pelvaro.commoncomponents.jni.NativeLibraryLoader;
import com.pelvaro.commoncomponents.rtc.RtcRuntimeManager;
import com.pelvaro.commoncomponents.universal.helpers.KeyStoreLoader;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.Memory;
import com.bravetor.android.commoncomponents.R;

public class MCC {
    public static String LOGGING_TAG = "MCC";

    public enum LogLevel {
        /**
         * The numeric value, not the ordinal, is what init passes to the custom logger; for
         * example, WARN hands over 30 and ERROR hands over 40.
         */
        ALL(1), VERBOSE(5), DEBUG(10), INFO(20), WARN(30), ERROR(40), FATAL(50);
        int level;
        LogLevel(int level) {
            this.level = level;
        }
        public int getLevel() {
            return level;
        }
    }

    private static Context _appContext;
    /**
     * Starts true and is overwritten by every setUseLiveCertificate call, even one made before a
     * context exists.
     */
    private static boolean _useLiveCertificate = true;
    /**
     * Only set by the three-argument init overload; the other overloads leave it at its default of
     * false.
     */
    private static boolean _isDebugBuild;

    // Static instance of the RtcRuntimeManager (created upon access of the class MCC)
    private static RtcRuntimeManager _rtcRuntimeManager = new RtcRuntimeManager();

    // Static instance of the RtcRuntime (created upon access of the class MCC)
    private static RtcRuntime _rtcRuntime = new RtcRuntime(_rtcRuntimeManager);

    public static void init(Context appContext, String loggingTag) {
        // Assigned before delegating, so the new tag is already in place when init(Context) runs.
        LOGGING_TAG = loggingTag;
        init(appContext);
    }

    @Deprecated
    public static void init(Context appContext, LogLevel level) {
        // Unlike the three-argument overload, this one leaves the debug-build flag untouched.
        com.seltaren.foundation.basicLogger.Log.addCustomLogger(new Log(level.getLevel()));
        init(appContext);
    }

    public static void init(Context appContext, LogLevel level, boolean isDebugBuild) {
        _isDebugBuild = isDebugBuild;
        com.seltaren.foundation.basicLogger.Log.addCustomLogger(new Log(level.getLevel()));
        init(appContext);
    }

    public static void init(Context appContext) {
        // Stores the application-wide context, not whatever context was passed in. A null argument
        // fails here with a NullPointerException, before any native or runtime setup.
        _appContext = appContext.getApplicationContext();

        // Initialize the NativeLibraryLoader
        NativeLibraryLoader.initialize();

        // Start this instance of the runtime
        getRtcRuntime().startRuntime(_appContext);

        // All three values are in bytes: 524288, 10485760 and 2097152. They are applied only after
        // the runtime has been started.
        Memory.setAdditionalThresholdBytes(512 * 1024);   // Adds 512KB to the Heap Threshold
        Memory.setTargetVMHeapSize(10 * 1024 * 1024);     // Sets Target Max Heap size of 10MB
        Memory.setArtificalNHAS(2 * 1024 * 1024);         // 2MB
    }

    public static void setUseLiveCertificate(boolean activate) {
        // register keystores with the KeyStoreLoader
        _useLiveCertificate = activate;

        // Before init, or after setAppContext(null), the context is null. The loader is then
        // skipped, and only the flag above changes.
        if (_appContext != null) {
            if (activate) {
                // Both branches pass the same three raw resources and differ only in the
                // certificate type string handed to the loader.
                KeyStoreLoader.init(R.raw.keystore_test,
                        R.raw.keystore_live,
                        R.raw.keystore_properties,
                        KeyStoreLoader.CertType.LIVE.toString(),
                        _appContext);
            } else {
                KeyStoreLoader.init(R.raw.keystore_test,
                        R.raw.keystore_live,
                        R.raw.keystore_properties,
                        KeyStoreLoader.CertType.TRUST_ALL.toString(),
                        _appContext);
            }
        }
    }

    public static Context getAppContext() { return _appContext; }

    public static void setAppContext(Context appContext) {
        // Stores the context exactly as given, without the getApplicationContext normalisation or
        // the runtime start that init performs.
        _appContext = appContext;
    }

    public static boolean useLiveCertificate() {
        return _useLiveCertificate;
    }

    public static boolean isDebugBuild() {
        return _isDebugBuild;
    }

    /**
     * Returns the same static instance on every call, typed as the interface.
     */
    public static IRtcRuntime getRtcRuntime() {
        return _rtcRuntime;
    }

    public static RtcRuntimeManager getRtcRuntimeManager() {
        return _rtcRuntimeManager;
    }
}
