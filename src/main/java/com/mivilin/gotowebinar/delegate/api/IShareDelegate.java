/*
 * Session feature contract for sharing. It holds a share message and a can-share flag and reports
 * whether sharing is enabled.
 */
package com.mivilin.gotowebinar.delegate.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public interface IShareDelegate extends ISessionFeatureDelegate {

    void setShareMessage(final String shareMessage);

    void setCanShareWebinar(final boolean canShareWebinar);

    boolean isShareEnabled();

    String getShareMessage();

    /**
     * One overload builds a share Intent with no arguments; the other builds one from a Context
     * and a Bitmap image to attach.
     */
    Intent createShareIntent();

    Intent createShareIntent(final Context context,
                             final Bitmap image);
}
