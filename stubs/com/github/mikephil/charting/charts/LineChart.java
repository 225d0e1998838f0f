// Stand-in for MPAndroidChart's LineChart: a Chart with left/right y axes and the zoom/drag settings it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;

public class LineChart extends Chart {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT), axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * These are only stored, because touch handling here never checks them, whereas the library
     * uses them to gate pinch-zoom and dragging.
     */
    private boolean scaleXEnabled = true, scaleYEnabled = true, dragEnabled = true;
    private float centerX = Float.NaN, centerY = Float.NaN;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public YAxis getAxis(YAxis.AxisDependency dependency) { return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public boolean isScaleYEnabled() { return scaleYEnabled; }

    public boolean isScaleXEnabled() { return scaleXEnabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public boolean isDragEnabled() { return dragEnabled; }

    /** Resets zoom and centre: the whole data is shown (the stand-in never zooms). */
    public void fitScreen() {
        centerX = centerY = Float.NaN;
        invalidate();
    }

    /** Keeps the point the view is centred on; the stand-in always shows the whole data. */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        centerX = xValue;
        centerY = yValue;
        invalidate();
    }

    public float getCenterX() { return centerX; }

    public float getCenterY() { return centerY; }
}
