/*
 * Sends the app's log lines and error reports to both Android's Logcat and Firebase Crashlytics.
 * Logs written through customLog are also kept as breadcrumbs that go with later crash reports.
 */
package com.mivilin.gotowebinar.crash;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;

import javax.inject.Singleton;

@Singleton
public class CrashReporter implements CrashReporterApi {
    @Override
    public void reportNonFatal(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    @Override
    public void customLog(int priority, String tag, String msg) {
        // Builds a Logcat-style line for Crashlytics. A call with Log.WARN, tag "Chat" and message
        // "text" records "W/Chat: text".
        StringBuilder logLine = new StringBuilder();

        switch (priority) {
            case Log.VERBOSE:
                logLine.append("V");
                Log.v(tag, msg);
                break;
            case Log.DEBUG:
                logLine.append("D");
                Log.d(tag, msg);
                break;
            case Log.INFO:
                logLine.append("I");
                Log.i(tag, msg);
                break;
            case Log.WARN:
                logLine.append("W");
                Log.w(tag, msg);
                break;
            case Log.ERROR:
                logLine.append("E");
                Log.e(tag, msg);
                break;
            // Any priority outside VERBOSE to ERROR, such as Log.ASSERT, is treated as debug, both
            // in Logcat and in the recorded letter.
            default:
                logLine.append("D");
                Log.d(tag, msg);
                break;
        }
        logLine.append("/").append(tag).append(": ").append(msg);
        FirebaseCrashlytics.getInstance().log(logLine.toString());
    }

    @Override
    public void setUserId(String id) {
        FirebaseCrashlytics.getInstance().setUserId(id);
    }

    @Override
    public void setFlag(String key, boolean value) {
        // Flags become Crashlytics custom keys, so a later call with the same key replaces the
        // earlier value.
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }
}
