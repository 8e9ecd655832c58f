/*
 * Provides a mutable two-dimensional float point and static helpers for Euclidean distance and
 * midpoint. The helpers accept either points or raw coordinates. The point overloads reject null
 * arguments and then delegate to the coordinate versions. Each midpoint variant either fills a
 * point the caller supplies or allocates a new one.
 */
package com.pelvaro.commoncomponents.universal.util;

public abstract class Math
{
    /**
     * <code>Point</code> simply defines a two dimensional point.
     */
    public static class Point
    {
        /** The x coordinate of the point. */
        public float x;

        /** The y coordinate of the point. */
        public float y;

        /**
         * Constructor sets the point (0, 0).
         */
        public Point()
        {
            x = 0;
            y = 0;
        }

        public Point(float x, float y)
        {
            // Routes through set so both constructors that take coordinates share one assignment
            // path.
            this.set(x, y);
        }
        /**
         * Sets this point at (ax, ay).
         *
         * @param ax
         *                x coordinate of the point.
         * @param ay
         *                y coordinate of the point.
         */
        public void set(float ax, float ay)
        {
            x = ax;
            y = ay;
        }

        @Override
        public boolean equals(Object other)
        {
            Point p = (Point)other;
            return p.x == this.x && p.y == this.y;
        }

        @Override
        public int hashCode()
        {
            // The hash is the sum of the two coordinate hashes, so swapped points such as (1,2)
            // and (2,1) share a hash code.
            return new Float(x).hashCode() + new Float(y).hashCode();
        }
    }

    public static float distance(float x0, float y0, float x1, float y1)
    {
        // Squares and sums in float, then takes the root in double; for example, (0,0) to (3,4)
        // gives sqrt(9+16) = 5.
        return (float) java.lang.Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
    }

    public static float distance(Point p0, Point p1)
    {
        if (p0 == null) throw new IllegalArgumentException("p0 must not be null");
        if (p1 == null) throw new IllegalArgumentException("p1 must not be null");

        return distance(p0.x, p0.y, p1.x, p1.y);
    }

    public static void midPoint(Point p0, Point p1, Point midPoint)
    {
        if (p0 == null) throw new IllegalArgumentException("p0 must not be null");
        if (p1 == null) throw new IllegalArgumentException("p1 must not be null");
        if (midPoint == null) throw new IllegalArgumentException("midPoint must not be null");

        // Writes into the caller's point, so repeated calls can reuse one instance without
        // allocating.
        midPoint(p0.x, p0.y, p1.x, p1.y, midPoint);
    }

    public static Point midPoint(Point p0, Point p1)
    {
        if (p0 == null) throw new IllegalArgumentException("p0 must not be null");
        if (p1 == null) throw new IllegalArgumentException("p1 must not be null");

        Point midPoint = new Point();
        midPoint(p0, p1, midPoint);
        return midPoint;
    }

    public static void midPoint(float x0, float y0, float x1, float y1, Point midPoint)
    {
        if (midPoint == null) throw new IllegalArgumentException("midPoint must not be null");

        // Averages each axis; for example, (1,2) and (3,6) give (2,4).
        midPoint.set((x0 + x1) / 2.0f, (y0 + y1) / 2.0f);
    }

    public static Point midPoint(float x0, float y0, float x1, float y1)
    {
        Point midPoint = new Point();
        midPoint(x0, y0, x1, y1, midPoint);
        return midPoint;
    }
}
