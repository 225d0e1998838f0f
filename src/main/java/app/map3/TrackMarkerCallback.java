/*
 * Adds a marker that carries a track document once the map is ready, and hands it to the host. The
 * host keeps it as its preview marker and selects it.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import nz.co.lanmefen.topo.track.doc.model.DocTrack;

/**
 * Track marker callback. Adds a marker tagged with the track document and
 * selects it.
 */
public final class TrackMarkerCallback implements OnMapReadyCallback {

    public final MapActivity host;
    public final MarkerOptions options;
    public final DocTrack track;

    public TrackMarkerCallback(MapActivity host, MarkerOptions options, DocTrack track) {
        this.host = host;
        this.options = options;
        this.track = track;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        Marker marker = map.addMarker(options);
        // The tag attaches the track document to this marker object.
        marker.setTag(track);
        // The field is assigned before selection, so the host already holds the new marker when
        // selectMarker runs.
        host.previewMarker = marker;
        host.selectMarker(marker, map);
    }
}
