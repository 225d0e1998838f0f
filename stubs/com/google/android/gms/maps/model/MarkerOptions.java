// Stand-in for Google Maps' MarkerOptions: the settings a marker is added with.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title, snippet;
    BitmapDescriptor icon;
    /**
     * Rotation and flat have no setters here, unlike Google Maps' MarkerOptions, so they keep
     * their defaults.
     */
    float anchorU = 0.5f, anchorV = 1f, alpha = 1f, zIndex, rotation;
    boolean draggable, visible = true, flat;

    public MarkerOptions position(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
        return this;
    }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions alpha(float alpha) { this.alpha = alpha; return this; }
    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public LatLng getPosition() { return position; }
}
