// Stand-in for Google Maps' PolygonOptions: the outline and stroke a polygon is added with.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    /**
     * Google Maps' PolygonOptions also has fillColor, which is absent here.
     */
    int strokeColor = 0xff000000;
    float zIndex;
    List<PatternItem> strokePattern;
    boolean clickable;

    public PolygonOptions add(LatLng... points) { this.points.addAll(Arrays.asList(points)); return this; }
    public PolygonOptions strokeColor(int color) { strokeColor = color; return this; }
    public PolygonOptions strokePattern(List<PatternItem> pattern) { strokePattern = pattern; return this; }
    public PolygonOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public PolygonOptions clickable(boolean clickable) { this.clickable = clickable; return this; }
}
