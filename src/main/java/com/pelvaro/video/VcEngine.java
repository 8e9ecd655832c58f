/*
 * Bridges a video-conferencing engine in native code with Android camera capture. Most public
 * methods forward straight to a native method, while camera sharing runs on its own Looper thread.
 * startCameraSharing and resumeCameraSharing start that thread and post startCameraCapture to it.
 * That method opens and configures the camera for YV12 preview and queues reusable frame buffers.
 * Each preview frame goes to _onFrameCaptured with its rotation, and its buffer is then requeued.
 * stopCameraCapture releases the camera on that same thread and then quits its looper; _camera,
 * _info, currentRotation and cameraThreadHandler are the state these steps share.
 */
package com.pelvaro.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.pelvaro.commoncomponents.jni.RtcRuntimeJNI;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Exchanger;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements IVcEngine.
 */
public final class VcEngine implements IVcEngine, SurfaceHolder.Callback {

    private static final String TAG = "VcEngine";

    /**
     * Count of preview buffers queued in _initializeCapture; the frame callbacks hand each buffer
     * back to the camera after use.
     */
    private static final int NUMBER_CAMERA_BUFFERS = 3;

    private static final int MAX_CAMERA_WIDTH = 640;

    /**
     * The preview size is picked from these two by _useHighRes in _configureCamera.
     */
    private static final Size HIGH_RES_FRAME_SIZE = new Size(1280, 720);
    private static final Size STANDARD_RES_FRAME_SIZE = new Size(320, 240);

    private final WindowManager windowManager;

    /**
     * A null value means capture is off, which isCameraSharingStopped reports; it is set on the
     * camera thread and cleared in releaseCamera.
     */
    private Camera _camera = null;
    /**
     * Holds the open camera's facing and sensor orientation, which feed both rotation formulas.
     */
    private Camera.CameraInfo _info;
    private String _root = null;

    private Handler cameraThreadHandler;
    private CameraThread cameraThread;
    /**
     * Last display rotation applied to the preview; -1 matches no Surface rotation, so the next
     * setDisplayOrientation call always reapplies it.
     */
    private AtomicInteger currentRotation = new AtomicInteger();
    private Context _context;
    private SurfaceView _previewView;

    private int _displayRotation;

    private boolean _useHighRes = false;

    /**
     * Keeps a reference to every Frame whose array was handed to the camera as a callback buffer.
     */
    private final List<Frame> cameraFrames = new ArrayList<>();

    /**
     * Returns the VCS media streaming protocol version number.
     * 
     * @return The protocol version.
     */
    public static int getVcsProtocolVersion() {
        return getVcsProtocolVersion_native();
    }

    /**
     * Sets the unique endpoint ID used by the native layer.
     */
    public static void setUniqueEndpointId(String endPointID) throws CitrixApiException {
        setUniqueEndpointId_native(endPointID);
    }

    public static String getUniqueEndpointId() {
        return getUniqueEndpointId_native();
    }

    /**
     * @param callbackHandler
     * @param configuration {@link VcEngineConfig} - Configuration for the VcEngine.
     * @throws CitrixApiException
     */
    public VcEngine(IVcEngineCallbackHandler callbackHandler, VcEngineConfig configuration, Context context, RtcRuntimeJNI jni) throws CitrixApiException {

        _context = context;
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        // The configuration object is changed in place, so the native layer receives the app's
        // files directory as appPath.
        configuration.appPath = context.getFilesDir().toString();

        // Read once here, so changing configuration.useHighRes later has no effect on capture
        // size.
        _useHighRes = configuration.useHighRes;

        construct_native(callbackHandler, configuration, jni);
    }

    public void connect(VideoServerInfo serverInfo, String sessionToken, String applicationId, List<String> peerIds) throws CitrixApiException {
        // A null peer list becomes an empty array, so connect_native always receives a non-null
        // array.
        String[] peers = new String[] {};
        if (peerIds != null) {
            peers = peerIds.toArray(peers);
        }

        connect_native(serverInfo, sessionToken, applicationId, peers);
    }

    public void disconnect() throws CitrixApiException {
        disconnect_native();
    }

    public void dispose() throws CitrixApiException {
        dispose_native();
    }

    public void setVideoDestinationCallback(IVideoDestinationCallback callback) throws CitrixApiException {
        setVideoDestinationCallback_native(callback);
    }

    public void removeVideoDestinationCallback() throws CitrixApiException {
        removeVideoDestinationCallback_native();
    }

    public String getStatsForLogging() throws CitrixApiException {
        return getStatsForLogging_native();
    }

    public String getStatsForDisplay() throws CitrixApiException {
        return getStatsForDisplay_native();
    }

