/*
 * Zooms out to the next whole zoom level below the current one, keeping the host's stored camera
 * target.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

/**
 * Zoom callback that zooms out to the next lower whole zoom level.
 */
public final class ZoomSnapCallback implements OnMapReadyCallback {

    public final MapActivity host;

    public ZoomSnapCallback(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        double zoom = map.getCameraPosition().zoom;
        double floor = Math.floor(zoom);
        LatLng target = host.cameraHelper.target;
        // A zoom of 12.4 snaps down to 12. A zoom of exactly 12.0 has no fraction to drop, so it
        // goes down to 11.
        if (floor < zoom) {
            host.mapHelper.moveOrAnimateCamera((float) floor, map, target);
        } else {
            host.mapHelper.moveOrAnimateCamera((float) floor - 1f, map, target);
        }
    }
}
