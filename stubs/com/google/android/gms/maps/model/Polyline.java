// Stand-in for Google Maps' Polyline: a line kept by the map, with its points and stroke.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> owner;
    private final List<LatLng> points;
    /**
     * These are fixed after creation here; Google Maps' Polyline has setColor, setWidth and
     * setZIndex.
     */
    private final int color;
    private final float width, zIndex;

    /** Made by the map from the options; removing the line takes it out of {@code owner}. */
    public Polyline(PolylineOptions o, Collection<Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(o.points);
        color = o.color;
        width = o.width;
        zIndex = o.zIndex;
    }

    public void remove() { owner.remove(this); }
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> newPoints) { points.clear(); points.addAll(newPoints); }
    public int getColor() { return color; }
    public float getWidth() { return width; }
    public float getZIndex() { return zIndex; }
}
