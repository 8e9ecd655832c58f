/*
 * Pairs a dial-in number with its country code. MCCAudioInfo writes the country code under the
 * description key and the number under the number key.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.data.api.IPhoneNumber;

public class PhoneNumber implements IPhoneNumber {
    private String _number;
    private String _countryCode;

    public PhoneNumber(String number, String countryCode) {
        this._number = number;
        this._countryCode = countryCode;
    }


    @Override
    public String getNumber() {
        return _number;
    }

    @Override
    public String getCountryCode() {
        return _countryCode;
    }

}
