/*
 * LinearLayoutManager whose smoothScrollToPosition uses a scroller that aligns the target item
 * with the start of the list and moves at a fixed physical speed of 100 ms per inch.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    private static final float MILLISECONDS_PER_INCH = 100f;

    public SmoothScrollLinearLayoutManager(Context context, int orientation,
                                           boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller =
                new TopSnappedSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Gives milliseconds per pixel: at 480 dpi this is 100 / 480, about 0.21
                        // ms, so a 960-pixel scroll (two inches) takes about 200 ms.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Non-static so that it can reach the enclosing layout manager, whose
     * computeScrollVectorForPosition supplies the direction toward the target, reversed layouts
     * included.
     */
    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SmoothScrollLinearLayoutManager.this.computeScrollVectorForPosition(
                    targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the target's top edge with the top of the list when scrolling
            // vertically, instead of stopping as soon as the target is visible.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
