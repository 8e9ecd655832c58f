/*
 * Carries the new and previous handout counts plus a first-update flag; with 3 new and 1 previous
 * the counts differ by 2, a difference the event leaves to its reader to compute.
 */
package com.mivilin.gotowebinar.event.session;

public class HandoutsUpdatedEvent {

    private int numHandouts;
    private int previousNumHandouts;
    private boolean isFirstUpdate;

    public HandoutsUpdatedEvent(int numHandouts, int previousNumHandouts, boolean isFirstUpdate) {
        this.numHandouts = numHandouts;
        this.previousNumHandouts = previousNumHandouts;
        this.isFirstUpdate = isFirstUpdate;
    }

    public int getNumberOfHandouts() { return numHandouts; }

    public int getPreviousNumberOfHandouts() {return previousNumHandouts; }

    public boolean isFirstUpdate() {return isFirstUpdate;}
}
