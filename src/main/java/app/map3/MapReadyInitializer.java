package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Map ready callback that hands the map to the activity's tile overlay setup.
 */
public final class MapReadyInitializer implements OnMapReadyCallback {

    public final MapActivity host;

    public MapReadyInitializer(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // The map passed in is ready to use, so the tile overlays are always built against a live
        // map.
        host.updateTileOverlays(map);
    }
}
