// Stand-in for Google Maps' CameraUpdateFactory: builds camera changes (new position, move, move and zoom).
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) { return new CameraUpdate((c, f) -> position); }
    public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate((c, f) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing)); }
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) { return new CameraUpdate((c, f) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing)); }

    /** Moves the camera by screen pixels (a swipe, see GoogleMap.pan). */
    static CameraUpdate scrollBy(float xPixel, float yPixel) {
        // Package-private here, unlike Google Maps, where CameraUpdateFactory.scrollBy is public.
        return new CameraUpdate((c, f) -> new CameraPosition(
                new Projection(c, f).fromScreenLocation(new Point(Math.round(f.width / 2f + xPixel), Math.round(f.height / 2f + yPixel))), c.zoom, c.tilt, c.bearing));
    }
}
