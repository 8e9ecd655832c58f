/*
 * Contract for collecting an attendee's past webinars through addPastWebinars, along with a result
 * type, whether the list is fully loaded, and the oldest fetched time kept as a String; it also
 * declares initializePastWebinars and dispose.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.AttendeePastWebinarDetails;
import com.mivilin.gotowebinar.networking.data.AttendeeWebinarDetails;

import java.util.Collection;

public interface IAttendeePastWebinarsModel
{
    void initializePastWebinars();

    void dispose();

    void setPastWebinarsResultType(final AttendeeWebinarDetails.ResultType pastWebinarsResultType);

    void addPastWebinars(final Collection<AttendeePastWebinarDetails> pastWebinars);

    Collection<AttendeePastWebinarDetails> getPastWebinars();

    boolean isAttendeePastWebinarsListFullyLoaded();

    void setOldestWebinarFetchedTime(final String oldestWebinarFetchedTime);

    String getOldestWebinarFetchedTime();
}
