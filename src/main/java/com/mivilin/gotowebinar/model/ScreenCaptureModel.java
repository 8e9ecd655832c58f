/*
 * Holds the screen-capture ability, which starts as UNKNOWN, and whether capture is running, which
 * starts false. The two are set separately and neither setter checks the other, so capturing can
 * be flagged while the ability is still UNKNOWN.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;

public class ScreenCaptureModel implements IScreenCaptureModel {
    private ScreenCaptureAbility screenCaptureAbility = ScreenCaptureAbility.UNKNOWN;
    private boolean isCapturing = false;

    @Override
    public void setScreenCaptureAbility(ScreenCaptureAbility screenCaptureAbility) {
        this.screenCaptureAbility = screenCaptureAbility;
    }

    @Override
    public ScreenCaptureAbility getScreenCaptureAbility() {
        return screenCaptureAbility;
    }

    @Override
    public void setIsCapturing(boolean isCapturing) {
        this.isCapturing = isCapturing;
    }

    @Override
    public boolean isCapturing() {
        return isCapturing;
    }
}
