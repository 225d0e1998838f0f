// Stand-in for MPAndroidChart's BarEntry: an Entry (the code uses it as a plain point).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) { super(x, y); }

    public BarEntry(float x, float y, Object data) { super(x, y, data); }
}
