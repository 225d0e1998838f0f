// Stand-in for Google Maps' UiSettings: the map's controls and gestures switches, kept as state.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * The zoom controls switch has no setter or getter here, and scroll and zoom gestures change
     * only together, unlike Google Maps' UiSettings.
     */
    private boolean compass = true, toolbar = true, myLocationButton = true, zoomControls, scroll = true, zoom = true, tilt = true, rotate = true;

    public void setAllGesturesEnabled(boolean enabled) { scroll = zoom = tilt = rotate = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { toolbar = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tilt = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
    public boolean isCompassEnabled() { return compass; }
    public boolean isMapToolbarEnabled() { return toolbar; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public boolean isTiltGesturesEnabled() { return tilt; }
    public boolean isRotateGesturesEnabled() { return rotate; }
}
