/*
 * Holds a CoOrganizerDetails list by reference, so the getter hands back the very list the
 * constructor received, not a copy.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.CoOrganizerDetails;

import java.util.List;

public class CoOrganizersReceivedEvent {

    private List<CoOrganizerDetails> coOrganizerList;

    public CoOrganizersReceivedEvent(List<CoOrganizerDetails> coOrganizerList) {
        this.coOrganizerList = coOrganizerList;
    }

    public List<CoOrganizerDetails> getCoOrganizerList() {
        return coOrganizerList;
    }
}
