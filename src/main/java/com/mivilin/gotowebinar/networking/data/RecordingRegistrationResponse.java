/*
 * Parsed reply to a recording registration; it carries only the registrantKey, which stays null if
 * the JSON omits it.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordingRegistrationResponse implements Serializable {

    @SerializedName("registrantKey")
    private String registrantKey;

    public RecordingRegistrationResponse() {

    }

    public String getRegistrantKey() {
        return registrantKey;
    }
}
