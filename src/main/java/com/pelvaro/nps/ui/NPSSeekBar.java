/*
 * Draws the bar's current progress as a number above the track. The number's x position is
 * proportional to progress/max across the width left after the start and end padding dimensions.
 */
package com.pelvaro.nps.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.pelvaro.nps.R;

public class NPSSeekBar extends SeekBar {

    /**
     * Created lazily on the first draw and then reused, so its text size stays the one read at
     * that first draw.
     */
    Paint paint;

    public NPSSeekBar(Context context) {
        super(context);
    }

    public NPSSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NPSSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int startPadding = getResources().getDimensionPixelSize(R.dimen.nps_seekbar_start_padding);
        int endPadding = getResources().getDimensionPixelSize(R.dimen.nps_seekbar_end_padding);
        int thumbWidth = getThumbOffset();
        int fontSize = getResources().getDimensionPixelSize(R.dimen.nps_score_font_size);

        float availableWidth = getWidth() - startPadding - endPadding;

        int padding = thumbWidth / 2;

        // At progress 0 the offset becomes negative, which pushes the label right of the start
        // instead of left of it; with a thumb offset of 20 the label lands at x = 40.
        if (getProgress() == 0)
            padding = -2 * thumbWidth;

        // E.g. progress 5 of max 10 over 400 px with a thumb offset of 20 gives x = 200 - 10 =
        // 190.
        int x = (int) (((float) getProgress() / getMax()) * availableWidth) - padding;

        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(fontSize);
        }

        // The baseline sits one font size below the view's top, so the digits occupy the top strip
        // of the view.
        canvas.drawText(Integer.toString(getProgress()), x, fontSize, paint);
    }

}
