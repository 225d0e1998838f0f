/*
 * Map-ready callback for each new location fix. The host's awaitingLocation flag picks the
 * first-fix path; otherwise pendingLock decides whether to follow and how to set the bearing. Both
 * paths record the fix through cameraHelper.setTarget before animating, so the camera move counts
 * as the app's own.
 */
package app.map3;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Moves the camera for a new fix. The first fix after locating starts is centred at street zoom
 * at least. After that the camera follows the fix while follow mode is on: TRUE turns the map to
 * the direction of travel, FALSE keeps it north-up.
 */
public final class MyLocationCallback implements OnMapReadyCallback {

    public final MapActivity host;
    public final Location location;

    public MyLocationCallback(MapActivity host, Location location) {
        this.host = host;
        this.location = location;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        CameraPosition position = map.getCameraPosition();
        if (host.awaitingLocation) {
            // Cleared first, so only this fix takes the centring path and later fixes fall through
            // to follow mode.
            host.awaitingLocation = false;
            host.cameraHelper.setTarget(latLng);
            // Example: at zoom 10 the camera goes to 14; at zoom 16 it stays at 16. The current
            // bearing is kept.
            host.mapHelper.animateCamera(map, latLng, Math.max(position.zoom, 14.0F), position.bearing,
                    host.cameraCallback);
            // The first fix returns here, so it is not also handled by follow mode.
            return;
        }
        // Null means follow mode is off, and the camera is left alone.
        Boolean follow = host.pendingLock;
        if (follow != null) {
            // FALSE leaves 0, so the map turns north-up.
            float bearing = 0.0F;
            if (follow) {
                // A fix with no bearing, for example when standing still, keeps the map's current
                // rotation.
                bearing = location.hasBearing() ? location.getBearing() : position.bearing;
            }
            host.cameraHelper.setTarget(latLng);
            host.mapHelper.animateCamera(map, latLng, position.zoom, bearing, null);
        }
    }
}
