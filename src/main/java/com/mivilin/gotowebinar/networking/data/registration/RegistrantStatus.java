/*
 * Lists the four registrant states, with the constant names themselves serving as values.
 */
package com.mivilin.gotowebinar.networking.data.registration;

public enum RegistrantStatus {
    APPROVED,
    APPROVED_PAID,
    WAITING,
    DENIED;
}
