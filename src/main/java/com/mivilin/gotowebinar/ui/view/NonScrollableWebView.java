/*
 * A WebView that stays at its starting scroll offset and cannot be zoomed. scrollTo, computeScroll
 * and overScrollBy are overridden to do nothing, and zoom support is turned off in its settings.
 */
package com.mivilin.gotowebinar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NonScrollableWebView extends WebView {

    public NonScrollableWebView(Context context) {
        this(context, null, 0);
    }

    public NonScrollableWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NonScrollableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setSupportZoom(false);
    }

    /**
     * Every scroll request is ignored, whether it comes from page script, the framework or a
     * caller.
     */
    @Override
    public void scrollTo(int x, int y) {
        // do nothing
    }

    /**
     * computeScroll is the framework hook that advances fling animations, so leaving it empty
     * stops flings from moving the content.
     */
    @Override
    public void computeScroll() {
        // do nothing
    }

    @Override
    protected boolean overScrollBy(
            int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        // The superclass is skipped, so touch drags never change the scroll offset; false reports
        // that no clamping happened.
        return false; // do nothing
    }
}
