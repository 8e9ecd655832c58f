/*
 * Holds a single on/off flag for screen viewing, false until set, with no synchronization or
 * change notification.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IScreenViewingModel;

public class ScreenViewingModel implements IScreenViewingModel {
    private boolean isScreenViewingOn;

    @Override
    public void setIsScreenViewingOn (boolean on) {
        isScreenViewingOn = on;
    }

    @Override
    public boolean isScreenViewingOn () {
        return isScreenViewingOn;
    }
}
