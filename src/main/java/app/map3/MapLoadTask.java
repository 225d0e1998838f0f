/*
 * Map-ready callback that reads the camera's zoom, works out the next whole zoom level above it,
 * and passes that level and cameraHelper's target to mapHelper.moveOrAnimateCamera. The mode field
 * is stored but this method does not read it.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Zoom callback that zooms in to the next higher whole zoom level (mode 0, the only one used).
 */
public final class MapLoadTask implements OnMapReadyCallback {

    public final MapActivity host;
    public final int mode;

    public MapLoadTask(MapActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        double zoom = map.getCameraPosition().zoom;
        // The camera's float zoom is widened to double, so the comparison below is exact for whole
        // values.
        double ceil = Math.ceil(zoom);
        // A fractional zoom rises to its ceiling, for example 12.4 to 13. A whole zoom rises a
        // full level, for example 12 to 13.
        if (ceil > zoom) {
            host.mapHelper.moveOrAnimateCamera((float) ceil, map, host.cameraHelper.target);
        } else {
            // ceil equals zoom only for a whole zoom, so one level is added to move past it.
            host.mapHelper.moveOrAnimateCamera((float) ceil + 1f, map, host.cameraHelper.target);
        }
    }
}
