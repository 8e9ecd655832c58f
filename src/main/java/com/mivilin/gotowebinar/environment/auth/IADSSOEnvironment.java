/*
 * Declares the getters for one environment's OAuth client ID, service URIs and app redirect URIs.
 * It also holds a fixed attendee screen redirect that does not vary by environment.
 */
package com.mivilin.gotowebinar.environment.auth;

public interface IADSSOEnvironment {
    String getClientId();

    String getGrantUri();

    String getTokenUri();

    String getAuthRedirectUri();

    String getRevokeUri();

    String getLogoutUri();

    String getLogoutRedirectUri();

    String getAttendeeAuthRedirectUri();

    /**
     * Spelled "LogOutUrl" unlike its siblings; implementations return the full attendee logout
     * URL.
     */
    String getAttendeeLogOutUrl();

    String getAttendeeForceLogoutUri();

    String getAttendeeForceLogoutAndAutoJoinUri();

    /**
     * Screen specific redirect URIs for attendees
     */
    enum AttendeeScreenRedirectUri {

        /**
         * Always uses the g2w scheme, even in builds whose other redirects use g2w-dev or g2w-rc.
         */
        AttendeeHomeScreen("g2w://launchAppAttendeeUpcomingWebinarsScreen"),
        ;

        private String name;

        AttendeeScreenRedirectUri(String str) {
            this.name = str;
        }

        @Override
        public String toString() {
            // Returns the URI, so string concatenation or String.valueOf yields the URI and not
            // the constant name; use name() for the latter.
            return this.name;
        }
    }
}
