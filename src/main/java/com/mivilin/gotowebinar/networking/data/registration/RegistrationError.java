/*
 * Holds a registration error read from JSON. The raw errorStatus string is converted to
 * RegistrationErrorStatus on each call, so unknown or missing values become NONE.
 */
package com.mivilin.gotowebinar.networking.data.registration;

import com.google.gson.annotations.SerializedName;

public class RegistrationError {
    @SerializedName("errorStatus")
    private String errorStatusValue;
    @SerializedName("organizerEmail")
    private String organizerEmail;

    public RegistrationErrorStatus getErrorStatus() {
        return RegistrationErrorStatus.from(errorStatusValue);
    }

    public String getOrganizerEmail() {
        return organizerEmail;
    }
}
