/*
 * Carries one IVideoModel.VideoConnectionState, set in the constructor and returned by the only
 * getter; no previous state is kept alongside it.
 */
package com.mivilin.gotowebinar.event.session;

import com.mivilin.gotowebinar.model.api.IVideoModel;

public class VideoConnectionEvent {

    private IVideoModel.VideoConnectionState videoConnectionState;

    public VideoConnectionEvent(IVideoModel.VideoConnectionState videoConnectionState) {
        this.videoConnectionState = videoConnectionState;
    }

    public IVideoModel.VideoConnectionState getVideoConnectionState() {
        return videoConnectionState;
    }
}
