/*
 * Holds the local user's id, role (attendee, panelist or organizer) and whether that user is the
 * first organizer.
 */
package com.pelvaro.commoncomponents.universal.gotomeeting.models;

public interface IInSessionModel {
    void setUserId(String userId);

    String getUserId();

    void setUserRole(UserRole userRole);

    UserRole getUserRole();

    boolean isFirstOrganizer();

    void setIsFirstOrganizer(boolean isFirstOrganizer);

    enum UserRole {
        ATTENDEE,
        PANELIST,
        ORGANIZER
    }
}
