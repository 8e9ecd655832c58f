/*
 * Holds the reply to a registration, read by Gson from the JSON names given on each field. Only
 * the webinar ID, webinar key and registrant ID have getters. registrantStatus, webinarInSession
 * and startsInMin are stored but not exposed.
 */
package com.mivilin.gotowebinar.networking.data.registration;

import com.google.gson.annotations.SerializedName;

public class RegistrationResponse {
    @SerializedName("webinarId")
    private String webinarId;
    @SerializedName("webinarKey")
    private String webinarKey;
    /**
     * Kept as a raw string, with no conversion to RegistrantStatus.
     */
    @SerializedName("registrantStatus")
    private String registrantStatus;
    @SerializedName("registrantId")
    private String registrantId;
    @SerializedName("webinarInSession")
    private boolean webinarInSession;
    @SerializedName("startsInMin")
    private String startsInMin;

    public String getWebinarId() {
        return webinarId;
    }

    public String getWebinarKey() {
        return webinarKey;
    }

    public String getRegistrantId() {
        return registrantId;
    }
}
