/*
 * Holds app-wide session state as a singleton: the current AppState, starting at NONE, and the
 * webinar id of the last manual join, which stays null until it is set.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IAppStateModel;

import javax.inject.Singleton;

@Singleton
public class AppStateModel implements IAppStateModel {

    IAppStateModel.AppState appState = AppState.NONE;
    private String lastManualJoinWebinarId;

    @Override
    public AppState getAppState() {
        return appState;
    }

    @Override
    public void setAppState(AppState appState) {
        this.appState = appState;
    }

    @Override
    public String getLastManualJoinWebinarId() {
        return lastManualJoinWebinarId;
    }

    @Override
    public void setLastManualJoinWebinarId(String lastManualJoinWebinarId) {
        this.lastManualJoinWebinarId = lastManualJoinWebinarId;
    }
}
