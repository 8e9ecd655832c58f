/*
 * Runtime contract: it starts with a Context and publishes trace events at info, debug, warning,
 * error and statistic levels under the string names declared here.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Context;

public interface IRtcRuntime extends IEventSubscriber {

    public static final String traceInfo      = "traceInfo";
    public static final String traceDebug     = "traceDebug";
    public static final String traceWarning   = "traceWarning";
    public static final String traceError     = "traceError";
    public static final String traceStatistic = "traceStatistic";

    public void startRuntime(Context context);
}
