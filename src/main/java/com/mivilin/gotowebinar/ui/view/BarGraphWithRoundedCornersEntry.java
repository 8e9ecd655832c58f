/*
 * Draws a horizontal percentage bar whose track and fill both use rounded-rectangle
 * GradientDrawables instead of flat colours. The child fill starts with zero width inside a weight
 * sum of 100, so the weight passed to setPercentage is its share of the bar. Colours are given as
 * resource IDs and resolved through the resources.
 */
package com.mivilin.gotowebinar.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BarGraphWithRoundedCornersEntry extends LinearLayout {

    private LinearLayout foreground;

    public BarGraphWithRoundedCornersEntry(Context context) {
        super(context);
        init();
    }

    public BarGraphWithRoundedCornersEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarGraphWithRoundedCornersEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        foreground = new LinearLayout(getContext());
        // Zero width, so the fill's size comes only from its weight relative to the sum of 100.
        addView(foreground, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
        setWeightSum(100);
    }

    public void setPrimaryColor(int colorId) {
        // A fresh drawable is built on every call, so the track and fill each own a separate
        // drawable and recolouring one leaves the other unchanged.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(colorId));
        // GradientDrawable takes the radius in pixels, so the corner rounding does not scale with
        // screen density.
        gradientDrawable.setCornerRadius(20);

        setBackground(gradientDrawable);
    }

    public void setSecondaryColor(int colorId) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(colorId));
        gradientDrawable.setCornerRadius(20);

        foreground.setBackground(gradientDrawable);
    }

    public void setPercentage(int percentage) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) foreground.getLayoutParams();
        // Setting the params again makes the layout re-measure with the new weight, e.g. 60 fills
        // three fifths of the track.
        params.weight = percentage;
        foreground.setLayoutParams(params);
    }
}
