/*
 * Holds a role plus the current webinar details and past session details, each of those two with
 * its own clear method.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

public interface IPostLoginTelemetryInfoModel
{
    enum Role
    {
        ORGANIZER("Organizer"),
        PANELIST("Panelist"),
        ATTENDEE("Attendee"),
        NONE("None");

        String name;

        Role(String name)
        {
            this.name = name;
        }

        /**
         * Returns the display string, so PANELIST prints as "Panelist" while name() still gives
         * "PANELIST".
         */
        @Override
        public String toString()
        {
            return name;
        }
    }

    void setRole(final Role role);
    Role getRole();

    void setWebinarDetails(final IWebinarDetails webinarDetails);
    IWebinarDetails getWebinarDetails();
    void clearWebinarDetails();

    void setSessionDetails(final IPastSessionDetails sessionDetails);
    IPastSessionDetails getSessionDetails();
    void clearSessionDetails();
}