    public void startCameraSharing(Context context, SurfaceView surfaceView, int facing) throws CitrixApiException {
        // Capture only starts once the posted task runs, so the native share may begin before the
        // camera is open.
        initiateCameraCapture(context, surfaceView, facing);
        _startWebcamShareNative();
    }

    private void startCameraCaptureOnCameraThread(final int index, final SurfaceHolder surfaceHolder) {
        // Opening the camera on the looper thread makes the camera deliver its callbacks on that
        // thread.
        cameraThreadHandler.post(new Runnable() {@Override public void run() { startCameraCapture(index, surfaceHolder); }});
    }
    @SuppressWarnings("deprecation")
    private void startCameraCapture(int index, final SurfaceHolder holder) {

        Log.d(TAG, "Before camera open");

        // open the camera
        try {
            // If opening fails, the error is logged and the method returns with no preview
            // started.
            _camera = Camera.open(index);
            _camera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int error, Camera camera) {
                    // Eviction pauses sharing; this runs on the camera thread, so
                    // stopCameraCapture releases the camera directly rather than waiting on its
                    // own queue.
                    if (error == Camera.CAMERA_ERROR_EVICTED) {
                        // The camera was taken over by another client.
                        VcEngine.this.pauseCameraSharing();
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return;
        }
        Log.d(TAG, "After camera open");

        _info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, _info);

        // Must come before _initializeCapture, because the buffer size is computed from the
        // preview size set here.
        _configureCamera(_camera);

        Log.d(TAG, "Before initialize capture");

        try {
            _initializeCapture(_camera);
        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
        }
        Log.d(TAG, "After initialize capture");

        // Forces setDisplayOrientation to apply the current rotation to the newly opened camera.
        currentRotation.set(-1);
        setDisplayOrientation();

        // Registers for surface events, so that a recreated surface restarts the preview through
        // surfaceCreated.
        holder.addCallback(this);
        final SurfaceHolder finalHolder = holder;

        // Make sure Surface is ready
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            try {
                _camera.setPreviewCallbackWithBuffer(new PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {
                        // Each frame is passed on with its rotation and the orientation is
                        // rechecked. The buffer is then requeued; without that the camera would
                        // run out of buffers after three frames.
                        VcEngine.this._onFrameCaptured(data, data.length, getFrameRotation());
                        setDisplayOrientation();
                        camera.addCallbackBuffer(data);
                    }
                });
                _camera.setPreviewDisplay(finalHolder);
                _camera.startPreview();
            } catch (IOException e) { }
        }
        Log.d(TAG, "After Preview started");
    }

    private int getDeviceOrientation() {
        return getDeviceOrientation(getDeviceRotation());
    }

    private int getDeviceRotation() {
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            return display.getRotation();
        } else {
            // With no window manager, the device is treated as unrotated.
            return Surface.ROTATION_0;
        }
    }

    private int getFrameRotation() {
        int deviceOrientation = getDeviceOrientation();
        // For a front camera (sensor at 270, device at 90), this gives (360 - 360 % 360) % 360 =
        // 0. For a back camera in portrait (sensor at 90, device at 0), it gives (360 - 90) % 360
        // = 270.
        if(_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return (360 - (_info.orientation + deviceOrientation) % 360) % 360;
        } else {
            // For a back camera in landscape (sensor at 90, device at 90), this gives (90 + 270) %
            // 360 = 0.
            return (_info.orientation + (360 - deviceOrientation)) % 360;
        }
    }

    private void setDisplayOrientation() {
        int rotation = getDeviceRotation();
        // This runs on every frame, so the camera is only updated when the display rotation has
        // changed.
        if(currentRotation.get() == rotation) { 
            return; 
        }
        currentRotation.set(rotation);

        int degrees = getDeviceOrientation(rotation);
        int result;
        if (_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored; with the sensor at 270 and the device at 0, this gives
            // (360 - 270) % 360 = 90.
            result = (360 - (_info.orientation + degrees) % 360) % 360;
        } else {
            // With the sensor at 90 and the device at 90, this gives (90 - 90 + 360) % 360 = 0.
            result = (_info.orientation - degrees + 360) % 360;
        }
        _camera.setDisplayOrientation(result);
    }

    private int getDeviceOrientation(int rotation) {
        int orientations = 0;
        switch (rotation) {
        case Surface.ROTATION_0:
            orientations = 0;
            break;
        case Surface.ROTATION_90:
            orientations = 90;
            break;
        case Surface.ROTATION_180:
            orientations = 180;
            break;
        case Surface.ROTATION_270:
            orientations = 270;
            break;
        // An unknown rotation value falls through and is treated as 0 degrees.
        default:
            // error
        }
        return orientations;
    }

    public void stopCameraSharing() throws CitrixApiException {
        stopCameraCapture();
        _stopWebcamShareNative();
    }

    /**
     * Stop camera capture before yielding the camera resource to another application, and 
     * could be restarted by calling ResumeCameraSharing method later.
     */
    public void pauseCameraSharing() {
        stopCameraCapture();
        _pauseWebcamShare();
    }

    /**
     * Restarts camera capture with the given camera ID and resumes sharing.
     */
    public void resumeCameraSharing(Context context, SurfaceView surfaceView, int cameraId) throws CitrixApiException {
        initiateCameraCapture(context, surfaceView, cameraId);
        _resumeWebcamShare();
    }

    // Capture and preview
    public boolean isCameraSharingStopped() {
        // Also true when the camera failed to open, because _camera then stays null.
        return _camera == null;
    }

    private void initiateCameraCapture(Context context, SurfaceView surfaceView, int facing) throws CitrixApiException {
        _context = context;
        _previewView = surfaceView;

        int numberOfCameras = Camera.getNumberOfCameras();
        // The facing argument is used as the camera index for Camera.open, and IDs at or above the
        // camera count are rejected.
        if (facing >= numberOfCameras) {
            throw new CitrixApiException("Invalid camera ID");
        }

        // Each call starts a new thread. The exchange blocks until that thread has built its
        // Handler, so cameraThreadHandler is set before any work is posted.
        Exchanger<Handler> handlerExchanger = new Exchanger<Handler>();
        cameraThread = new CameraThread(handlerExchanger);
        cameraThread.start();
        cameraThreadHandler = exchange(handlerExchanger, null);

        startCameraCaptureOnCameraThread(facing, surfaceView.getHolder());
    }

    private class CameraThread extends Thread {
        
        private Exchanger<Handler> handlerExchanger;
        public CameraThread(Exchanger<Handler> handlerExchanger){
            this.handlerExchanger = handlerExchanger;
        }

        @Override
        public void run() {

            // The Looper must be prepared before the Handler is created, so that the handler binds
            // to this thread's queue.
            Looper.prepare();
            Handler handler = new Handler();

            exchange(handlerExchanger, handler);

            // Processes posted tasks until stopCameraCapture quits this looper, and then the
            // thread ends.
            Looper.loop();
        }
    }

    @SuppressWarnings("deprecation")
    private void stopCameraCapture() {
        if (_previewView != null) {
            // Detaching the surface callback keeps later surface events from touching a camera
            // that is being released.
            _previewView.getHolder().removeCallback(this);
        }
        _previewView = null; 
        final Handler handler = cameraThreadHandler;
        // Clearing the handler first makes surface callbacks that arrive during shutdown return
        // early.
        cameraThreadHandler = null;
        // When there is no thread, or when called on the camera thread itself (as in eviction),
        // the camera is released directly, since waiting for a task queued on the current thread
        // would never finish.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            releaseCamera();
        } else {
            // The camera is released on the thread that uses it, after any work already queued there.
            final Exchanger<Object> done = new Exchanger<Object>();
            // The caller only waits when post succeeds; post returns false if the looper is
            // already quitting, and the wait is then skipped.
            if (handler.post(new Runnable() {@Override public void run() { try { releaseCamera(); } finally { exchange(done, null); } }})) {
                exchange(done, null);
            }
        }
        if (handler != null) {
            // Ends Looper.loop in CameraThread once the release has finished.
            handler.getLooper().quit();
        }
    }

    @SuppressWarnings("deprecation")
    private void releaseCamera() {
        if (_camera != null) {
            // Preview and callbacks are detached before release so that no frame callback runs
            // against a released camera.
            _camera.stopPreview();
            _camera.setPreviewCallback(null);
            try {
                _camera.setPreviewTexture(null);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
            _camera.setErrorCallback(null);
            _camera.release();
        }
        _camera = null;
    }

    private void _configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        if (_useHighRes) {
            parameters.setPreviewSize(HIGH_RES_FRAME_SIZE.getWidth(), HIGH_RES_FRAME_SIZE.getHeight());
        } else {
            parameters.setPreviewSize(STANDARD_RES_FRAME_SIZE.getWidth(), STANDARD_RES_FRAME_SIZE.getHeight());
        }

        // YV12 is the layout assumed by the buffer-size formula in _initializeCapture.
        parameters.setPreviewFormat(ImageFormat.YV12);

        Log.d(TAG, "isVideoStabilizationSupported: " + parameters.isVideoStabilizationSupported());
        // Stabilization is requested only when the parameters report support for it.
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }

        camera.setParameters(parameters);
    }

    private void _initializeCapture(Camera camera) throws IOException {
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        int previewWidth = previewSize.width;
        int previewHeight = previewSize.height;
        // YV12 uses 12 bits per pixel, so 320x240 gives 320*240*12/8 = 115200 bytes, and 1280x720
        // gives 1382400.
        int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.YV12) / 8;

        for (int i = 0; i < NUMBER_CAMERA_BUFFERS; i++) {
            Frame cameraFrame = new Frame(bufferSize);
            cameraFrames.add(cameraFrame);

            // Queues the frame's array so that setPreviewCallbackWithBuffer has buffers to fill.
            camera.addCallbackBuffer(cameraFrame.data());
        }
    }

    @Override
    public synchronized void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        // Nothing is done if capture has stopped or the camera thread is gone.
        if (_camera == null || cameraThreadHandler == null) {
            return;
        }

        final SurfaceHolder holderFinal = holder;
        Exchanger<IOException> exchanger = new Exchanger<IOException>();

        // The preview restart runs on the camera thread, and this thread blocks on the exchange
        // until that task reports its result.
        cameraThreadHandler.post(new Runnable() {@Override public void run() { setPreviewDisplayOnCameraThread(holderFinal, exchanger); }});

        IOException e = exchange(exchanger, null);
        // An IOException from the camera thread is rethrown here, unchecked, on the surface
        // callback thread.
        if(e != null) 
            throw new RuntimeException(e);
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        // If capture is already stopped or its thread is gone, there is no preview to stop.
        if (_camera == null || cameraThreadHandler == null) {
            return;
        }

        // Only the preview is stopped; the camera stays open.
        _camera.stopPreview();
    }

    private void setPreviewDisplayOnCameraThread(SurfaceHolder holder, Exchanger<IOException> errorExchanger) {
        try {
            // Resetting the rotation makes the orientation get reapplied for the new surface
            // before the preview restarts.
            currentRotation.set(-1);
            setDisplayOrientation();
            _camera.setPreviewDisplay(holder);
            _camera.setPreviewCallbackWithBuffer(new PreviewCallback() {
                public void onPreviewFrame(byte[] data, Camera camera) {
                    VcEngine.this._onFrameCaptured(data, data.length, getFrameRotation());
                    setDisplayOrientation();
                    camera.addCallbackBuffer(data);
                }
            });
            _camera.startPreview();
        } catch (IOException e) {
            // The IOException or null is sent to the waiting surfaceCreated so it can return, and
            // the waiting thread rethrows a non-null result.
            exchange(errorExchanger, e);
            return;
        }
        exchange(errorExchanger, null);
    }

    private static <T> T exchange(Exchanger<T> exchanger, T message) {
        try {
            // Blocks until the other thread calls exchange on the same Exchanger, and an interrupt
            // is turned into an unchecked exception.
            return exchanger.exchange(message);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * One preview frame buffer, sized in _initializeCapture from the preview size and format.
     */
    private static class Frame {
        public long timeStamp = -1;
        public final int frameSize;
        private final ByteBuffer buffer;

        Frame(int size) {
            frameSize = size;
            buffer = ByteBuffer.allocateDirect(frameSize);
        }

        byte[] data() {
            return buffer.array();
        }
    }

    //
    // Native call methods
    //
    private native void construct_native(IVcEngineCallbackHandler callbackHandler, VcEngineConfig configuration, RtcRuntimeJNI rtcEngine) throws CitrixApiException;
    private native void connect_native(VideoServerInfo serverInfo, String sessionToken, String workspaceId, String[] peerIds) throws CitrixApiException;
    private native void disconnect_native() throws CitrixApiException;
    private native void dispose_native() throws CitrixApiException;
    private native void setVideoDestinationCallback_native(IVideoDestinationCallback callback) throws CitrixApiException;
    private native void removeVideoDestinationCallback_native() throws CitrixApiException;
    private native String getStatsForLogging_native() throws CitrixApiException;
    private native String getStatsForDisplay_native() throws CitrixApiException;
    private static native void setUniqueEndpointId_native(String endPointID) throws CitrixApiException;
    private static native String getUniqueEndpointId_native();
    private static native int getVcsProtocolVersion_native();

    private native void _startWebcamShareNative();
    private native void _stopWebcamShareNative();
    private native void _pauseWebcamShare();
    private native void _resumeWebcamShare();
    private native void _onFrameCaptured(byte[] data, int length, int rotation);

    public void pauseRemoteVideo() throws CitrixApiException {
        // Forwards to the native layer with no Java-side state.
        _pauseRemoteVideo();
    }

    public void resumeRemoteVideo() throws CitrixApiException {
        _resumeRemoteVideo();
    }

    private native void _pauseRemoteVideo() throws CitrixApiException;
    private native void _resumeRemoteVideo() throws CitrixApiException;
}
