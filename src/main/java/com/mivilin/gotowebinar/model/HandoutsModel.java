/*
 * Keeps a sorted list of handouts in step with the latest list sent to it, plus a separately set
 * handout count that is never derived from the list. updateHandouts and getHandouts lock on the
 * instance.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.networking.data.session.Handout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HandoutsModel implements IHandoutsModel {
    private List<Handout> handouts = new ArrayList<>();
    private int numberOfHandouts;

    public HandoutsModel() {
    }

    /**
     * Merges rather than replaces: with current [A, B] and update [B, C], A is removed and C
     * appended, giving [B, C] before sorting. Matching uses Handout equality.
     */
    @Override
    public synchronized void updateHandouts(List<Handout> updatedHandouts) {
        // A null update empties the list.
        if (updatedHandouts == null) {
            handouts.clear();
            return;
        }

        // Removals are collected first because removing from handouts while iterating over it
        // would throw ConcurrentModificationException.
        List<Handout> toBeRemoved = new ArrayList<Handout>();

        // Remove handouts that's no longer on the list
        for (Handout handout : handouts) {
            if (!updatedHandouts.contains(handout)) {
                toBeRemoved.add(handout);
            }
        }

        for (Handout handout : toBeRemoved) {
            handouts.remove(handout);
        }

        // add new handouts
        for (Handout handout : updatedHandouts) {
            // Checking against the growing list also keeps duplicates inside the update from being
            // added twice.
            if (!handouts.contains(handout)) {
                handouts.add(handout);
            }
        }

        // Relies on Handout's natural ordering.
        Collections.sort(handouts);
    }

    @Override
    public void clearHandouts() {
        handouts.clear();
    }

    @Override
    public synchronized List<Handout> getHandouts() {
        return handouts;
    }

    @Override
    public void setNumberOfHandouts(int numberOfHandouts) {
        this.numberOfHandouts = numberOfHandouts;
    }

    @Override
    public int getNumberOfHandouts() {
        return numberOfHandouts;
    }
}
