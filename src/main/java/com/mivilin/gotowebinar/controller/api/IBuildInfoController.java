/*
 * Tracks build validity: whether the warning popup has shown this session, whether cached build
 * info is stale, and whether a fetched BuildErrorLevelInfo marks the current build invalid.
 */
package com.mivilin.gotowebinar.controller.api;

import com.mivilin.gotowebinar.networking.data.BuildErrorLevelInfo;

public interface IBuildInfoController {
    boolean isBuildWarningPopupShownThisSession();

    void setBuildWarningPopupShownThisSession(boolean isShown);

    boolean isFetchedBuildInfoExpired();

    boolean isCurrentBuildInvalid(BuildErrorLevelInfo fetchedBuildLevelInfo);

    void updateFetchedBuildInfo(String response);

    void verifyBuildValidity(int currentBuildNumber);
}
