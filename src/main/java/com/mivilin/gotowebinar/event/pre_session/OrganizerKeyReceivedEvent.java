/*
 * Carries an organizer key as a boxed Long, which, unlike a primitive, can be null.
 */
package com.mivilin.gotowebinar.event.pre_session;

public class OrganizerKeyReceivedEvent {

    private Long organizerKey;

    public OrganizerKeyReceivedEvent(Long organizerKey) {
        this.organizerKey = organizerKey;
    }

    public Long getOrganizerKey() {
        return organizerKey;
    }
}
