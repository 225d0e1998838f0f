/*
 * Map-ready callback that puts one campsite on the map. It adds a marker from the given options,
 * stores the campsite in the marker's tag, and records it as the host's previewMarker, the slot
 * that PlaceSelectCallback removes before it adds a new preview. It then hands the marker to
 * selectMarker together with the same map.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import nz.co.lanmefen.topo.marker.doc.model.Campsite;

/**
 * Campsite marker callback. Adds a marker tagged with the campsite and selects it.
 */
public final class CampsiteMarkerCallback implements OnMapReadyCallback {

    public final MapActivity host;
    public final MarkerOptions options;
    public final Campsite campsite;

    public CampsiteMarkerCallback(MapActivity host, MarkerOptions options, Campsite campsite) {
        this.host = host;
        this.options = options;
        this.campsite = campsite;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        Marker marker = map.addMarker(options);
        marker.setTag(campsite);
        // Assigned before selectMarker runs, so the host already holds the new marker when the
        // selection starts.
        host.previewMarker = marker;
        host.selectMarker(marker, map);
    }
}
