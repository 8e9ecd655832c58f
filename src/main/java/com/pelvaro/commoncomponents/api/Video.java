/*
 * Exposes the component's video features as the IVideo interface by forwarding its instance calls
 * to one VideoManager. It shares that manager's event emitter, so listeners registered through the
 * inherited subscriber methods receive the manager's events. Connection, statistics, surface
 * creation, publishing of session settings, and camera and remote-video control all pass straight
 * through. The only logic of its own is the convenience connect overload, the alias from
 * publishVcsSessionState to publishVcsSessionStateCreated, and the static protocol-version lookup
 * with its fallback.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Context;
import android.view.SurfaceView;

import com.pelvaro.commoncomponents.video.VideoManager;
import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VcEngine;
import com.pelvaro.video.VideoServerInfo;
import com.pelvaro.video.VideoSurfaceView;

import java.util.List;

public class Video extends EventSubscriber implements IVideo {
    private VideoManager _videoManager;

    /**
     * Copies the manager's emitter reference into the inherited _emitter field once, so this
     * object and the manager use the same emitter. If the manager later replaces its emitter, this
     * object keeps the old one.
     */
    protected Video(VideoManager videoManager)
    {
        _videoManager = videoManager;
        _emitter = videoManager._emitter;
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#connect(String, String, String)}
     */
    @Override
    public void connect(String serverUrl, String userId, String password) throws Exception {
        // Convenience form: it wraps the URL in a VideoServerInfo whose first argument is an empty
        // string and passes a null log-id list, so handling of that null list is left to
        // VideoManager.connect.
        connect(new VideoServerInfo("", serverUrl), userId, password, null);
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#connect(VideoServerInfo, String, String, List)}
     */
    @Override
    public void connect(VideoServerInfo vcsServerInfo, String userId, String password, List<String> currentLogId) throws Exception {
        _videoManager.connect(vcsServerInfo, userId, password, currentLogId);
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#disconnect()}
     */
    @Override
    public void disconnect() throws Exception {
        _videoManager.disconnect();
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#getStatsForLogging()}
     */
    @Override
    public String getStatsForLogging() {
        return _videoManager.getStatsForLogging();
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#getStatsForDisplay()}
     */
    @Override
    public String getStatsForDisplay() throws CitrixApiException {
        return _videoManager.getStatsForDisplay();
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#isVideoSupported()}
     */
    @Override
    public boolean isVideoSupported() {
        return _videoManager.isVideoSupported();
    }

    @Override
    public VideoSurfaceView createSurfaceView(Context context, IVideoStream videoStream) throws CitrixApiException {
        return _videoManager.createSurfaceView(context, videoStream);
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#publishSupportsWebcamSharing()}
     */
    @Override
    public void publishSupportsWebcamSharing() {
        _videoManager.publishSupportsWebcamSharing();
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#publishAttendeesCanShareWebcam(boolean)}
     */
    @Override
    public void publishAttendeesCanShareWebcam(boolean enabled) {
        _videoManager.publishAttendeesCanShareWebcam(enabled);
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#publishOrganizerAndAttendeeSettings()}
     */
    @Override
    public void publishOrganizerAndAttendeeSettings() {
        _videoManager.publishOrganizerAndAttendeeSettings();
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#publishVcsSessionState()}
     */
    @Override
    public void publishVcsSessionState() {
        // Equivalent to publishVcsSessionStateCreated: both end in the same manager call.
        publishVcsSessionStateCreated();
    }

    @Override
    public void publishVcsSessionStateCreated() {
        _videoManager.publishVcsSessionStateCreated();
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#startSharingCamera(SurfaceView, int)}
     */
    @Override
    public void startSharingCamera(SurfaceView surfaceView, int cameraId) throws CitrixApiException {
        // The API name startSharingCamera maps onto the manager's startCameraSharing, so search
        // for the latter when tracing this path.
        _videoManager.startCameraSharing(surfaceView, cameraId);
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#stopCameraSharing()}
     */
    @Override
    public void stopCameraSharing() throws CitrixApiException {
        _videoManager.stopCameraSharing();
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#resumeCameraSharing(SurfaceView, int)}
     */
    @Override
    public void resumeCameraSharing(SurfaceView surfaceView, int cameraId) throws CitrixApiException {
        _videoManager.resumeCameraSharing(surfaceView, cameraId);
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#isCameraSharingStopped()}
     */
    @Override
    public boolean isCameraSharingStopped() {
        return _videoManager.isCameraSharingStopped();
    }

    /**
     * See {@link com.pelvaro.commoncomponents.api.IVideo#pauseCameraSharing()}
     */
    @Override
    public void pauseCameraSharing() throws CitrixApiException {
        _videoManager.pauseCameraSharing();
    }

    /**
     * Asks the native engine for its protocol version. UnsatisfiedLinkError, thrown when the
     * native library or method cannot be linked, is caught and the fixed value 4 is returned
     * instead, so callers still get a number when the native code is absent. Other errors still
     * propagate.
     */
    public static int getVcsProtocolVersion() {
        try {
            return VcEngine.getVcsProtocolVersion();
        } catch (UnsatisfiedLinkError e) {
            return 4;
        }
    }

    @Override
    public void pauseRemoteVideo() throws CitrixApiException {
        _videoManager.pauseRemoteVideo();
    }

    @Override
    public void resumeRemoteVideo() throws CitrixApiException {
        _videoManager.resumeRemoteVideo();
    }

    @Override
    public void setUseHighRes(boolean useHighRes) {
        _videoManager.setUseHighRes(useHighRes);
    }
}
