package com.pelvaro.commoncomponents.screenviewing.rendering;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;

/**
 * This class provides various math utility methods.
 */
public class MathUtils
{
    /**
     * Indices follow the row-major layout of the nine values from Matrix.getValues: 0 and 4 are
     * the diagonal scale entries, 2 and 5 the translation column.
     */
    public static final int MATRIX_SCALE_X_INDEX = 0;
    public static final int MATRIX_SCALE_Y_INDEX = 4;
    public static final int MATRIX_TRANSLATE_X_INDEX = 2;
    public static final int MATRIX_TRANSLATE_Y_INDEX = 5;
    public static final int MATRIX_NUM_ELEMENTS = 9;

    /**
     * Gets the distance between the points (x1,y1) and (x2,y2).
     */
    public static double distance(float x1, float y1, float x2, float y2)
    {
        // Float differences are squared before widening, so very large coordinates can overflow
        // float before the sqrt; e.g. (0,0)-(3,4) gives 5.0.
        final float deltaX = x1 - x2;
        final float deltaY = y1 - y2;
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * Sets the given midPoint to the mid point between p0 and p1.
     * 
     * @throws IllegalArgumentException
     *               if p0, p1, or midPoint are null.
     */
    public static void midPoint(PointF p0, PointF p1, PointF midPoint)
    {
        if (p0 == null)
        {
            throw new IllegalArgumentException("p0 must not be null");
        }

        if (p1 == null)
        {
            throw new IllegalArgumentException("p1 must not be null");
        }

        if (midPoint == null)
        {
            throw new IllegalArgumentException("midPoint must not be null");
        }

        midPoint(p0.x, p0.y, p1.x, p1.y, midPoint);
    }

    /**
     * Sets the given midPoint to the mid point between (x1,y1) and (x2,y2).
     * 
     * @throws IllegalArgumentException
     *               if midPoint is null.
     */
    public static void midPoint(float x1, float y1, float x2, float y2, PointF midPoint)
    {
        if (midPoint == null)
        {
            throw new IllegalArgumentException("midPoint must not be null");
        }

        // Each coordinate is averaged independently; e.g. (0,0) and (4,6) give (2,3).
        midPoint.set((x1 + x2) / 2.0F, (y1 + y2) / 2.0F);
    }

    /**
     * Gets a Rect object.
     * @return A rect object.
     */
    protected Rect getRect()
    {
        // Factory methods return fresh instances on each call and are protected so a subclass can
        // supply its own objects.
        return new Rect();
    }

    /**
     * Gets a PointF object.
     * @return A PointF object.
     */
    protected PointF getPointF()
    {
        return new PointF();
    }

    /**
     * Gets a Matrix object.
     * @return A Matrix object.
     */
    protected Matrix getMatrix()
    {
        return new Matrix();
    }

    /**
     * Gets a Region object.
     * @return A Region object.
     */
    protected Region getRegion()
    {
        return new Region();
    }
}
