/*
 * Stores an attendee's name and email as whole strings, exposes first and last name separately,
 * and reports whether each is valid for registration.
 */
package com.mivilin.gotowebinar.model.api;

public interface IAttendeeProfileModel
{
    void setAttendeeName(String name);

    void setAttendeeEmail(String email);

    String getAttendeeName();

    String getAttendeeEmail();

    String getAttendeeFirstName();

    String getAttendeeLastName();

    boolean isNameValidForRegistration();

    boolean isEmailValidForRegistration();

    void dispose();
}
