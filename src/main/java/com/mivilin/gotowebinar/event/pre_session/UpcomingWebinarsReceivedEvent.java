/*
 * Carries a list of upcoming webinar details together with the limit and offset values passed
 * alongside it.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

import java.util.List;

public class UpcomingWebinarsReceivedEvent {

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through getUpcomingWebinars(); all three fields are package-private.
     */
    List<IWebinarDetails> upcomingWebinars;
    int limit;
    int offset;

    public UpcomingWebinarsReceivedEvent(List<IWebinarDetails> upcomingWebinars, int limit, int offset) {
        this.upcomingWebinars = upcomingWebinars;
        this.limit = limit;
        this.offset = offset;
    }

    public List<IWebinarDetails> getUpcomingWebinars() {
        return upcomingWebinars;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }
}
