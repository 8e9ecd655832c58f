/*
 * Contract for a builder that holds session-wide telemetry values: role, session tracking id,
 * webinar id, user id, and values known once a session connects. It also has two enums that turn
 * roles and network states into strings.
 */
package com.mivilin.gotowebinar.telemetry.polaris.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IPolarisGlobalEventMeasuresBuilder {

    enum Role {
        organizer, panelist, attendee;

        /**
         * Matches constant names ignoring case, so "Panelist" gives panelist; a null or unmatched
         * value returns null, because equalsIgnoreCase is false for null.
         */
        public static Role from(@Nullable String value) {
            for (Role role : values()) {
                if (role.toString() != null && role.toString().equalsIgnoreCase(value)) {
                    return role;
                }
            }
            return null;
        }
    }

    void setRole(Role role);
    void setSessionTrackingId(String id);
    void resetSessionTrackingId();
    String getSessionTrackingId();
    void setWebinarId(String id);
    void setUserId(@Nullable String id);
    void setPropertiesAvailableOnSessionConnected(String webinarId, String mcsSessionID, int participantID,
                                                  long timeStamp);

    enum NetworkConnectionState {
        CELLULAR("cell"),

        WIFI("wifi"),

        // no connection
        DISCONNECTED("nc");

        private String name;

        NetworkConnectionState(String s) {
            name = s;
        }

        @NonNull
        @Override
        public String toString() {
            return name;
        }
    }
}
