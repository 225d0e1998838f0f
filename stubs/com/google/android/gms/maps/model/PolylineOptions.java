// Stand-in for Google Maps' PolylineOptions: the points and stroke a polyline is added with.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xff000000;
    float width = 10f, zIndex;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions addAll(Iterable<LatLng> points) { for (LatLng p : points) this.points.add(p); return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
}
