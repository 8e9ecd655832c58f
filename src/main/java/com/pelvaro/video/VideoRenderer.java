package com.pelvaro.video;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * VideoRenderer class implements the "android.opengl.GLSurfaceView.Renderer" 
 * interface. In addition to the methods in the interface, the set of maths and 
 * graphics renderings for a particular video stream, is also handled by this 
 * class. 
 */
public final class VideoRenderer implements GLSurfaceView.Renderer {
    
    /**
     * Stays -1 when the renderer was built without a stream; that value is then passed on in
     * setVideoRenderCallback.
     */
    private long _streamId = -1;
    
    /**
     * Called on one time initialisation with reference to the video stream.
     * 
     * @param videoStream Reference to the video stream. 
     * @throws CitrixApiException 
     */
    public VideoRenderer (IVideoStream videoStream) throws CitrixApiException {
        
        // With a null stream no native renderer is built, yet the GL callbacks below still go
        // straight to native code.
        if(videoStream != null) {
        
            // Construct the native layer "VideoRenderer" instance
            construct_native(videoStream);
            
            // The id is stored here because setVideoRenderCallback has to pass it to native code
            // along with the callback.
            _streamId = videoStream.getStreamId();
            
        }    

    }
    
    // -----------------------------------------------------------------------


    /** 
     * Called to draw the current frame. 
     * Native layer.
     * 
     * @param gl Interface to the OpenGL ES specification.
     **/
    @Override
    public void onDrawFrame(GL10 gl) {
        
        // Runs on the GLSurfaceView render thread, where the GL context is current.
        onDrawFrame_native(gl);
        
    }
    
    // -----------------------------------------------------------------------

    /**
     * Called when surface is changed.
     * Native layer.
     *
     * @param gl Interface to the OpenGL ES specification.
     * @param width Width of the video area.
     * @param height Height of the video area.
     **/
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        
        // Width and height are the new surface size in pixels, handed to the native layer so it
        // can size the video area.
        onSurfaceChanged_native(gl, width, height);

    }
    
    // -----------------------------------------------------------------------

    /**
     * Called when surface is created.
     * Native layer.
     *
     * @param gl Interface to the OpenGL ES specification.
     * @param config {@link javax.microedition.khronos.egl.EGLConfig}.
     **/
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        
        // Runs again whenever the EGL context is recreated, so native GL resources are rebuilt
        // each time.
        onSurfaceCreated_native(gl, config);
        
    }
    
    // -----------------------------------------------------------------------

    /**
     * Sets video renderer callback interface. 
     * 
     * @param videoRendererCallback Reference to video renderer callback interface.
     * 
     * @throws CitrixApiException 
     */
    public void setVideoRenderCallback(IVideoRendererCallback videoRendererCallback) throws CitrixApiException {
    
        // The callback is tied to this stream id in native code.
        setVideoRendererCallback_native(_streamId, videoRendererCallback);
    
    }
    
    // -----------------------------------------------------------------------

    /**
     * Deallocates native layer resources associated with this video stream.
     *
     * @throws CitrixApiException
     */
    public void dispose() throws CitrixApiException {
        dispose_native();
    }
    
    // -----------------------------------------------------------------------
    //
    // Native call methods
    //
    // -----------------------------------------------------------------------
    
    private native void construct_native(IVideoStream videoStream);
    private native void onDrawFrame_native(GL10 gl);
    private native void onSurfaceChanged_native(GL10 gl, int width, int height);
    private native void onSurfaceCreated_native(GL10 gl, EGLConfig config);
    private native void setVideoRendererCallback_native(long streamId, IVideoRendererCallback videoRendererCallback) throws CitrixApiException;
    private native void dispose_native() throws CitrixApiException;
}
