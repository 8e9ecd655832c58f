/*
 * Carries no data, so its type alone conveys the event.
 */
package com.mivilin.gotowebinar.event.auth;

public class AttendeeAccessTokenExpiredEvent {
}
