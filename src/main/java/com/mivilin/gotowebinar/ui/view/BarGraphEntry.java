/*
 * Draws a horizontal percentage bar. The layout's own background is the track, and one child
 * layout painted in a second colour is the fill. The weight sum is 100 and the child's width is 0,
 * so the child's weight is its share of the width: setPercentage(25) fills a quarter.
 */
package com.mivilin.gotowebinar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BarGraphEntry extends LinearLayout {

    private LinearLayout foreground;

    public BarGraphEntry(Context context) {
        super(context);
        init();
    }

    public BarGraphEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarGraphEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        foreground = new LinearLayout(getContext());
        // A zero width lets the weight alone decide how wide the fill is.
        addView(foreground, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
        setWeightSum(100);
    }

    /**
     * colorId is a colour resource ID resolved through the resources, not a packed colour value.
     */
    public void setPrimaryColor(int colorId) {
        setBackgroundColor(getResources().getColor(colorId));
    }

    public void setSecondaryColor(int colorId) {
        foreground.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setPercentage(int percentage) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) foreground.getLayoutParams();
        // The params are set back on the child so that the changed weight triggers a new layout.
        params.weight = percentage;
        foreground.setLayoutParams(params);
    }
}
