/*
 * Map-ready callback that reads host.hutLayerEnabled after the caller has flipped it. When it is
 * on, addHutCampMarkers builds the markers. When it is off, each marker in hutCampMarkers is
 * removed and the list is set to null. Either way the hut/camp button is tinted from the flag.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

/**
 * Applies the hut/campsite layer flag after it was flipped: the markers are added or removed and
 * the layer button is tinted to match.
 */
public final class HutLayerCallback implements OnMapReadyCallback {

    public final MapActivity host;

    public HutLayerCallback(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        if (host.hutLayerEnabled) {
            host.addHutCampMarkers(map);
        } else {
            ArrayList markers = host.hutCampMarkers;
            if (markers != null) {
                for (int i = 0, size = markers.size(); i < size; i++) {
                    ((Marker) markers.get(i)).remove();
                }
                // Null here is what the null check above tests, so turning the layer off twice
                // removes nothing the second time.
                host.hutCampMarkers = null;
            }
        }
        host.viewUtils.tintDrawables(host.hutLayerEnabled ? 2131099792 : 2131099778,
                host.hutCampButton.getDrawable());
    }
}
