/*
 * Reports a failed co-organizer add with two values, an AddCoOrganizerFailureReason and an
 * external flag. Both are set once in the constructor and read through getters.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class AddCoOrganizersFailedEvent {

    /**
     * Read back by isExternal; nothing in this class interprets it.
     */
    private boolean external;
    private IOutOfSessionController.AddCoOrganizerFailureReason failureReason;

    public AddCoOrganizersFailedEvent(boolean external, IOutOfSessionController.AddCoOrganizerFailureReason failureReason) {
        this.external = external;
        this.failureReason = failureReason;
    }

    public boolean isExternal() {
        return external;
    }

    public IOutOfSessionController.AddCoOrganizerFailureReason getFailureReason() {
        return failureReason;
    }
}
