/*
 * Tracks whether a video is being pushed to attendees. The constructor gives the model the player
 * URL at once. setup listens for "VideoSharingState", whose title and URL update telemetry and the
 * model before a VideoSharingStateEvent is posted.
 */
package com.mivilin.gotowebinar.delegate;

import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.mivilin.gotowebinar.delegate.api.IVideoPushDelegate;
import com.mivilin.gotowebinar.event.session.VideoSharingStateEvent;
import com.mivilin.gotowebinar.model.VideoPushInfo;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

public class VideoPushDelegate implements IVideoPushDelegate {

    private IVideoPushModel videoPushModel;

    private Bus bus;

    private ISession session;

    private SessionEventBuilder sessionEventBuilder;

    public VideoPushDelegate(ISession session,
            IVideoPushModel videoPushModel,
            String videoPushPlayerUrl,
            SessionEventBuilder sessionEventBuilder,
            Bus bus) {
        this.session = session;
        this.videoPushModel = videoPushModel;
        videoPushModel.setVideoPushPlayerUrl(videoPushPlayerUrl);
        this.sessionEventBuilder = sessionEventBuilder;
        this.bus = bus;
    }

    @Override
    public void setup() {
        session.getVideoPush().on("VideoSharingState", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                String title = (String) objects[0];
                String url = (String) objects[1];
                onVideoSharingStateChange(title, url);
                return false;
            }
        });
    }

    @Override
    public void dispose() {
        videoPushModel.dispose();
    }

    /**
     * synchronized so two state changes can't interleave their model writes; each update finishes
     * before its event is posted.
     */
    synchronized private void onVideoSharingStateChange(String title, String url) {
        updateTelemetryAndVideoPushModel(title, url);
        bus.post(new VideoSharingStateEvent());
    }

    private void updateTelemetryAndVideoPushModel(String videoTitle, String videoURL) {
        boolean isSharing = false;
        // A non-empty title means sharing: ("Intro", url) gives true, while a null or "" title
        // gives false.
        if (videoTitle != null && !videoTitle.isEmpty()) {
            isSharing = true;
        }
        // The info is stored even when nothing is being shared, so the model holds the latest
        // title and URL. Telemetry is updated before the model.
        VideoPushInfo videoPushInfo = new VideoPushInfo(videoTitle, videoURL);
        sessionEventBuilder.onVideoPushStateChanged(isSharing);
        videoPushModel.setVideoPushInProgress(isSharing);
        videoPushModel.setVideoPushInfo(videoPushInfo);
    }
}
