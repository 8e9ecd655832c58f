package com.mivilin.gotowebinar.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.mivilin.gotowebinar.R;

public interface AppContainer {
    /**
     * Returns the container view of the given {@code activity} to inflate the UI into.
     *
     * @param activity The activity to inflate into.
     */
    ViewGroup get(Activity activity);

    /**
     * Performs any cleanup of this {@code AppContainer}.
     */
    void dispose();

    AppContainer DEFAULT = new AppContainer() {
        @Override
        public ViewGroup get(Activity activity) {
            // Sets the layout as a side effect before looking up the content container, so get()
            // must be called only once the activity is ready to show its UI.
            activity.setContentView(R.layout.content_frame);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            return (ViewGroup) content.getChildAt(0);
        }

        @Override
        public void dispose() {
        }
    };
}
