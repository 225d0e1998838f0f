/*
 * Map-ready callback that reads the current camera position and hands its target and zoom to
 * mapHelper.animateCamera with a bearing of 0, so only the rotation changes.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Compass tap: turns the map north-up, keeping target and zoom.
 */
public final class MapControlCallback implements OnMapReadyCallback {

    public final MapActivity host;

    public MapControlCallback(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        CameraPosition position = map.getCameraPosition();
        // No finish callback is passed, so the host's camera flags are not touched by this turn.
        host.mapHelper.animateCamera(map, position.target, position.zoom, 0.0F, null);
    }
}
