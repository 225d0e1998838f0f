/*
 * Map-ready callback that puts one hut on the map. It adds a marker from the prepared options,
 * stores the hut in the marker's tag, makes the marker the host's previewMarker, and passes it to
 * selectMarker with the map it was added to.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import nz.co.lanmefen.topo.marker.doc.model.Hut;

/**
 * Hut marker callback. Adds a marker tagged with the hut and selects it.
 */
public final class HutMarkerCallback implements OnMapReadyCallback {

    public final MapActivity host;
    public final MarkerOptions options;
    public final Hut hut;

    public HutMarkerCallback(MapActivity host, MarkerOptions options, Hut hut) {
        this.host = host;
        this.options = options;
        this.hut = hut;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        Marker marker = map.addMarker(options);
        // The tag keeps the hut object with its marker, so the marker carries its hut when it is
        // selected.
        marker.setTag(hut);
        host.previewMarker = marker;
        host.selectMarker(marker, map);
    }
}
