/*
 * Reports whether the stream with the given id is paused: true means paused, false means not
 * paused.
 */
package com.mivilin.gotowebinar.event.session;

public class VideoStreamStateChangeEvent {

    private long streamId;
    private boolean isPaused;

    public VideoStreamStateChangeEvent(long streamId, boolean isPaused) {
        this.streamId = streamId;
        this.isPaused = isPaused;
    }

    public long getStreamId() {
        return streamId;
    }

    public boolean isPaused() {
        return isPaused;
    }
}
