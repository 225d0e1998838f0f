/*
 * Point-to-segment distance on a flat approximation around the query point, scaled by a mean Earth
 * radius in metres.
 */
package app.location;

import com.google.android.gms.maps.model.LatLng;

/**
 * Distances on the map, in metres.
 */
public final class DistanceUtils {

    private static final double EARTH_RADIUS = 6371009;

    /**
     * The distance from p to the nearest point of the segment a-b, on a plane laid at p (exact
     * enough for the short spans of a track).
     */
    public static double distanceToSegment(LatLng p, LatLng a, LatLng b) {
        double scale = Math.cos(Math.toRadians(p.latitude));
        // p becomes the origin, and longitude differences shrink by cos(latitude) so both axes are
        // measured alike.
        double ax = Math.toRadians(a.longitude - p.longitude) * scale, ay = Math.toRadians(a.latitude - p.latitude);
        double bx = Math.toRadians(b.longitude - p.longitude) * scale, by = Math.toRadians(b.latitude - p.latitude);
        double dx = bx - ax, dy = by - ay;
        double lengthSquared = dx * dx + dy * dy;
        // t is where the perpendicular from p meets the line, clamped to the segment, and a
        // zero-length segment uses a; p (0, 0) with a (1, -1) and b (1, 1), latitude first, gives
        // t 0.5 and about 111195 m.
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSquared));
        return EARTH_RADIUS * Math.hypot(ax + t * dx, ay + t * dy);
    }
}
