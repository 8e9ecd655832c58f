/*
 * Keeps an attendee's past webinars, the time of the oldest one fetched, and a result type that
 * says whether the list is complete. Past webinars live in a TreeSet ordered by
 * SortAttendeePastWebinarsByLatestDateComparator. dispose() nulls all three fields, and a later
 * addPastWebinars() builds a fresh set.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IAttendeePastWebinarsModel;
import com.mivilin.gotowebinar.networking.data.AttendeePastWebinarDetails;
import com.mivilin.gotowebinar.networking.data.AttendeeWebinarDetails;
import com.mivilin.gotowebinar.ui.util.SortAttendeePastWebinarsByLatestDateComparator;

import java.util.Collection;
import java.util.TreeSet;

public class AttendeePastWebinarsModel implements IAttendeePastWebinarsModel {

    /**
     * A webinar that the comparator ranks equal (compare returns 0) to one already stored is
     * dropped rather than added twice.
     */
    private TreeSet<AttendeePastWebinarDetails> pastWebinars;

    /* The resultType indicates if the list of past webinars is complete or not. */
    private AttendeeWebinarDetails.ResultType resultType;

    private String oldestWebinarFetchedTime;

    public AttendeePastWebinarsModel() {
        initializePastWebinars();
    }

    @Override
    public synchronized Collection<AttendeePastWebinarDetails> getPastWebinars() {
        // Returns the live set, not a copy, so callers see later additions; it is null after
        // dispose() until webinars are added again.
        return pastWebinars;
    }

    @Override
    public synchronized void addPastWebinars(Collection<AttendeePastWebinarDetails> webinars) {
        // Recreates the set lazily so that adding webinars still works after dispose() has nulled
        // it.
        if (null == pastWebinars) {
            initializePastWebinars();
        }
        pastWebinars.addAll(webinars);
    }

    /**
     * Initializes collection with proper comparator.
     */
    @Override
    public synchronized void initializePastWebinars() {
        pastWebinars = new TreeSet<>(new SortAttendeePastWebinarsByLatestDateComparator());
    }

    @Override
    public void dispose() {
        pastWebinars = null;
        resultType = null;
        oldestWebinarFetchedTime = null;
    }

    @Override
    public boolean isAttendeePastWebinarsListFullyLoaded() {
        // Returns false both for a partial result and when no result type has been set, including
        // after dispose().
        return resultType == AttendeeWebinarDetails.ResultType.FULL;
    }

    @Override
    public void setOldestWebinarFetchedTime(String oldestWebinarFetchedTime) {
        this.oldestWebinarFetchedTime = oldestWebinarFetchedTime;
    }

    @Override
    public String getOldestWebinarFetchedTime() {
        return oldestWebinarFetchedTime;
    }

    @Override
    public void setPastWebinarsResultType(AttendeeWebinarDetails.ResultType resultType) {
        this.resultType = resultType;
    }
}
