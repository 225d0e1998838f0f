/*
 * Map-ready callback that calls GoogleMap.clear, dropping markers, shapes and tile overlays;
 * MapActivity's own marker lists are not touched.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Removes everything drawn on the map; the next configureMap draws it again.
 */
public final class MapClearCallback implements OnMapReadyCallback {

    @Override
    public final void onMapReady(GoogleMap map) {
        map.clear();
    }
}
