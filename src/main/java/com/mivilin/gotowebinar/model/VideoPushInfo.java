/*
 * Holds a state string and an app URL, each set once in the constructor and possibly null, with no
 * setters.
 */
package com.mivilin.gotowebinar.model;

public class VideoPushInfo {

    private String state;
    private String appUrl;

    public VideoPushInfo(final String state, final String appUrl) {
        this.state = state;
        this.appUrl = appUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getState() {
        return state;
    }
}
