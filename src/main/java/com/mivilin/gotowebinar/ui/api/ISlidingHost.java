package com.mivilin.gotowebinar.ui.api;

import android.view.View;

/**
 * Implemented by hosts of a sliding panel that child views can drag.
 */
public interface ISlidingHost {
    //Setup the sliding layout with the view which can be used to drag the sliding panel
    void setDragView(View dragView);
}
