/*
 * Keeps webcam video state for the session. A map from stream id to per-stream info (stream
 * object, surface view, aspect ratio, paused flag) is filled by addVideoStream and then updated by
 * stream id through the surface, aspect-ratio and pause methods. Most lookups for an unknown id
 * send a non-fatal report to the crash reporter and return null. getServerInfoToConnect chooses a
 * video server, preferring one already marked valid, and dispose releases renderers and empties
 * the map.
 */
package com.mivilin.gotowebinar.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoServerInfo;
import com.pelvaro.video.VideoStream;
import com.pelvaro.video.VideoSurfaceView;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.model.api.IVideoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VideoModel implements IVideoModel {

    private static final String TAG = VideoModel.class.getName();
    /**
     * Mutable holder for one stream's state. aspectRatio stays null and isSharingPaused stays
     * false until they are set.
     */
    public static class VideoStreamInfo {
        private long streamId;
        private VideoSurfaceView videoSurfaceView;

        private IVideoStream videoStream;
        private Double aspectRatio;
        private boolean isSharingPaused;

        public long getStreamId() {
            return streamId;
        }

        public void setStreamId(final long streamId) {
            this.streamId = streamId;
        }

        public VideoSurfaceView getVideoSurfaceView() {
            return videoSurfaceView;
        }

        public void setVideoSurfaceView(final VideoSurfaceView videoSurfaceView) {
            this.videoSurfaceView = videoSurfaceView;
        }

        public IVideoStream getVideoStream() {
            return videoStream;
        }

        public void setVideoStream(final IVideoStream videoStream) {
            this.videoStream = videoStream;
        }

        public Double getAspectRatio() {
            return aspectRatio;
        }

        public void setAspectRatio(final Double aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public boolean isSharingPaused() {
            return isSharingPaused;
        }

        public void setSharingPaused(final boolean sharingPaused) {
            isSharingPaused = sharingPaused;
        }
    }

    /**
     * Keyed by stream id. An entry exists only after addVideoStream for that id, and is dropped by
     * removeVideoStream or dispose.
     */
    private HashMap<Long, VideoStreamInfo> videoStreamMap = new HashMap<>();
    private ArrayList<VideoServerInfo> serverList;
    private String videoSessionId;
    private String videoSessionPassword;
    private VideoConnectionState videoConnectionState = VideoConnectionState.DISCONNECTED;
    private CrashReporterApi crashReporterApi;
    private boolean isEnabled = false;
    /**
     * High-water mark of the map's size, raised in addVideoStream and never lowered by remove or
     * dispose.
     */
    private int maxConcurrentWebcams = 0;
    /**
     * When non-null, this is returned by getServerInfoToConnect instead of cycling through
     * serverList.
     */
    private VideoServerInfo validServerInfo;
    /**
     * Cursor into serverList, kept between calls so that each call moves on to the next server.
     */
    private Iterator<VideoServerInfo> serverInfoIterator;

    public VideoModel(CrashReporterApi crashReporterApi) {
        this.crashReporterApi = crashReporterApi;
    }

    /**
     * Stores the list by reference, along with the session credentials. It does not clear
     * validServerInfo or the cycling cursor.
     */
    @Override
    public void setVcsAttendeeSettings(final ArrayList<VideoServerInfo> serverList,
                                       final String videoSessionId,
                                       final String videoSessionPassword) {
        this.serverList = serverList;
        this.videoSessionId = videoSessionId;
        this.videoSessionPassword = videoSessionPassword;
    }

    @Override
    public void setValidServerInfo(final VideoServerInfo validServerInfo) {
        this.validServerInfo = validServerInfo;
    }

    /**
     * Returns validServerInfo when it is set; otherwise null if no list was given; otherwise the
     * next server round robin, so a list [A, B] gives A, B, A on successive calls. An empty list
     * makes next() throw NoSuchElementException, so the list must be non-empty.
     */
    @Override
    public VideoServerInfo getServerInfoToConnect() {
        if (validServerInfo != null) {
            return validServerInfo;
        }
        if (serverList == null) {
            return null;
        }
        // Cycle through the server list, restarting once it is exhausted
        if (serverInfoIterator == null || !serverInfoIterator.hasNext()) {
            serverInfoIterator = serverList.iterator();
        }
        return serverInfoIterator.next();
    }

    /**
     * Precondition: addVideoStream must already have run for this id. Otherwise the surface is not
     * stored and a non-fatal report is sent.
     */
    @Override
    public void addVideoSurfaceView(long streamId, VideoSurfaceView surfaceView) {
        VideoStreamInfo videoStreamInfo = videoStreamMap.get(streamId);
        if (null != videoStreamInfo) {
            videoStreamInfo.setVideoSurfaceView(surfaceView);
            videoStreamMap.put(streamId, videoStreamInfo);
        } else {
            crashReporterApi.reportNonFatal(new NullPointerException("VideoModel.addVideoSurfaceView() called with videoStreamId not found in videoStreamMap"));
        }
    }

    @Override
    public void addVideoStream(VideoStream videoStream) {
        // Reusing an existing entry means a stream re-added under the same id keeps its surface
        // view, aspect ratio and paused flag; only the stream object is replaced.
        VideoStreamInfo videoStreamInfo = videoStreamMap.get(videoStream.getStreamId());
        if (videoStreamInfo == null) {
            videoStreamInfo = new VideoStreamInfo();
            videoStreamInfo.setStreamId(videoStream.getStreamId());
        }
        videoStreamInfo.setVideoStream(videoStream);
        videoStreamMap.put(videoStream.getStreamId(), videoStreamInfo);
        // Example: adding streams 1, 2 and 3 raises the mark to 3. Removing 2 and adding 4 leaves
        // the size at 3, so the mark stays 3.
        if (maxConcurrentWebcams < videoStreamMap.size()) {
            maxConcurrentWebcams = videoStreamMap.size();
        }
    }

    /**
     * Removes only the map entry. Its surface renderer is not disposed here, and dispose no longer
     * sees it.
     */
    @Override
    public void removeVideoStream(long videoStreamId) {
        videoStreamMap.remove(videoStreamId);
    }


    @Override
    public VideoSurfaceView getVideoSurfaceView(long videoStreamId) {
        VideoStreamInfo videoStreamInfo = videoStreamMap.get(videoStreamId);
        if (null != videoStreamInfo) {
            return videoStreamInfo.getVideoSurfaceView();
        } else {
            crashReporterApi.reportNonFatal(new NullPointerException("VideoModel.getVideoSurfaceView() called with videoStreamId not found in videoStreamMap"));
        }

        return null;
    }

    @Override
    public IVideoStream getVideoStream(long videoStreamId) {
        VideoStreamInfo videoStreamInfo = videoStreamMap.get(videoStreamId);
        if (null != videoStreamInfo) {
            return videoStreamInfo.getVideoStream();
        } else {
            crashReporterApi.reportNonFatal(new NullPointerException("VideoModel.getVideoStream() called with videoStreamId not found in videoStreamMap"));
        }

        return null;
    }

    /**
     * Speakers are checked in list order, so the earliest listed speaker who has a stream wins;
     * null is returned when none has one. Integer.valueOf throws NumberFormatException if a
     * display name is not a number.
     */
    @Override
    public IVideoStream getActiveSpeakerVideoStream(List<Integer> activeSpeakerList) {
        for (Integer userId : activeSpeakerList) {
            for (VideoStreamInfo videoStreamInfo : videoStreamMap.values()) {
                IVideoStream videoStream = videoStreamInfo.getVideoStream();
                // The stream's display name holds the participant id
                if (userId.equals(Integer.valueOf(videoStream.getUserInfo().getDisplayName()))) {
                    return videoStream;
                }
            }
        }
        return null;
    }

    /**
     * Returns the stream ids as boxed Long values in an Object array. It returns null, not an
     * empty array, when there are no streams, so callers must check for null.
     */
    @Override
    public Object[] getActiveVideoStreams() {
        if (videoStreamMap.isEmpty()) {
            return null;
        } else {
            return videoStreamMap.keySet().toArray();
        }
    }

    /**
     * HashMap iteration order is unspecified, so this yields some current stream id rather than a
     * particular one, or null when the map is empty.
     */
    @Override
    public Long getNextActiveVideoStream() {
        if (videoStreamMap.isEmpty()) {
            return null;
        } else {
            return videoStreamMap.keySet().iterator().next();
        }
    }

    @Override
    public Double getAspectRatio(Long videoStreamId) {
        VideoStreamInfo videoStreamInfo = videoStreamMap.get(videoStreamId);
        if (null != videoStreamInfo) {
            return videoStreamInfo.getAspectRatio();
        } else {
            crashReporterApi.reportNonFatal(new NullPointerException("VideoModel.getAspectRatio() called with videoStreamId not found in videoStreamMap"));
        }

        return null;
    }

    /**
     * An unknown id is only logged at info level, not sent to the crash reporter as the getters
     * do.
     */
    @Override
    public void updateAspectRatio(Long videoStreamId, double originalAspectRatio) {
        VideoStreamInfo videoStreamInfo = videoStreamMap.get(videoStreamId);
        if (null != videoStreamInfo) {
            videoStreamInfo.setAspectRatio(originalAspectRatio);
            videoStreamMap.put(videoStreamId, videoStreamInfo);
        } else {
            Log.i(TAG, "Save aspect ratio called for VideoStream not present in the model: " + videoStreamId);
        }
    }

    @Override
    public String getVideoSessionId() {
        return videoSessionId;
    }

    @Override
    public String getVideoSessionPassword() {
        return videoSessionPassword;
    }

    @Override
    public void setVideoConnectionState(VideoConnectionState videoConnectionState) {
        this.videoConnectionState = videoConnectionState;
    }

    @Override
    public VideoConnectionState getVideoConnectionState() {
        return videoConnectionState;
    }

    @Override
    public int getMaxConcurrentWebcams() {
        return maxConcurrentWebcams;
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * An id with no entry counts as paused, so a removed or never-added stream returns true.
     */
    @Override
    public boolean isVideoStreamPaused(final long streamId) {
        VideoStreamInfo videoStreamInfo = videoStreamMap.get(streamId);
        return videoStreamInfo == null || videoStreamInfo.isSharingPaused();
    }

    /**
     * Sets the paused flag on the first stream whose user id equals streamIdentity and returns
     * that stream's id. It returns -1, changing nothing, when the identity is null or empty
     * (TextUtils.isEmpty covers both) or when no stream matches.
     */
    @Override
    public long updateWebcamPauseState(final String streamIdentity, final boolean paused) {
        if (!TextUtils.isEmpty(streamIdentity)) {
            for (VideoStreamInfo videoStreamInfo : videoStreamMap.values()) {
                IVideoStream videoStream = videoStreamInfo.getVideoStream();
                if (streamIdentity.equals(videoStream.getUserInfo().getUserId())) {
                    videoStreamInfo.setSharingPaused(paused);
                    return videoStream.getStreamId();
                }
            }
        }
        return -1;
    }

    /**
     * Disposes each entry's renderer, then empties the map. The video library's API exception is
     * caught around the whole loop and reported as non-fatal, so the map is cleared even when
     * disposal throws it; other exceptions propagate and skip the clear. Server settings,
     * connection state and maxConcurrentWebcams are left as they are.
     */
    @Override
    public void dispose() throws Exception {
        try {
            for (VideoStreamInfo videoStreamInfo : videoStreamMap.values()) {
                VideoSurfaceView videoSurfaceView = videoStreamInfo.getVideoSurfaceView();
                if (null != videoSurfaceView) {
                    videoSurfaceView.disposeVideoRenderer();
                }
            }
        } catch (CitrixApiException e) {
            crashReporterApi.reportNonFatal(new Exception("VideoSurfaceView:disposeVideoRenderer Exception: " + e.toString()));
        }

        videoStreamMap.clear();
    }
}
