package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;

import nz.co.lanmefen.topo.R;

/**
 * Camera callback that applies a minimum zoom once an animation ends or is cancelled.
 * As a map-ready callback it sets the map's minimum zoom level from resources, first animating
 * the camera up to it when it is zoomed out further.
 */
public final class MinZoomCallback
implements GoogleMap.CancelableCallback, OnMapReadyCallback {

    public final MapActivity host;
    public final GoogleMap map;
    public final int zoom;

    public MinZoomCallback(MapActivity host) {
        this(host, null, 0);
    }

    public MinZoomCallback(MapActivity host, GoogleMap map, int zoom) {
        this.host = host;
        this.map = map;
        this.zoom = zoom;
    }

    /**
     * Applied only while a snapshot is still running, so stopping mid-animation leaves no limit.
     */
    @Override
    public final void onCancel() {
        if (host.snapshotRunning) {
            map.setMinZoomPreference((float)zoom);
        }
    }

    @Override
    public final void onFinish() {
        if (host.snapshotRunning) {
            map.setMinZoomPreference((float)zoom);
        }
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        CameraPosition cameraPosition = map.getCameraPosition();
        int minZoomInt = host.getResources().getInteger(R.integer.zoom_level_street);
        // The minimum zoom is set directly only when the camera is already at or inside it. When
        // zoomed out further, the camera first animates to that level, and
        // the cancelable role of this class gets the map and the level.
        if (cameraPosition.zoom < minZoomInt) {
            host.mapHelper.animateCamera(map, cameraPosition.target, minZoomInt, cameraPosition.bearing, new MinZoomCallback(
                    host, map, minZoomInt));
        } else {
            map.setMinZoomPreference((float) minZoomInt);
        }
    }
}
