// Stand-in for Google Maps' CameraUpdateFactory: builds camera changes (move, zoom, fit bounds) in web mercator.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) { return new CameraUpdate((c, f) -> position); }
    public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate((c, f) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing)); }
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) { return new CameraUpdate((c, f) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing)); }
    public static CameraUpdate zoomIn() { return zoomBy(1f); }
    public static CameraUpdate zoomOut() { return zoomBy(-1f); }
    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate((c, f) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing)); }
    public static CameraUpdate zoomBy(float amount) { return new CameraUpdate((c, f) -> new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing)); }

    /** Zooms keeping the map point under {@code focus} (screen pixels) where it is. */
    public static CameraUpdate zoomBy(float amount, Point focus) {
        return new CameraUpdate((c, f) -> {
            LatLng under = new Projection(c, f).fromScreenLocation(focus);
            double[] p = Projection.world(under);
            double[] t = Projection.world(c.target);
            double k = Math.pow(2, -amount);
            return new CameraPosition(Projection.latLng(p[0] + (t[0] - p[0]) * k, p[1] + (t[1] - p[1]) * k), c.zoom + amount, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((c, f) -> new CameraPosition(
                new Projection(c, f).fromScreenLocation(new Point(Math.round(f.width / 2f + xPixel), Math.round(f.height / 2f + yPixel))), c.zoom, c.tilt, c.bearing));
    }

    /** Fits the bounds into the map view less {@code padding} pixels on each side, north up. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, f) -> fit(bounds, f.width, f.height, padding, f.density));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((c, f) -> fit(bounds, width, height, padding, f.density));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        if (width <= 0 || height <= 0) throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        double[] sw = Projection.world(bounds.southwest), ne = Projection.world(bounds.northeast);
        double dx = ne[0] - sw[0];
        if (dx < 0) dx += 1.0;
        double dy = sw[1] - ne[1];
        double tile = 256.0 * density;
        double zx = dx > 0 ? Math.log((width - 2.0 * padding) / (dx * tile)) / Math.log(2) : Double.MAX_VALUE;
        double zy = dy > 0 ? Math.log((height - 2.0 * padding) / (dy * tile)) / Math.log(2) : Double.MAX_VALUE;
        double zoom = Math.min(zx, zy);
        if (zoom == Double.MAX_VALUE) zoom = 21;
        return new CameraPosition(Projection.latLng(sw[0] + dx / 2, (sw[1] + ne[1]) / 2), (float) zoom, 0f, 0f);
    }
}
