/*
 * Click listener that forwards selectable markers to the map screen and consumes every click.
 */
package app.map.listener;

import app.map3.MapActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Marker tap on the main map: selects a place or user marker and shows its card. Markers with
 * neither a place tag nor a model (the confirm and preview markers) are left as they are.
 */
public final class MarkerClickHandler implements GoogleMap.OnMarkerClickListener {

    public final MapActivity host;
    public final GoogleMap map;

    public MarkerClickHandler(MapActivity host, GoogleMap map) {
        this.host = host;
        this.map = map;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        if (marker.getTag() != null || host.markerModels.containsKey(marker)) {
            host.selectMarker(marker, map);
        }
        // Returning true tells Google Maps the click is handled, so the default camera move and
        // info window never happen, even for markers that are not selected.
        return true;
    }
}
