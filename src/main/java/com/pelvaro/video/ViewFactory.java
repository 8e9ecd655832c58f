/*
 * Builds a video view for one stream by creating a renderer bound to it, registering the renderer
 * callback, and attaching the renderer to a new VideoSurfaceView.
 */
package com.pelvaro.video;

import android.content.Context;

public final class ViewFactory {
    public static VideoSurfaceView create(
        Context context,
        IVideoStream videoStream, 
        IVideoRendererCallback callback) throws CitrixApiException {

        VideoRenderer videoRenderer = new VideoRenderer(videoStream);
        videoRenderer.setVideoRenderCallback(callback);

        VideoSurfaceView videoSurfaceView = new VideoSurfaceView(context);
        videoSurfaceView.setVideoRenderer(videoRenderer);
        return videoSurfaceView;        
    }
}
