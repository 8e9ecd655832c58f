/*
 * Holds the video connection state, the server to connect to, an enabled flag, attendee session
 * credentials and the maximum number of concurrent webcams. It also keeps per-stream data keyed by
 * stream id: streams, surface views, aspect ratios and pause state.
 */
package com.mivilin.gotowebinar.model.api;

import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoServerInfo;
import com.pelvaro.video.VideoStream;
import com.pelvaro.video.VideoSurfaceView;

import java.util.ArrayList;
import java.util.List;

public interface IVideoModel
{
    public static enum VideoConnectionState { CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING, RECONNECTING }

    VideoConnectionState getVideoConnectionState();
    void setVideoConnectionState(VideoConnectionState videoConnectionState);

    void setValidServerInfo(VideoServerInfo info);
    VideoServerInfo getServerInfoToConnect();

    void setEnabled(boolean isEnabled);
    boolean isEnabled();

    /**
     * Sets the servers, video session id and password an attendee uses to join video.
     */
    void setVcsAttendeeSettings(ArrayList<VideoServerInfo> vcsServerInfoList, String webinarVideoSessionId, String videoSessionPassword);
    String getVideoSessionId();
    String getVideoSessionPassword();

    int getMaxConcurrentWebcams();

    void addVideoStream(VideoStream videoStream);
    void removeVideoStream(long videoStreamId);

    void addVideoSurfaceView(long videoStreamId, VideoSurfaceView videoSurfaceView);
    VideoSurfaceView getVideoSurfaceView (long videoStreamId);

    /**
     * Takes and returns boxed Long and Double, unlike the primitive long ids used by the other
     * per-stream methods.
     */
    void updateAspectRatio(Long videoStreamId, double aspectRatio);
    Double getAspectRatio(Long videoStreamId);

    /**
     * Keys the pause update by a host string rather than a stream id, and returns a long.
     */
    long updateWebcamPauseState(String cidHost, boolean isPaused);
    boolean isVideoStreamPaused(long videoStreamId);

    IVideoStream getVideoStream(long videoStreamId);
    /**
     * Returns Object[], so callers must cast each element themselves.
     */
    Object[] getActiveVideoStreams();
    Long getNextActiveVideoStream();

    /**
     * Declares a checked Exception, so every caller must catch or rethrow it.
     */
    void dispose() throws Exception;

    /**
     * Takes the active speaker ids and returns one video stream.
     */
    IVideoStream getActiveSpeakerVideoStream(List<Integer> activeSpeakerIds);
}
