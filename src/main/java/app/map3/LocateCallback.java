/*
 * Map-ready callback for one location fix. It turns the fix into a LatLng, records it through
 * cameraHelper.setTarget, and animates the camera there over 300 ms with the host's
 * cameraCallback.
 */
package app.map3;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

/**
 * Centres the map on a location fix, keeping zoom and bearing.
 */
public final class LocateCallback implements OnMapReadyCallback {

    public final MapActivity host;
    public final Location location;

    public LocateCallback(MapActivity host, Location location) {
        this.host = host;
        this.location = location;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Recorded before the animation starts, so the camera movement it causes is marked as the
        // app's own.
        host.cameraHelper.setTarget(latLng);
        // newLatLng moves only the centre; zoom, tilt and bearing stay as they are.
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng), 300, host.cameraCallback);
    }
}
