package com.pelvaro.commoncomponents.api;

import android.content.Context;
import android.view.SurfaceView;

import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoServerInfo;
import com.pelvaro.video.VideoSurfaceView;

import java.util.List;

/**
 * Streams are identified by ids, and INVALID_STREAM_ID (-1) is the value that marks no stream.
 */
public interface IVideo extends IEventSubscriber {
    public static final String videoStreamAdded = "videoStreamAdded";
    public static final String videoStreamRemoved = "videoStreamRemoved";
    public static final String rotationChanged = "rotationChanged";
    public static final String aspectRatioChanged = "aspectRatioChanged";
    /**
     * This constant has no public modifier but is still public, because interface fields always
     * are.
     */
    static final String videoStreamStateChanged = "videoStreamStateChanged";
    public static final String vcsStateUpdated = "vcsStateUpdated";
    public static final String videoSlotAssignmentChanged = "videoSlotAssignmentChanged";
    public static final String attendeeSettingsReceived = "attendeeSettingsReceived";
    public static final String organizerSettingsReceived = "organizerSettingsReceived";
    public static final String canShareWebcamsUpdated = "canShareWebcamsUpdated";
    public static final String publishSettingsFailed = "publishSettingsFailed";
    public static final String connectCompleted = "connectCompleted";
    public static final String disconnectCompleted = "disconnectCompleted";
    public static final String sessionReconnectFailed = "sessionReconnectFailed";
    public static final String webcamShareRequestReceived = "webcamShareRequestReceived";
    public static final String webcamStopRequestReceived = "webcamStopRequestReceived";

    /**
     * Use -1 as the value meaning that no stream id applies.
     */
    public static final int INVALID_STREAM_ID = -1;

    /**
     * Connect takes the following params and assigned to the session passed in the constructor
     * <br>
     * @param hostName The video server host name
     * @param sessionId The session ID to publish video under
     * @param privateEndpointId The private endpoint ID being used in the session
     */
    @Deprecated
    public void connect(String hostName, String sessionId, String privateEndpointId) throws Exception;

    /**
     * Takes separate publish and subscribe session ids, plus a list of subscribe servers.
     */
    public void connect(VideoServerInfo serverInfo, String publishSessionId, String subscribeSessionId, List<String> subscribeServers) throws Exception;

    /**
     * Disconnect from Servers
     */
    public void disconnect() throws Exception;

    /**
     * Resumes the remote video
     */
    public void resumeRemoteVideo() throws CitrixApiException;

    /**
     * Pauses the remote video
     */
    public void pauseRemoteVideo() throws CitrixApiException;

    /**
     * Creates a SurfaceView that video can be played to,
     * stream will be the video stream to play to it
     *
     * @return VideoSurfaceView which is used for video rendering
     */
    public VideoSurfaceView createSurfaceView(Context context, IVideoStream stream) throws CitrixApiException ;

    /*
     * Open the camera
     */
    public void resumeCameraSharing(SurfaceView screenView, int slot) throws CitrixApiException;

    /**
     * Start sharing the camera into the given slot
     */
    public void startSharingCamera(SurfaceView screenView, int slot) throws CitrixApiException;

    /*
     * Close but remember the camera open
     */
    public void pauseCameraSharing() throws CitrixApiException;

    /**
     * Lets callers check whether sharing is fully stopped, since pause and stop are separate
     * states.
     */
    public boolean isCameraSharingStopped();

    /**
     * Close the camera
     */
    public void stopCameraSharing() throws CitrixApiException;

    /**
     * Causes video to push/pull at higher resolution
     */
    public void setUseHighRes(boolean useHighRes);

    /**
     * Gets the video statistics (bandwidth, fps, etc) string
     */
    public String getStatsForDisplay() throws CitrixApiException;

    /**
     * Gets the publisher stats string for logs
     */
    public String getStatsForLogging();

    /**
     * Simple checker to see if camera functionality is available
     */
    public boolean isVideoSupported();

    /**
     * Publishes whether attendees can share webcams
     */
    public void publishAttendeesCanShareWebcam(boolean canAttendeeShareWebcam);

    /**
     * These publish calls send settings to the session and return nothing.
     */
    public void publishSupportsWebcamSharing();

    /**
     * Publishes the organizer and attendee settings together.
     */
    public void publishOrganizerAndAttendeeSettings();

    /* VCS Session state publish
     * Old API
     */
    @Deprecated
    public void publishVcsSessionState();

    /* VCS Session creation
     */
    public void publishVcsSessionStateCreated();
}
