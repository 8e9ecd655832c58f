/*
 * Lists registration error codes, each holding its exact wire string.
 */
package com.mivilin.gotowebinar.networking.data.registration;

public enum RegistrationErrorStatus {
    ERROR("ERROR"),
    NOT_FOUND("NOT_FOUND"),
    FULL("FULL"),
    OVER("OVER"),
    RECORDING("RECORDING"),
    REGISTRATION_EXCEPTION("REGISTRATION_EXCEPTION"),
    NONE("NONE");

    String value;

    RegistrationErrorStatus(String value) {
        this.value = value;
    }

    /**
     * The comparison is case-sensitive, so "full" gives NONE. Null also gives NONE, because each
     * constant's value is the receiver of equals.
     */
    public static RegistrationErrorStatus from(String value) {
        for (RegistrationErrorStatus status : RegistrationErrorStatus.values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return RegistrationErrorStatus.NONE;
    }
}
