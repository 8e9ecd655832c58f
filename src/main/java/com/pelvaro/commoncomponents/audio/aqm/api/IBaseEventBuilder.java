package com.pelvaro.commoncomponents.audio.aqm.api;

/**
 * Use for building events to be sent through Telemetry
 * 
 */
public interface IBaseEventBuilder {
    enum Role {
        organizer, panelist, attendee;

        /**
         * Matches the enum constant names case-insensitively, so "Organizer" gives organizer;
         * returns null for null or any unmatched text rather than throwing.
         */
        public static Role from(String text) {
            for (Role role : values()) {
                if (role.toString() != null && role.toString().equalsIgnoreCase(text)) return role;
            }
            return null;
        }
    }

    /**
     * Each state carries a short tag that toString returns in place of the constant name.
     */
    enum NetworkConnectionState {
        CELLULAR("cell"), WIFI("wifi"), DISCONNECTED("nc");

        private String name;

        NetworkConnectionState(String name) {
            this.name = name;
        }

        /**
         * Returns the short tag, for example "wifi" for WIFI, so string concatenation and logging
         * see the tag rather than the enum name.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    void setConferenceUuid(String conferenceUuid);

    /**
     * The connection id is boxed, so null can be passed.
     */
    void setConnectionId(Integer connectionId);

    /**
     *
     * @param property to be associated with the event
     * @param value of the property
     */
    void addConnectionInfo(Integer connectionId, String property, String value);
}
