package com.mivilin.gotowebinar.networking.util.api;

/**
 * General network utility methods.
 */
public interface INetworkUtils
{
    /**
     * Check whether the network is available.
     *
     * @return true if the network is available, false otherwise.
     */
    boolean isNetworkAvailable();

    /**
     * Check if POTS (plain old telephone system) connection has been established.
     *
     * @return true if the phone is in service, false otherwise.
     */
    boolean hasCellularConnection();

    /**
     * @return ISO 3166-1 two letters country code of the cellular phone connection.
     */
    String getNetworkCountryCode();

    /**
     * get the country display name for the country code given
     *
     * @param countryCode ISO 3166-1 two letters country code of the cellular phone connection
     * @return country display name
     */
    String getDisplayCountry(String countryCode);

    /**
     * Check whether there is a call activity over the POTS.
     *
     * @return true if a call is active and false otherwise.
     */
    boolean isPhoneInUse();

    /**
     * Check whether the active network is a connected Wi-Fi network.
     */
    boolean isWifiConnected();
}
