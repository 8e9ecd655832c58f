package com.mivilin.gotowebinar.crash.api;

/**
 * Abstraction over the crash reporting backend so delegates can be given a reporter by injection
 * rather than calling Crashlytics directly.
 */
public interface CrashReporterApi {
    /**
     * Records an exception that occurred but was caught. Does NOT crash your application.
     *
     * The @param throwable is your exception. Example: @code: try{...} catch (Throwable throwable){reportNonFatal(throwable)}
     **/
    
    void reportNonFatal(Throwable throwable);

    /**
     * Replaces existing Log.* calls. Provides both local Logcat logging and issue reporting on e.g. Firebase.
     * Custom logs appear in Firebase as part of the User Journey for each crash report - to provide context.
     *
     * @param priority Log.* constant
     * @param tag      TAG
     * @param msg      What we want to log.
     */
    
    void customLog(int priority, String tag, String msg);

    /**
     * Sets the stored User ID in the reporting service.
     *
     * @param id The user id.
     **/
    
    void setUserId(String id);

    /**
     * Sets custom (bool) values to be included in crash reports.
     *
     * @param key   The key by which we identify the flag in reports.
     * @param value True or False, this is what we really wan't to see.
     */
    
    void setFlag(String key, boolean value);
}
