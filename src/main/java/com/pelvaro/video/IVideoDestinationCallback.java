package com.pelvaro.video;

/**
 * This interface allows a client to signal to the {@link IVcEngine} where to render the
 * video of a remote party and what to do with it (size, scale, pan/tilt etc).
 */
public interface IVideoDestinationCallback
{
  /**
   * Called when a remote stream becomes available, so the client can choose where to render it.
   */
  void videoStreamAdded(VideoStream stream);
  void videoStreamRemoved(VideoStream stream);
  /**
   * Reports mute changes by participant id, not by stream.
   */
  void videoStreamMuteStateChanged(String participantId, boolean isMuted);
}
