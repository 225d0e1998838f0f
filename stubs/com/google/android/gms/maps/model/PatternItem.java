// Stand-in for Google Maps' PatternItem: a stroke pattern item (0 dot, 1 dash, 2 gap) with its length.
package com.google.android.gms.maps.model;

public class PatternItem {
    public final int type;
    public final Float lengthPx;

    public PatternItem(int type, Float length) {
        this.type = type;
        this.lengthPx = length;
    }

    @Override public String toString() { return "[PatternItem: type=" + type + " length=" + lengthPx + "]"; }
}
