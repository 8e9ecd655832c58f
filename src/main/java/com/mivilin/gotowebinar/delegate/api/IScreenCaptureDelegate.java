/*
 * Session feature contract for screen capture: authorize() takes an activity result code and
 * Intent, isAuthorized() reports the outcome, and start and stop control the capture.
 */
package com.mivilin.gotowebinar.delegate.api;

import android.content.Intent;

public interface IScreenCaptureDelegate extends ISessionFeatureDelegate {

    /**
     * Records where a capture start came from, either a button or a notification.
     */
    enum ScreenCaptureStartMethod {BUTTON, NOTIFICATION}

    void startScreenCapture();

    void stopScreenCapture();

    void authorize(int resultCode, Intent data);

    boolean isAuthorized();
}
