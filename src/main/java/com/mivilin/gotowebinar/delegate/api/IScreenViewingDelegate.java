/*
 * Session feature contract that exposes the TensileImageView the screen is rendered into and a
 * Bitmap of the current screen.
 */
package com.mivilin.gotowebinar.delegate.api;

import android.graphics.Bitmap;

import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;

public interface IScreenViewingDelegate extends ISessionFeatureDelegate {
    TensileImageView getView();

    Bitmap getScreenBitmap();
}
