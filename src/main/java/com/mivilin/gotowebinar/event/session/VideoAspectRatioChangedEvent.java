/*
 * Carries a stream id with integer width and height; computing a ratio needs floating point, since
 * int division makes 1280/720 equal 1.
 */
package com.mivilin.gotowebinar.event.session;

public class VideoAspectRatioChangedEvent {

    private long streamId;
    private int width;
    private int height;

    public VideoAspectRatioChangedEvent(long streamId, int width, int height) {
        this.streamId = streamId;
        this.width = width;
        this.height = height;
    }

    public long getStreamId() {
        return streamId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
