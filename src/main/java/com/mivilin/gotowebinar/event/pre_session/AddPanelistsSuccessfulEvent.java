/*
 * Carries the PanelistDetails list by reference. The getter returns that same list, so changes to
 * it show up for every holder.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.PanelistDetails;

import java.util.List;

public class AddPanelistsSuccessfulEvent {

    private List<PanelistDetails> panelistDetails;

    public AddPanelistsSuccessfulEvent(List<PanelistDetails> panelistDetails) {
        this.panelistDetails = panelistDetails;
    }

    public List<PanelistDetails> getPanelistDetails() {
        return panelistDetails;
    }
}
