package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;

import nz.co.lanmefen.topo.R;

/**
 * Sets the map's minimum zoom level from resources, first animating the
 * camera up to it when it is zoomed out further.
 */
public final class MinZoomCallback implements OnMapReadyCallback {

    public final MapActivity host;

    public MinZoomCallback(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        CameraPosition cameraPosition = map.getCameraPosition();
        int minZoomInt = host.getResources().getInteger(R.integer.zoom_level_street);
        // The minimum zoom is set directly only when the camera is already at or inside it. When
        // zoomed out further, the camera first animates to that level, and
        // MinZoomAnimationCallback gets the map and the level.
        if (cameraPosition.zoom < minZoomInt) {
            host.markerIcons.animateCamera(map, cameraPosition.target, minZoomInt, cameraPosition.bearing, new MapActivity.MinZoomAnimationCallback(
                    host, map, minZoomInt));
        } else {
            map.setMinZoomPreference((float) minZoomInt);
        }
    }
}
