// Stand-in for MPAndroidChart's MPPointF: a float point.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF() {}

    public MPPointF(float x, float y) { this.x = x; this.y = y; }

    /**
     * Allocates a new point on each call; MPAndroidChart takes one from an object pool that is
     * meant to be recycled.
     */
    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }
}
