/*
 * Map-ready callback for a search result, in one of two ways. With create, addUserMarker adds a
 * marker, its model in markerModels gets the place name, forceCenter is set and the marker is
 * selected. Otherwise the old previewMarker is removed, a new titled preview marker is added, the
 * point is recorded through cameraHelper.setTarget, and the camera moves to the viewport or the
 * point with the host's cameraCallback.
 */
package app.map3;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows a place or coordinates chosen in search. With create, a user marker named after the place
 * is added and selected. Otherwise a preview marker marks the spot and the camera moves to the
 * place's viewport, or to the point at zoom 14, north-up.
 */
public final class PlaceSelectCallback implements OnMapReadyCallback {

    public final MapActivity host;
    public final boolean create;
    public final LatLng latLng;
    public final String name;
    public final LatLngBounds viewport;

    public PlaceSelectCallback(MapActivity host, boolean create, LatLng latLng, String name, LatLngBounds viewport) {
        this.host = host;
        this.create = create;
        this.latLng = latLng;
        this.name = name;
        this.viewport = viewport;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        if (create) {
            Marker marker = host.addUserMarker(map, latLng);
            ((nz.co.lanmefen.topo.marker.model.Marker) host.markerModels.get(marker)).setName(name);
            // Set before selectMarker runs, so the selection can see it.
            host.forceCenter = true;
            host.selectMarker(marker, map);
            return;
        }
        Marker preview = host.previewMarker;
        if (preview != null) {
            // Only one preview marker is kept; the earlier one goes before the new one is added.
            preview.remove();
        }
        host.previewMarker = map.addMarker(new MarkerOptions().position(latLng).title(name).draggable(false));
        host.cameraHelper.setTarget(latLng);
        if (viewport != null) {
            // The bounds go through the map fragment, not the map in hand, so the zoom is applied
            // once the fragment is ready for it.
            host.mapHelper.zoomToBoundsWhenReady(host.mapFragment, viewport, host.cameraCallback);
        } else {
            host.mapHelper.animateCamera(map, latLng, 14.0F, 0.0F, host.cameraCallback);
        }
    }
}
