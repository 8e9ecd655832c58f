/*
 * Contract with only a dispose method for an attendee webinars model.
 */
package com.mivilin.gotowebinar.model.api;

public interface IAttendeeWebinarsModel
{
    void dispose();
}
