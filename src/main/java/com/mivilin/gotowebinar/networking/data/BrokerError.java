/*
 * Describes an error body returned by the server and parsed by Gson. It holds a code, a
 * description, an optional incident number, free-text details, and a list of validation errors
 * that each carry their own code and description.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrokerError {

    @SerializedName("description")
    private String description;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("incident")
    private Long incident;

    @SerializedName("validationErrorCodes")
    private List<ValidationErrorCode> validationErrorCodes;

    /**
     * This JSON key starts with a capital D, unlike the other keys in this class.
     */
    @SerializedName("Details")
    private String details;

    public String getErrorCode() {
        return errorCode;
    }

    public String getDetails() {
        return details;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The field is a boxed Long, so when "incident" is missing from the JSON, this returns 0.
     */
    public long getIncident() {
        return incident == null ? 0L : incident;
    }

    public List<ValidationErrorCode> getValidationErrorCodes() {
        return validationErrorCodes;
    }

    /**
     * The JSON key "code" is stored in the field errorCode.
     */
    public static class ValidationErrorCode {
        @SerializedName("code")
        private String errorCode;

        @SerializedName("description")
        private String description;

        public String getDescription() {
            return description;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }
}
