package com.mivilin.gotowebinar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Layout that reports single taps on the screen to a callback.
 */
public class ScreenViewingLayout extends FrameLayout {
    private OnScreenUpdatedCallback callback;

    public ScreenViewingLayout(Context context) {
        super(context);
        this.gestureDetector = new GestureDetector(context ,new MySimpleOnGestureListener());
    }

    public ScreenViewingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context ,new MySimpleOnGestureListener());
    }

    public ScreenViewingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.gestureDetector = new GestureDetector(context ,new MySimpleOnGestureListener());
    }

    /**
     * Set callback which will be called on single tap confirmed
     * @param callback - the OnScreenUpdatedCallback interface
     */
    public void setCallBack(OnScreenUpdatedCallback callback) {
        this.callback = callback;
    }

    /**
     * Callback notified when a single tap is confirmed
     */
    public interface OnScreenUpdatedCallback {
        void onSingleTapConfirmed();
    }

    /**
     * Custom implementation of SimpleOnGestureListener for detecting single tap on Screen
     */
    private class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning false from onDown still lets the detector deliver onSingleTapConfirmed.
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (callback != null) {
                callback.onSingleTapConfirmed();
            }
            // The tap is reported without being consumed.
            return super.onSingleTapConfirmed(e);
        }
    }

    private GestureDetector gestureDetector;

    /**
     * Touches are watched here, not consumed; the detector returns false for these gestures, so
     * children still receive every touch event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Receives the rest of a gesture when no child took the down event; the down event itself
     * has already been passed to the detector from onInterceptTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        return true;
    }
}
