/*
 * Holds one AddPanelistFailureReason from IOutOfSessionController. It is the panelist counterpart
 * to AddCoOrganizersFailedEvent, but without an external flag.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class AddPanelistsFailedEvent {

    private IOutOfSessionController.AddPanelistFailureReason failureReason;

    public AddPanelistsFailedEvent(IOutOfSessionController.AddPanelistFailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.AddPanelistFailureReason getFailureReason() {
        return failureReason;
    }
}
