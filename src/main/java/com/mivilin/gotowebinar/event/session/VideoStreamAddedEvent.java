/*
 * Carries the added VideoStream object by reference; the field is package-private and has no null
 * check.
 */
package com.mivilin.gotowebinar.event.session;

import com.pelvaro.video.VideoStream;

public class VideoStreamAddedEvent {

    VideoStream videoStream;

    public VideoStreamAddedEvent(VideoStream videoStream) {
        this.videoStream = videoStream;
    }

    public VideoStream getVideoStream() {
        return videoStream;
    }
}
