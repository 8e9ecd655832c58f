/*
 * Forwards screen-capture start, stop, authorization checks and authorize calls to a manager whose
 * emitter it shares. authorize passes the result code and Intent on to the manager unchanged.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Intent;

import com.pelvaro.commoncomponents.screencapture.ScreenCaptureManager;

public class ScreenCapture extends EventSubscriber implements IScreenCapture {

    private ScreenCaptureManager _screenCaptureManager;

    public ScreenCapture(ScreenCaptureManager screenCaptureManager) {
        _screenCaptureManager = screenCaptureManager;
        _emitter = _screenCaptureManager.getEmitter();
        // The ready event fires during construction. Only handlers already on the manager's shared
        // emitter see it; listeners added through this wrapper afterwards miss it.
        _emitter.trigger("screenCaptureReady");
    }

    @Override
    public void start() throws ApiException {
        _screenCaptureManager.start();
    }

    @Override
    public void stop() {
        _screenCaptureManager.stop();
    }

    @Override
    public boolean isAuthorized() {
        return _screenCaptureManager.isAuthorized();
    }

    @Override
    public void authorize(int resultCode, Intent data) {
        _screenCaptureManager.authorize(resultCode, data);
    }

}
