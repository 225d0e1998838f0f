/*
 * Map-ready callback that empties the map through GoogleMap.clear; the host keeps no record of
 * what was removed.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Empties the map before the track is drawn again: markers, lines and tile overlays.
 */
public final class MapReadyCallbackL implements OnMapReadyCallback {

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        googleMap.clear();
    }
}
