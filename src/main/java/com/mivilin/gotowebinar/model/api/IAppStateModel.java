/*
 * Holds the app-wide state (NONE, JOINING or IN_SESSION) and the webinar id last used for a manual
 * join.
 */
package com.mivilin.gotowebinar.model.api;

public interface IAppStateModel {
    AppState getAppState();
    void setAppState(AppState appState);

    String getLastManualJoinWebinarId();
    void setLastManualJoinWebinarId(final String lastManualJoinWebinarId);

    enum AppState
    {
        NONE,
        JOINING,
        IN_SESSION
    }
}
