/*
 * A VideoView that notifies one registered listener just before and just after playback is started
 * through start(). Only start() calls are reported.
 */
package com.mivilin.gotowebinar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoViewWithListeners extends VideoView {

    /**
     * onBeforePlay runs before super.start() and onPlay runs after it returns, both on the calling
     * thread.
     */
    public interface EventListener {
        void onBeforePlay();
        void onPlay();
    }

    private EventListener mListener;

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        // A listener is optional; both calls are null-checked so start() still works without one.
        if (mListener != null) {
            mListener.onBeforePlay();
        }
        super.start();
        if (mListener != null) {
            mListener.onPlay();
        }
    }

    public CustomVideoViewWithListeners(Context context) {
        super(context);
    }

    public CustomVideoViewWithListeners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoViewWithListeners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
