/*
 * Map-ready callback that calls resetMinMaxZoomPreference, removing both the minimum and the
 * maximum zoom limits set on the map.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Leaves snapshot mode on the map: the minimum zoom set on entering it is lifted.
 */
public final class StopSnapshotCallback implements OnMapReadyCallback {

    @Override
    public final void onMapReady(GoogleMap map) {
        map.resetMinMaxZoomPreference();
    }
}
