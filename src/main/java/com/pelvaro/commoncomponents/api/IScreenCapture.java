/*
 * Starts and stops screen capture; authorize takes an activity result code and Intent, and
 * isAuthorized reports the outcome.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Intent;

public interface IScreenCapture extends IEventSubscriber {
    void start() throws ApiException;

    void stop();

    boolean isAuthorized();

    void authorize(int resultCode, Intent data);
}
