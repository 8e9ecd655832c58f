package com.pelvaro.video;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * GLSurfaceView that draws one video stream through its {@link VideoRenderer}.
 */
public class VideoSurfaceView extends GLSurfaceView {

    private VideoRenderer _videoRenderer;

    public VideoSurfaceView(Context context) {
        super(context);
        // Must come before setRenderer, as GLSurfaceView requires; selects an OpenGL ES 2 context.
        setEGLContextClientVersion(2);
    }

    public void setVideoRenderer(VideoRenderer videoRenderer) {
        _videoRenderer = videoRenderer;
        // GLSurfaceView accepts setRenderer only once, so call this only once per view.
        setRenderer(videoRenderer);
    }

    /**
     * Releases the native renderer of this view's stream.
     */
    public void disposeVideoRenderer() throws CitrixApiException {
        if (_videoRenderer != null) {
            _videoRenderer.dispose();
            // Cleared so that a second call does nothing instead of disposing twice.
            _videoRenderer = null;
        }
    }
}
