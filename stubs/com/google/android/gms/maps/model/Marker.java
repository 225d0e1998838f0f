// Stand-in for Google Maps' Marker: a marker kept by the map, with its position, icon, text, tag and flags.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    private LatLng position;
    private String title, snippet;
    private BitmapDescriptor icon;
    private float anchorU, anchorV, alpha, zIndex, rotation;
    private boolean draggable, visible, flat, infoWindowShown;
    private Object tag;

    /** Made by the map from the options; removing the marker takes it out of {@code owner}. */
    public Marker(MarkerOptions o, Collection<Marker> owner) {
        if (o.position == null) throw new IllegalArgumentException("no position in marker options");
        this.owner = owner;
        position = o.position; title = o.title; snippet = o.snippet; icon = o.icon;
        anchorU = o.anchorU; anchorV = o.anchorV; alpha = o.alpha; zIndex = o.zIndex; rotation = o.rotation;
        draggable = o.draggable; visible = o.visible; flat = o.flat;
    }

    public void remove() { owner.remove(this); infoWindowShown = false; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null");
        this.position = position;
    }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    /**
     * Alpha has no setter here, and anchor, rotation and flat have no accessors, unlike Google
     * Maps' Marker, which has setAlpha, setAnchor, setRotation and setFlat.
     */
    public float getAlpha() { return alpha; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; if (!visible) infoWindowShown = false; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    /** The info window shows only for a marker on the map that is visible and has a title. */
    public void showInfoWindow() { infoWindowShown = owner.contains(this) && visible && title != null; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
}
