/*
 * Carries a list of CoOrganizerDetails. The list reference is stored, not copied, so later changes
 * to it by the sender show through the getter.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.CoOrganizerDetails;

import java.util.List;

public class AddCoOrganizersSuccessfulEvent {

    private List<CoOrganizerDetails> coOrganizerDetails;

    public AddCoOrganizersSuccessfulEvent(List<CoOrganizerDetails> coOrganizerDetails) {
        this.coOrganizerDetails = coOrganizerDetails;
    }

    public List<CoOrganizerDetails> getCoOrganizerDetails() {
        return coOrganizerDetails;
    }
}
