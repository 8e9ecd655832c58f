/*
 * Holds one Activity and passes each setTitle call straight to Activity.setTitle.
 */
package com.mivilin.gotowebinar.ui.util;

import android.app.Activity;

public class ActivityTitleController {

    private final Activity activity;

    public ActivityTitleController(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(CharSequence title) {
        activity.setTitle(title);
    }
}
