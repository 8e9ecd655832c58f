/*
 * Contract for attendee login data: a logged-in flag, the user key, the access token and when it
 * was last refreshed, and whether the user has organizer capabilities.
 */
package com.mivilin.gotowebinar.auth.attendee;

public interface IAttendeeAuthPreferenceManager {

    void setLoggedIn(boolean loggedIn);

    boolean isLoggedIn();

    void setUserKey(String userKey);

    String getLastKnownUserKey();

    void clearLastKnownUserKey();

    void setAccessToken(String accessToken);

    String getAccessToken();

    void clearAccessToken();

    void setMostRecentTimeWhenAccessTokenWasRefreshed();

    String getMostRecentTimeWhenAccessTokenWasRefreshed();

    void setOrganizerCapabilities(boolean hasOrganizerCapabilities);

    boolean hasOrganizerCapabilities();

}
