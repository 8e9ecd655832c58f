/*
 * Holds telemetry context after login: the user's role plus optional upcoming-webinar details and
 * past-session details. Each detail slot is set and cleared independently, and its getter returns
 * null after clearing or before any set.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.networking.data.IPastSessionDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

public class PostLoginTelemetryInfoModel implements IPostLoginTelemetryInfoModel {

    private Role role;
    private IWebinarDetails webinarDetails;
    private IPastSessionDetails sessionDetails;

    public PostLoginTelemetryInfoModel(){
        // The role starts as NONE, so readers see null only if null is passed to setRole.
        role = Role.NONE;
    }

    @Override
    public void setRole(Role role) {
        this.role = role;
    }

    @Override
    public Role getRole() {
        return role;
    }

    @Override
    public void setWebinarDetails(IWebinarDetails details) {
        webinarDetails = details;
    }

    @Override
    public void clearWebinarDetails() { webinarDetails = null; }

    @Override
    public IWebinarDetails getWebinarDetails() { return webinarDetails; }

    @Override
    public void setSessionDetails(IPastSessionDetails details) {
        sessionDetails = details;
    }

    @Override
    public void clearSessionDetails() {
        sessionDetails = null;
    }

    @Override
    public IPastSessionDetails getSessionDetails() {
        return sessionDetails;
    }
}
