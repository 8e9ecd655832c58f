/*
 * Holds one flag for whether the webinar may be shared, read via canShareWebinar() rather than a
 * get-prefixed getter.
 */
package com.mivilin.gotowebinar.event.session;

public class ShareWebinarAbilityChangedEvent {

    private boolean canShareWebinar;

    public ShareWebinarAbilityChangedEvent(boolean canShareWebinar) {
        this.canShareWebinar = canShareWebinar;
    }

    public boolean canShareWebinar() {
        return canShareWebinar;
    }
}
