/*
 * Session feature contract for video: connecting, disconnecting and disposing, and reacting when
 * the webcam feed is moved, resized, disabled or re-enabled.
 */
package com.mivilin.gotowebinar.delegate.api;

import android.content.Context;

import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoSurfaceView;

public interface IVideoDelegate extends ISessionFeatureDelegate {

    void dispose();

    void disconnect();

    void connect();

    void onWebcamFeedMoved();

    void onWebcamFeedResized();

    /**
     * Views are created for a given IVideoStream but disposed by the stream's long key, so an
     * implementation has to be able to find a view by that key.
     */
    VideoSurfaceView createSurfaceView(Context context, IVideoStream stream);

    void disposeSurfaceView(long streamPk);

    void onWebcamFeedDisabled();

    void onWebcamFeedReenabled();
}
