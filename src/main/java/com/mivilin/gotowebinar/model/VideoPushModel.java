/*
 * Holds the state of a video push: its state enum, player URL, push info, an in-progress flag and
 * the last known video sharing state string. The setters store values as given, with no transition
 * checks. dispose returns every field to its starting value (NOT_INITIALIZED, null, false) so the
 * same instance can be reused.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IVideoPushModel;

public class VideoPushModel implements IVideoPushModel {

    private VideoPushState videoPushState = VideoPushState.NOT_INITIALIZED;
    private String videoPushPlayerUrl;
    private VideoPushInfo videoPushInfo;
    /**
     * Set separately from videoPushState; nothing here keeps the two in step.
     */
    private boolean isVideoPushInProgress;
    private String videoSharingState;

    @Override
    public void setLastKnownVideoSharingState(final String videoSharingState) {
        this.videoSharingState = videoSharingState;

    }

    @Override
    public String getLastKnownVideoSharingState() {
        return videoSharingState;
    }

    @Override
    public void dispose() {
        videoPushInfo = null;
        videoPushPlayerUrl = null;
        videoSharingState = null;
        isVideoPushInProgress = false;
        videoPushState = VideoPushState.NOT_INITIALIZED;
    }

    @Override
    public boolean isVideoPushInProgress() {
        return isVideoPushInProgress;
    }

    @Override
    public void setVideoPushInProgress(final boolean videoPushInProgress) {
        isVideoPushInProgress = videoPushInProgress;
    }

    @Override
    public VideoPushState getVideoPushState() {
        return videoPushState;
    }

    @Override
    public void setVideoPushState(final VideoPushState state) {
        this.videoPushState = state;
    }

    @Override
    public String getVideoPushPlayerUrl() {
        return this.videoPushPlayerUrl;
    }

    @Override
    public void setVideoPushPlayerUrl(final String videoPushPlayerUrl) {
        this.videoPushPlayerUrl = videoPushPlayerUrl;
    }

    @Override
    public VideoPushInfo getVideoPushInfo() {
        return videoPushInfo;
    }

    @Override
    public void setVideoPushInfo(final VideoPushInfo pushInfo) {
        this.videoPushInfo = pushInfo;
    }
}
