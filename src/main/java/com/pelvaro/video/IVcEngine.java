package com.pelvaro.video;

import android.content.Context;
import android.view.SurfaceView;

import java.util.List;

/**
 * A video conferencing engine.
 * The result is a track of video fed back to be rendered locally.
 */
public interface IVcEngine
{
  /**
   * Starts a video conference session asynchronously.
   * <p>
   * If {@link IVcEngine#connect(VideoServerInfo, String, String, List)} is called again, whether or not
   * the parameters have changed, then it disconnects any existing session before a new session is started.
   * <p>
   * The completion of this API does not ensure a video session has been established. The previous
   * disconnection overlaps with the current connection starting.
   * <p>
   * However this function is not asynchronous when a CitrixApiException is thrown.
   * CitrixApiException is a generic, unrecoverable error and does not necessarily mean
   * that the library is not already connected.
   * <p>
   * A connection always fails when the session already exists and the user name is different
   * from the name of the existing user.
   *
   * @throws CitrixApiException for unrecoverable exception.
   *
   */
  void connect(VideoServerInfo serverInfo, String id, String name, List<String> rtcCapabilities) throws CitrixApiException;
  /**
   * Stops a video conference session asynchronously.
   * <p>
   * Calling this API twice or calling this API when the current session is terminated has no effect.
   * <p>
   * The completion of this API does not ensure a video session has been terminated. A multi-engine library
   * can stop a video session in the active engine, and then create a different video session with the
   * same identity with another engine.
   * <p>
   * However, this function is not asynchronous when a CitrixApiException is thrown.
   * CitrixApiException is a generic, unrecoverable error and does not necessarily mean
   * that the library is not already disconnected.
   */
  void disconnect() throws CitrixApiException;

  /**
   * Dispose will stop any active session and release any resources associated with the engine.
   * This must be called to make sure that any resources associated with the engine are properly released.
   */
  void dispose() throws CitrixApiException;

  /**
   * Signals to the engine to transmit audio and video.
   * <p>
   * The local video stream is rendered for display after this signal.
   */
  void startCameraSharing(Context ctx, SurfaceView rendererView, int videoSourceId) throws CitrixApiException;

  /**
   * Signals to the engine to stop transmitting local/outgoing audio and video.
   * <p>
   * The local audio should not be sent over the network after this signal.
   * <p>
   * The local video should not be sent over the network after this signal.
   * <p>
   * The local video should stop being rendered for display after this signal.
   */
  void stopCameraSharing() throws CitrixApiException;

  /**
   * Pause camera sharing.
   */
  void pauseCameraSharing() throws CitrixApiException;

  /**
   * Resume the camera sharing.
   *
   * @param rendererView The surface view that will display the local video stream.
   */
  void resumeCameraSharing(Context ctx, SurfaceView rendererView, int videoSourceId) throws CitrixApiException;
  
  /**
   * Reports whether local camera sharing is currently stopped; it declares no CitrixApiException,
   * unlike the other operations.
   */
  boolean isCameraSharingStopped();

  /**
   * Signal to the engine how to render the remote video.
   * All remote video streams will be managed by the engine. The engine will allow
   * the client to manage displaying and sizing of the video by using the
   * {@link IVideoDestinationCallback} callback methods.
   * 
    */
  void setVideoDestinationCallback(IVideoDestinationCallback callback) throws CitrixApiException;
  
  /**
   * Removes the {@link IVideoDestinationCallback}.
   */
  void removeVideoDestinationCallback() throws CitrixApiException;

  /**
   * Signal the engine to pause video from remote users
   */
  void pauseRemoteVideo() throws CitrixApiException;

  /**
   * Signal the engine to resume video from remote users
   */
  void resumeRemoteVideo() throws CitrixApiException;

  /**
   * Gets the latest stats from the engine formatted
   * for the user to display. This is a data dump
   * of different statistics at a point in time.
   * @return String representing the stats.
   */
  String getStatsForDisplay() throws CitrixApiException;

  /**
   * Gets the latest stats from the engine formatted
   * for the logging. This is a data dump of different
   * statistics at a point in time.
   * @return String representing the stats.
   */
  String getStatsForLogging() throws CitrixApiException;
}
