/*
 * String keys and fixed values shared by event measures and global event measures, such as the
 * namespace, product name, platform and event source.
 */
package com.mivilin.gotowebinar.telemetry.polaris.api;

/**
 * Constants that are common for event measures and global event measures.
 */
public class PolarisConstants {

    public static final String RUN_ID = "id_run";

    public static final String EVENT_NAMESPACE = "global";

    public static final String PRODUCT_NAME = "GoToWebinar";

    public static final String DEFAULT_JOIN_METHOD = "GetGo.GoToWebinar.Android";

    public static final String EVENT_SOURCE = "GetGo.GoToWebinar.Android";

    public static final String PRODUCT_PLATFORM = "android";

    public static final String EVENT_INDEX = "ev_index";
}
