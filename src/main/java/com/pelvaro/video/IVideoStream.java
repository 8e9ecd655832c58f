package com.pelvaro.video;

/**
 * A video stream as the application sees it: its id, its participant and its aspect ratio.
 */
public interface IVideoStream {

    long getStreamId();

    UserInfo getUserInfo();

    float getAspectRatio();
}
