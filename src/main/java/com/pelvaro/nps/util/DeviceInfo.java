/*
 * Static lookups of device, OS, locale and network facts from Build, system properties and Android
 * system services, each taking a Context where it needs one. The telephony-based methods share one
 * helper that fetches TelephonyManager. None of them caches, so every call reads the current
 * state.
 */
package com.pelvaro.nps.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device, platform and network facts that are sent with the NPS feedback.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The Settings.Secure ANDROID_ID string of this device.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getHardwareMake() {
        return Build.MANUFACTURER;
    }

    public static String getHardwareModel() {
        return Build.MODEL;
    }

    public static String getHardwareBrand() {
        return Build.BRAND;
    }

    public static boolean isSimPresent(Context context) {
        int simState = telephony(context).getSimState();
        // Every SIM state other than absent and unknown counts as present, so a locked or
        // not-ready SIM also returns true.
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * Screen size in pixels, e.g. "1080x1920".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getPhoneType(Context context) {
        // GSM, CDMA and SIP map to their names; any other type, including none, yields "NONE".
        switch (telephony(context).getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return "NONE";
        }
    }

    public static String getPlatformArchitecture() {
        // JVM property such as "aarch64"; null if the property is not set.
        return System.getProperty("os.arch");
    }

    public static String getPlatformBuild() {
        return Build.ID;
    }

    public static String getPlatformLocale() {
        // Locale.toString form, such as "en_US".
        return Locale.getDefault().toString();
    }

    public static String getPlatformName() {
        return "Android";
    }

    public static String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Country of the SIM, else of the network, else of the default locale.
     */
    public static String getUserCountry(Context context) {
        TelephonyManager telephonyManager = telephony(context);
        String country = telephonyManager.getSimCountryIso();
        // Each fallback runs when the value before it is null or empty; the locale country may
        // itself be empty, giving "".
        if (TextUtils.isEmpty(country)) {
            country = telephonyManager.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the upper-casing independent of the device locale, so "us" becomes "US".
        return country.toUpperCase(Locale.US);
    }

    public static String getCarrierName(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    /**
     * Type of the active network, e.g. "WIFI" or "MOBILE"; null when there is none.
     */
    public static String getEnabledNetwork(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, null is passed on to the caller.
        return networkInfo != null ? networkInfo.getTypeName() : null;
    }

    /**
     * Shared by every telephony-based method above.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
