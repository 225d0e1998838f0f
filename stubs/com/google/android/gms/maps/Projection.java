// Stand-in for Google Maps' Projection: screen pixels <-> lat/lng in web mercator, from the camera and the map view's size.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    /** The map view's size in pixels and the screen density (a tile is 256 density-independent pixels). */
    static final class Frame {
        final int width, height;
        final float density;
        Frame(int width, int height, float density) { this.width = width; this.height = height; this.density = density; }
    }

    private final CameraPosition camera;
    private final Frame frame;
    private final double scale, cos, sin;
    private final double[] center;

    Projection(CameraPosition camera, Frame frame) {
        this.camera = camera;
        this.frame = frame;
        scale = 256.0 * frame.density * Math.pow(2, camera.zoom);
        double b = Math.toRadians(camera.bearing);
        cos = Math.cos(b);
        sin = Math.sin(b);
        center = world(camera.target);
    }

    /** Web mercator coordinates of a point, each in [0, 1], y growing southward. */
    static double[] world(LatLng p) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, p.latitude));
        double s = Math.sin(Math.toRadians(lat));
        return new double[] {(p.longitude + 180.0) / 360.0, 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)};
    }

    static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360.0 - 180.0);
    }

    /**
     * Only bearing and zoom are used and camera tilt is ignored, so the view always maps to a
     * rotated rectangle; in Google Maps a tilted camera widens the far edge of the visible region.
     */
    private double[] unproject(double sx, double sy) {
        double dx = sx - frame.width / 2.0, dy = sy - frame.height / 2.0;
        return new double[] {center[0] + (dx * cos - dy * sin) / scale, center[1] + (dx * sin + dy * cos) / scale};
    }

    public LatLng fromScreenLocation(Point point) {
        double[] w = unproject(point.x, point.y);
        return latLng(w[0], w[1]);
    }

    public VisibleRegion getVisibleRegion() {
        double[][] c = {unproject(0, frame.height), unproject(frame.width, frame.height), unproject(0, 0), unproject(frame.width, 0)};
        double w = Double.MAX_VALUE, e = -Double.MAX_VALUE, n = Double.MAX_VALUE, s = -Double.MAX_VALUE;
        for (double[] p : c) { w = Math.min(w, p[0]); e = Math.max(e, p[0]); n = Math.min(n, p[1]); s = Math.max(s, p[1]); }
        LatLng sw, ne;
        if (e - w >= 1.0) {
            sw = new LatLng(latLng(0, s).latitude, -180);
            ne = new LatLng(latLng(0, n).latitude, 179.999999);
        } else {
            sw = latLng(w, Math.min(s, 1.0));
            ne = latLng(e, Math.max(n, 0.0));
        }
        return new VisibleRegion(latLng(c[0][0], c[0][1]), latLng(c[1][0], c[1][1]), latLng(c[2][0], c[2][1]), latLng(c[3][0], c[3][1]),
                new LatLngBounds(sw, ne));
    }

    /** The tile range the view shows at the camera's zoom level: {zoom, minX, maxX, minY, maxY}. */
    int[] tileRange() {
        int z = Math.max(0, Math.min(22, (int) Math.floor(camera.zoom)));
        double[][] c = {unproject(0, frame.height), unproject(frame.width, frame.height), unproject(0, 0), unproject(frame.width, 0)};
        double w = Double.MAX_VALUE, e = -Double.MAX_VALUE, n = Double.MAX_VALUE, s = -Double.MAX_VALUE;
        for (double[] p : c) { w = Math.min(w, p[0]); e = Math.max(e, p[0]); n = Math.min(n, p[1]); s = Math.max(s, p[1]); }
        int tiles = 1 << z;
        int minX = (int) Math.floor(w * tiles), maxX = (int) Math.floor(e * tiles);
        if (maxX - minX >= tiles) { minX = 0; maxX = tiles - 1; }
        return new int[] {z, minX, maxX, (int) Math.floor(n * tiles), (int) Math.floor(s * tiles)};
    }
}
