/*
 * Common contract for organizers and panelists; it is Serializable so implementations can be
 * passed whole.
 */
package com.mivilin.gotowebinar.networking.data.api;

import java.io.Serializable;

public interface IStaffMemberDetails extends Serializable {

    String getName();
    String getEmail();
    Role getRole();
    Long getKey();

    /**
     * @return null for organizers.
     */
    String getJoinLink();

    /**
     * toString returns the display label, so PANELIST prints as "Panelist", while name() still
     * returns the constant's identifier.
     */
    enum Role {
        MAIN_ORGANIZER("Main Organizer"),
        INTERNAL_COORGANIZER("Internal Organizer"),
        EXTERNAL_COORGANIZER("External Organizer"),
        PANELIST("Panelist");

        String name;

        private Role(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
