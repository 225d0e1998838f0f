/*
 * Map-ready callback that reads host.docTrackLayerEnabled, which the caller sets before requesting
 * the map. When the flag is on, addDocTrackMarkers builds the layer. When it is off, every marker
 * in docTrackMarkers is removed and the list is dropped. The layer button is tinted last, from the
 * same flag.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

/**
 * Applies the DOC-track layer flag after it was flipped: the track markers are added or removed
 * and the layer button is tinted to match.
 */
public final class DocTrackCallback implements OnMapReadyCallback {

    public final MapActivity host;

    public DocTrackCallback(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        if (host.docTrackLayerEnabled) {
            host.addDocTrackMarkers(map);
        } else {
            ArrayList markers = host.docTrackMarkers;
            if (markers != null) {
                // The size is read once; the list is only read inside the loop, so it does not
                // change length.
                for (int i = 0, size = markers.size(); i < size; i++) {
                    Marker marker = (Marker) markers.get(i);
                    // The highlighted marker goes with its layer.
                    if (marker == host.selectedMarker) {
                        host.selectedMarker = null;
                    }
                    marker.remove();
                }
                // Null marks that no layer markers are on the map, which is the case the null
                // check above skips.
                host.docTrackMarkers = null;
            }
        }
        // One tint resource for on and another for off; the off value is the same one
        // HutLayerCallback uses.
        host.viewUtils.tintDrawables(host.docTrackLayerEnabled ? 2131100844 : 2131099778,
                host.docTrackButton.getDrawable());
    }
}
