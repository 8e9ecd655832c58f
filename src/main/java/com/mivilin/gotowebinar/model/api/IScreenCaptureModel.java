/*
 * Flags whether screen capture is running, and holds the capture ability as UNKNOWN, UNSUPPORTED
 * or SUPPORTED.
 */
package com.mivilin.gotowebinar.model.api;

public interface IScreenCaptureModel
{
    void setIsCapturing(boolean isCapturing);
    boolean isCapturing();

    void setScreenCaptureAbility(ScreenCaptureAbility screenCaptureAbility);
    ScreenCaptureAbility getScreenCaptureAbility();

    enum ScreenCaptureAbility
    {
        UNKNOWN,
        UNSUPPORTED,
        SUPPORTED
    }
}
