// Stand-in for Google Maps' Polygon: a shape kept by the map, with its outline, stroke and tag.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<Polygon> owner;
    private List<LatLng> points;
    private int strokeColor;
    private float zIndex;
    private List<PatternItem> strokePattern;
    private boolean clickable;
    private Object tag;

    /** Made by the map from the options; removing the shape takes it out of {@code owner}. */
    public Polygon(PolygonOptions o, Collection<Polygon> owner) {
        this.owner = owner;
        points = new ArrayList<>(o.points); strokeColor = o.strokeColor;
        zIndex = o.zIndex; strokePattern = o.strokePattern; clickable = o.clickable;
    }

    public void remove() { owner.remove(this); }
    /**
     * Points are fixed after creation here; Google Maps' Polygon also has setPoints.
     */
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int color) { strokeColor = color; }
    public List<PatternItem> getStrokePattern() { return strokePattern; }
    public float getZIndex() { return zIndex; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    /** Whether the point lies inside the outline (even-odd rule on plain lat/lng). */
    public boolean contains(LatLng p) {
        boolean in = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i), b = points.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) in = !in;
        }
        return in;
    }
}
