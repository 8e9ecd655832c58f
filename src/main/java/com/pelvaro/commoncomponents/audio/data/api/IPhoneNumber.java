/*
 * A phone number and its country code, both as strings.
 */
package com.pelvaro.commoncomponents.audio.data.api;

public interface IPhoneNumber {
    String getNumber();

    String getCountryCode();
}
