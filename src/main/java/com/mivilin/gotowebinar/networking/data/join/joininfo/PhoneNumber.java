/*
 * Gson model of one dial-in number: the number and its country code as strings, plus a toll-free
 * flag that reads false when the key is missing.
 */
package com.mivilin.gotowebinar.networking.data.join.joininfo;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;

/**
 * A dial-in number of the join info's audio.
 */
public class PhoneNumber implements IPhoneNumber {

    @SerializedName("number")
    private String number;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("tollFree")
    private boolean tollFree;

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    public boolean isTollFree() {
        return tollFree;
    }
}
