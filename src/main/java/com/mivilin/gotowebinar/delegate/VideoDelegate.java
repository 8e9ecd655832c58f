/*
 * Drives the video connection for a session and relays video events to the model and the bus. The
 * model holds the connection state. connect moves it from DISCONNECTED to CONNECTING, the
 * "connectCompleted" listener sets CONNECTED, and disconnect moves CONNECTED to DISCONNECTING. A
 * failed session reconnect sets RECONNECTING, disconnects, and connects again after a delay.
 * Connecting needs both the server-started state and the attendee settings that carry the session
 * id, and whichever of these events arrives second triggers connect. Surface views are cached in
 * the model per stream id and reused, and stream removal disposes their renderers.
 */
package com.mivilin.gotowebinar.delegate;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.api.IVideo;
import com.pelvaro.commoncomponents.utils.Memory;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.pelvaro.commoncomponents.video.data.EServerSessionState;
import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.EVideoStreamRotation;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoServerInfo;
import com.pelvaro.video.VideoStream;
import com.pelvaro.video.VideoSurfaceView;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IVideoDelegate;
import com.mivilin.gotowebinar.event.session.VideoAspectRatioChangedEvent;
import com.mivilin.gotowebinar.event.session.VideoConnectionEvent;
import com.mivilin.gotowebinar.event.session.VideoRotationChangedEvent;
import com.mivilin.gotowebinar.event.session.VideoStreamAddedEvent;
import com.mivilin.gotowebinar.event.session.VideoStreamRemovedEvent;
import com.mivilin.gotowebinar.event.session.VideoStreamStateChangeEvent;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class VideoDelegate implements IVideoDelegate {

    private static final String TAG = VideoDelegate.class.getName();

    /**
     * Milliseconds the reconnect thread waits before connecting again; it can be changed within
     * the package through setReconnectDelay.
     */
    private int reconnectDelay = 3000;

    /**
     * Set when the server session starts before any video session id is known. The attendee
     * settings listener clears it when it connects.
     */
    private boolean connectOnAttendeeSettingsReceived = false;

    private final Bus bus;

    private IVideo video;

    /**
     * The server chosen by the last connect attempt; "connectCompleted" stores it in the model as
     * the valid server.
     */
    private VideoServerInfo videoServerInfo;

    private IVideoModel videoModel;

    private final ISession session;

    private final SessionEventBuilder sessionEventBuilder;

    private CrashReporterApi crashReporterApi;

    public VideoDelegate(ISession session,
            Bus bus,
            IVideoModel coreModel,
            SessionEventBuilder sessionEventBuilder,
            CrashReporterApi crashReporterApi) {
        this.session = session;
        this.bus = bus;
        this.videoModel = coreModel;
        this.sessionEventBuilder = sessionEventBuilder;
        this.crashReporterApi = crashReporterApi;
    }

    @Override
    public void setup() {
        video = session.getVideo();
        // setup must run before connect, disconnect or createSurfaceView, since video is assigned
        // here.
        video.on("connectCompleted", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                videoModel.setEnabled(true);
                videoModel.setValidServerInfo(videoServerInfo);
                videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.CONNECTED);
                Log.d(TAG,"Connected to Video");
                bus.post(new VideoConnectionEvent(IVideoModel.VideoConnectionState.CONNECTED));
                return false;
            }
        });

        video.on("disconnectCompleted", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                // During a reconnect the state stays RECONNECTING and no DISCONNECTED event is
                // posted. dispose runs either way, and its disconnect call does nothing unless the
                // state is CONNECTED.
                if (!videoModel.getVideoConnectionState().equals(IVideoModel.VideoConnectionState.RECONNECTING)) {
                    videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.DISCONNECTED);
                    Log.d(TAG,"Disconnected from Video");
                    bus.post(new VideoConnectionEvent(IVideoModel.VideoConnectionState.DISCONNECTED));
                }
                dispose();
                return false;
            }
        });

        video.on("sessionReconnectFailed", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                reconnect();
                return false;
            }
        });

        video.on("videoStreamAdded", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                try {
                    // RuntimeExceptions from the cast or the model calls are reported instead of
                    // escaping the listener. The memory stats are logged even after a failure.
                    VideoStream stream = (VideoStream) objects[0];
                    videoModel.addVideoStream(stream);
                    sessionEventBuilder.onWebcamCountUpdated(videoModel.getMaxConcurrentWebcams());
                    bus.post(new VideoStreamAddedEvent(stream));
                    Log.d(TAG, "Video Stream Added: " + stream.getStreamId());
                } catch (RuntimeException e) {
                    crashReporterApi.reportNonFatal(e);
                    Log.e(TAG,"Video Stream Added Failed: ", e);
                }
                Memory.logCurrentStats();
                return false;
            }
        });

        video.on("videoStreamRemoved", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                try {
                    VideoStream stream = (VideoStream) objects[0];
                    long streamId = stream.getStreamId();
                    // The renderer is disposed before the stream leaves the model, because
                    // disposeSurfaceView finds the view through the model by stream id.
                    disposeSurfaceView(streamId);
                    videoModel.removeVideoStream(streamId);
                    bus.post(new VideoStreamRemovedEvent(stream));
                    Log.d(TAG,"Video Stream Removed: " + streamId);
                } catch (Exception e) {
                    crashReporterApi.reportNonFatal(e);
                    Log.e(TAG, "Video Stream Removed Failed: ", e);
                }
                Memory.logCurrentStats();
                return false;
            }
        });

        video.on("aspectRatioChanged", args -> {
            // The arguments must be boxed as Long, Integer and Integer; a number boxed as another
            // type throws ClassCastException in the cast.
            long streamId = (long) args[0];
            int width = (int) args[1];
            int height = (int) args[2];
            bus.post(new VideoAspectRatioChangedEvent(streamId, width, height));
            return false;
        });

        video.on("rotationChanged", args -> {
            long streamId = (long) args[0];
            EVideoStreamRotation rotation = (EVideoStreamRotation) args[1];
            bus.post(new VideoRotationChangedEvent(streamId, rotation));
            return false;
        });

        video.on("attendeeSettingsReceived", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                // The Vectors are copied into lists; args[3] is not read.
                List<String> ipAddresses = new ArrayList<>((Vector<String>) args[0]);
                String videoSessionId = (String) args[1];
                String videoSessionPassword = (String) args[2];
                ArrayList<VideoServerInfo> serverList = new ArrayList<>((Vector<VideoServerInfo>) args[4]);
                videoModel.setVcsAttendeeSettings(serverList, videoSessionId, videoSessionPassword);

                Log.d(TAG, "Attendee Settings received - ipAddresses:-" + ipAddresses + " VideoSessionId:-" + videoSessionId + " ServerList:-" + serverList);
                // The flag is cleared before connecting, so a later settings update does not
                // connect again.
                if (connectOnAttendeeSettingsReceived) {
                    connectOnAttendeeSettingsReceived = false;
                    connect();
                }
                return false;
            }
        });

        video.on("videoStreamStateChanged", args -> {
            String sourceId = (String) args[0];
            boolean paused = (boolean) args[1];
            long streamId = videoModel.updateWebcamPauseState(sourceId, paused);
            // -1 means the model found no stream for the source id, so no event is posted.
            if (streamId != -1) {
                bus.post(new VideoStreamStateChangeEvent(streamId, paused));
            }
            return false;
        });

        video.on("vcsStateUpdated", args -> {
            EServerSessionState serverState = (EServerSessionState) args[0];
            Log.d(TAG, "On VcsSessionStateUpdate: " + serverState);
            // Other server states are only logged. If a session id is already stored when the
            // server starts, this connects at once. If the server starts before any settings
            // arrive, it sets the flag and the settings listener connects later.
            if (serverState == EServerSessionState.eServerSessionStarted) {
                if (videoModel.getVideoSessionId() != null) {
                    connect();
                } else {
                    connectOnAttendeeSettingsReceived = true;
                }
            }
            return false;
        });
    }

    @Override
    public synchronized void connect() {
        // Calls made while CONNECTING, CONNECTED or RECONNECTING do nothing, so a second trigger
        // can't start a duplicate connect. synchronized makes the check and the state change one
        // step.
        if (video.isVideoSupported() &&
                videoModel.getVideoConnectionState() == IVideoModel.VideoConnectionState.DISCONNECTED) {

            videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.CONNECTING);
            connectToVideo();
        }
    }

    @Override
    public synchronized void disconnect() {
        // Only a CONNECTED session is disconnected; in any other state this does nothing, so
        // dispose can call it in any state.
        if (videoModel.getVideoConnectionState().equals(IVideoModel.VideoConnectionState.CONNECTED)) {
            videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.DISCONNECTING);
            disconnectFromVideo();
        }
    }

    @Override
    public void disposeSurfaceView(long streamId) {
        try {
            VideoSurfaceView surfaceView = videoModel.getVideoSurfaceView(streamId);
            // A stream without a cached view is skipped, and a failure while disposing the
            // renderer is only logged.
            if (surfaceView != null) {
                surfaceView.disposeVideoRenderer();
            }
        }catch (CitrixApiException e) {
            Log.e(TAG, "VideoSurfaceView:disposeVideoRenderer Exception: " + e);
        }
    }

    private synchronized void reconnect() {
        videoModel.setVideoConnectionState(IVideoModel.VideoConnectionState.RECONNECTING);
        disconnectFromVideo();
        // The new thread blocks on the monitor until reconnect returns, and wait then releases it,
        // so connect and disconnect stay callable during the delay. The wait can end early on a
        // notify. An interrupt restores the flag and ends the wait. In both cases connectToVideo
        // runs at once. It bypasses connect's state check, so the state stays RECONNECTING until
        // "connectCompleted" sets CONNECTED.
        Thread th = new Thread(() -> {
            synchronized (VideoDelegate.this) {
                boolean wait = true;
                while (wait) {
                    try {
                        VideoDelegate.this.wait(reconnectDelay);
                        wait = false;
                    } catch (InterruptedException e) {
                        // Restore the interrupted status
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            connectToVideo();
        });
        th.start();
    }

    @Override
    public VideoSurfaceView createSurfaceView(Context context, IVideoStream videoStream) {
        VideoSurfaceView videoSurfaceView = null;
        try {
            long streamId = videoStream.getStreamId();
            videoSurfaceView = videoModel.getVideoSurfaceView(streamId);
            // A cached view is returned instead of building a second renderer for the same stream.
            // It is detached first because a view that still has a parent cannot be added to
            // another one.
            if (videoSurfaceView != null) {
                // If there is an existing view, remove it from it's parent first
                if (videoSurfaceView.getParent() != null) {
                    ((ViewGroup)videoSurfaceView.getParent()).removeView(videoSurfaceView);
                }
                return videoSurfaceView;
            }
            // If creating the view throws, null is returned and nothing is cached.
            videoSurfaceView = video.createSurfaceView(context, videoStream);
            // Uses the display name as the view id when it is a number; otherwise the id is
            // left unset.
            try {
                // Integer.parseInt also throws NumberFormatException for a null display name, so
                // that case lands in the same catch. A display name of "42" gives the view id 42.
                videoSurfaceView.setId(Integer.parseInt(videoStream.getUserInfo().getDisplayName()));
            } catch (NumberFormatException e) {
                Log.w(TAG, "Display name is not a numeric view id", e);
            }
            videoModel.addVideoSurfaceView(streamId, videoSurfaceView);
        } catch (CitrixApiException e) {
            Log.e(TAG, "Error Creating VideoSurfaceView: ", e);
            crashReporterApi.reportNonFatal(e);
        }
        return videoSurfaceView;
    }

    @Override
    public void dispose() {
        try {
            // Disconnect runs before the model is disposed. An exception from either one is
            // reported rather than thrown to the caller.
            disconnect();
            videoModel.dispose();
        } catch (Exception e) {
            Log.e(TAG, "Error Disposing Video Model: ", e);
            crashReporterApi.reportNonFatal(e);
        }
    }

    @Override
    public void onWebcamFeedDisabled() {
        // Only disabling is reported to telemetry; re-enabling just updates the model.
        videoModel.setEnabled(false);
        sessionEventBuilder.onWebcamFeedDisabled();
    }

    @Override
    public void onWebcamFeedReenabled() {
        videoModel.setEnabled(true);
    }

    @Override
    public void onWebcamFeedResized() {
        sessionEventBuilder.onWebcamFeedResized();
    }

    @Override
    public void onWebcamFeedMoved() {
        sessionEventBuilder.onWebcamFeedMoved();
    }

    /**
     * synchronized so the reconnect thread, which reads the delay under the same monitor, sees the
     * new value.
     */
    synchronized void setReconnectDelay(int reconnectDelay) {
        this.reconnectDelay = reconnectDelay;
    }

    private void connectToVideo() {
        try {
            // The model picks the server on each attempt, and the choice is kept in
            // videoServerInfo for the "connectCompleted" listener. Only the VP8 codec feature is
            // offered. Exceptions are logged and reported, not thrown.
            videoServerInfo = videoModel.getServerInfoToConnect();
            Log.d(TAG,"Connecting VCEngine to IP: " + videoServerInfo);

            video.connect(videoServerInfo,
                    videoModel.getVideoSessionId(),
                    videoModel.getVideoSessionPassword(),
                    Collections.singletonList("FeatureCodecVp8"));
        } catch (Exception e) {
            Log.e(TAG,"Connecting to VCEngine Failed: ", e);
            crashReporterApi.reportNonFatal(e);
        }
    }

    private void disconnectFromVideo() {
        try {
            Log.d(TAG,"Disconnecting from VCEngine");
            // Exceptions are logged and reported rather than thrown, so reconnect and disconnect
            // carry on after a failure.
            video.disconnect();
        } catch (Exception e) {
            Log.e(TAG,"Disconnecting from VCEngine Failed: ", e);
            crashReporterApi.reportNonFatal(e);
        }
    }
}
