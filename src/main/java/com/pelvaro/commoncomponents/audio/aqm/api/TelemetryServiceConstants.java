/*
 * Holds fixed string constants for telemetry events: two event field keys, a namespace, and
 * Android event-source and product-name strings for three products.
 */
package com.pelvaro.commoncomponents.audio.aqm.api;

public class TelemetryServiceConstants {

    public static final String EVENT_INDEX = "ev_index";
    public static final String RUN_ID = "id_run";

    public static final String EVENT_NAMESPACE = "global";

    /**
     * Each event source lines up with the product name below that shares its G2W, G2M or G2T
     * suffix.
     */
    public static final String EVENT_SOURCE_G2W = "GetGo.GoToWebinar.Android";
    public static final String EVENT_SOURCE_G2M = "GetGo.GoToMeeting.Android";
    public static final String EVENT_SOURCE_G2T = "GetGo.GoToTraining.Android";

    public static final String PRODUCT_G2W = "GoToWebinar";
    public static final String PRODUCT_G2M = "GoToMeeting";
    public static final String PRODUCT_G2T = "GoToTraining";

    public static final String PRODUCT_PLATFORM = "android";
}
