/*
 * Carries six join values that are set together in one call and read back one by one; until
 * setJoinParams runs, every getter returns null.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.controller.CalendarEventController;

/**
 * Holds the parameters used to join a webinar.
 */

public class JoinParamsModel {

    /**
     * The role type is the one nested in CalendarEventController.
     */
    private CalendarEventController.Role role;
    private String sessionTrackingId;
    private String fullName;
    private String email;
    private String userId;
    private String webinarId;

    public JoinParamsModel() {
    }

    /**
     * Overwrites all six fields at once, so a later call fully replaces the earlier set, storing
     * null for any argument passed as null.
     */
    public void setJoinParams(String webinarId,
                              String userId,
                              String sessionTrackingId,
                              CalendarEventController.Role role,
                              String fullName,
                              String email) {
        this.webinarId = webinarId;
        this.userId = userId;
        this.sessionTrackingId = sessionTrackingId;
        this.role = role;
        this.fullName = fullName;
        this.email = email;
    }

    public String getWebinarId() {
        return webinarId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionTrackingId() {
        return sessionTrackingId;
    }

    public CalendarEventController.Role getRole() {
        return role;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }
}
