/*
 * Holds a PanelistDetails list by reference. Callers receive the same list object, so modifying it
 * affects every other holder.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.PanelistDetails;

import java.util.List;

public class PanelistsReceivedEvent {

    private List<PanelistDetails> panelistList;

    public PanelistsReceivedEvent(List<PanelistDetails> panelistList) {
        this.panelistList = panelistList;
    }

    public List<PanelistDetails> getPanelistList() {
        return panelistList;
    }
}
