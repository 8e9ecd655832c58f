package com.pelvaro.video;

/**
 * Handle events from the {@link Renderer}.
 */
public interface IVideoRendererCallback
{
  /**
   * Called whenever the aspect ratio for the rendered video is changed.
   * This callback notifies on the first video frame and whenever aspect ratio of the video
   * changes after that as well.
   * @param id Identifier of the {@link Renderer} for which this event is intended.
   * @param numerator Numerator of the aspect ratio.
   * @param denominator Denominator of the aspect ratio.
   */
  void aspectRatioChanged(long id, int numerator, int denominator);

  /**
   * Called whenever the rotation for the rendered video is changed.
   * @param id Identifier of the {@link Renderer} for which this event is intended.
   * @param rotation orientation of the rendered video.
   */
  void rotationChanged(long id, int rotation);
}
