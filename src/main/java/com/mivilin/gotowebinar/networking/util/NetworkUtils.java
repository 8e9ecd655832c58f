/*
 * Answers connectivity and telephony questions from Android system services. The constructor
 * subscribes to service-state updates: on Android 12 and later through a TelephonyCallback when
 * READ_PHONE_STATE is granted, and before that through a PhoneStateListener. Both listener classes
 * copy each new state into the shared serviceState that hasCellularConnection reads. Without a
 * TelephonyManager or the permission, no listener is registered and serviceState keeps the value
 * it was created with. Country lookups fall back from the network to the SIM and then to the
 * current locale.
 */
package com.mivilin.gotowebinar.networking.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;

import java.util.Locale;

/**
 * NetworkInfo, PhoneStateListener and TelephonyManager.listen are deprecated APIs that are still
 * called here.
 */
@SuppressWarnings("deprecation")
public class NetworkUtils implements INetworkUtils
{
    private static final String TAG = NetworkUtils.class.getName();

    private static final String UNKNOWN = "Unknown";

    private Context context;
    private ServiceState serviceState;
    private TelephonyManager telephonyManager;

    public NetworkUtils(Context context)
    {
        this.context = context;
        // Created here so hasCellularConnection has a state to read even when no listener is ever
        // registered.
        this.serviceState = new ServiceState();

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != (PackageManager.PERMISSION_GRANTED))
                return;

            // Callbacks arrive on the main thread through the context's main executor.
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), new CustomCallStateListener());
        }
        else
        {
            telephonyManager.listen(new CustomPhoneStateListener(), PhoneStateListener.LISTEN_SERVICE_STATE);
        }
    }

    @Override
    public boolean isNetworkAvailable()
    {
        boolean isNetworkAvailable = false;

        // Any RuntimeException, such as one from a null ConnectivityManager, is logged and yields
        // false.
        try
        {
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = cManager.getActiveNetworkInfo();
            isNetworkAvailable = (networkInfo != null) && networkInfo.isAvailable();
        }
        catch (RuntimeException e)
        {
            Log.e(TAG, "Network availability failed: ", e);
        }

        return isNetworkAvailable;
    }

    /**
     * Check if POTS (plain old telephone system) connection has been established.
     * <p/>
     * True in the case we are in roaming also.
     *
     * @return true if the phone is in service, false otherwise.
     */
    @Override
    public boolean hasCellularConnection()
    {
        return (serviceState.getState() == ServiceState.STATE_IN_SERVICE);
    }

    /**
     * @return ISO 3166-1 two letters country code of the cellular phone connection.
     */
    @Override
    public String getNetworkCountryCode()
    {
        String countryCode = null;

        // Replaces the field set in the constructor, and isPhoneInUse then uses this new value
        // too.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // CDMA phones skip the network ISO and go straight to the SIM ISO.
        if ((telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA))
        {
            countryCode = telephonyManager.getNetworkCountryIso();
        }

        if ((countryCode == null) || (countryCode.isEmpty()))
        {
            countryCode = telephonyManager.getSimCountryIso();
            if ((countryCode == null) || (countryCode.isEmpty()))
            {
                // The last fallback is the country of the primary locale, which may be an empty
                // string.
                Locale locale = getLocale();
                if (locale == null)
                    return UNKNOWN;

                countryCode = locale.getCountry();
            }
        }

        // Upper-cased, so "de" becomes "DE".
        return countryCode.toUpperCase();
    }

    @Override
    public String getDisplayCountry(String countryCode)
    {
        // Names the country in the current language, so language "en" with code "DE" gives
        // "Germany".
        Locale locale = getLocale();
        if (locale != null)
            return (new Locale(locale.getLanguage(), countryCode).getDisplayCountry());
        else
            return UNKNOWN;
    }

    /**
     * Check whether there is a call activity over the POTS.
     */
    @Override
    public boolean isPhoneInUse()
    {
        boolean isPhoneCallInProgress = false;

        try
        {

            // Both ringing and off-hook count as in use. A RuntimeException, such as one from a
            // null telephonyManager, is logged and gives false.
            isPhoneCallInProgress = (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE);
        }
        catch (RuntimeException e)
        {
            Log.e(TAG, "Phone in use failed: ", e);
        }

        return isPhoneCallInProgress;
    }

    @Override
    public boolean isWifiConnected()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when the active network is connected and is of the Wi-Fi type.
        return networkInfo != null && networkInfo.isConnected() &&
                networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * Uses the first configured locale on Android 7 and later, and the single legacy locale field
     * before that.
     */
    @SuppressWarnings("deprecation")
    private Locale getLocale()
    {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return configuration.getLocales().get(0);
        else
            return configuration.locale;
    }

    private class CustomPhoneStateListener extends PhoneStateListener
    {

        @Override
        public void onServiceStateChanged(ServiceState state)
        {
            super.onServiceStateChanged(state);
            // Copies only the state code into the shared ServiceState rather than keeping the
            // system's object.
            NetworkUtils.this.serviceState.setState(state.getState());
        }

    }

    /**
     * Service-state listener for Android 12 and later, registered only when READ_PHONE_STATE is
     * granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private class CustomCallStateListener extends TelephonyCallback implements TelephonyCallback.ServiceStateListener
    {
        public CustomCallStateListener()
        {
        }

        @Override
        public void onServiceStateChanged(@NonNull ServiceState serviceState)
        {
            NetworkUtils.this.serviceState.setState(serviceState.getState());
        }

    }
}
