package com.pelvaro.video;

/**
 * This class handles callbacks from an {@link IVcEngine}.
 */
public interface IVcEngineCallbackHandler
{
  /**
   * Notification that the initial connection has been completed.
   *
   * @param successful true if the connection is successful or false in cases of failure.
   *
   */
  void connectCompleted(boolean successful);

  /**
   * Notification that the session has been disconnected.
   *
   * @param connectionLost true If the disconnection happened because of connection loss,
   *                      otherwise it's initiated by client.
   */
  void disconnectCompleted(boolean connectionLost);

  /**
   * Notification if fail to reconnect session to server after disconnection
   *
   * @param reason the reason for the failure.
   */
  void sessionReconnectFailed(int reason);

  /**
   * Notification of change in video slot assignment.
   * @param id index of the user whose video slot must be changed.
   * @param prevSlotIndex old index of the video-slot allocated to the video stream.
   * @param newSlotIndex new index of the video-slot allocated to the video stream.
   */
  void videoSlotAssignmentChanged(int id, int prevSlotIndex, int newSlotIndex);
}
