/*
 * Fits the camera to bounds without animation once the map is ready, then reports the zoom it
 * ended on. It jumps to the computed zoom at the bounds' center and checks that all four corners
 * are visible. If they are not, it steps out one level, at most once, before calling the zoom
 * callback.
 */
package app.map2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class ZoomMapReadyCallback implements OnMapReadyCallback {
    public final MapHelper mapHelper;
    public final LatLngBounds bounds;
    public final SupportMapFragment mapFragment;
    public final MapHelper.ZoomCallback zoomCallback;

    public ZoomMapReadyCallback(MapHelper mapHelper, LatLngBounds bounds, SupportMapFragment mapFragment, MapHelper.ZoomCallback zoomCallback) {
        this.mapHelper = mapHelper;
        this.bounds = bounds;
        this.mapFragment = mapFragment;
        this.zoomCallback = zoomCallback;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapHelper mapHelper = this.mapHelper;
        LatLngBounds latLngBounds = this.bounds;
        float zoom = mapHelper.computeZoom(latLngBounds, this.mapFragment);
        LatLng center = latLngBounds.getCenter();
        MapHelper.moveCamera(zoom, googleMap, center);
        if (!MapHelper.isBoundsVisible(latLngBounds, googleMap)) {
            // Zoom out one level if the bounds do not fit yet
            float zoomStep = 1F;
            // The step is taken only if it stays at or above the map's minimum zoom: at 3.0 with a
            // minimum of 2.0 it goes to 2.0, while at 2.5 it stays.
            if (googleMap.getCameraPosition().zoom - zoomStep >= googleMap.getMinZoomLevel()) {
                LatLng center1 = latLngBounds.getCenter();
                MapHelper.moveCamera(googleMap.getCameraPosition().zoom - zoomStep, googleMap, center1);
            }
        }

        // Read back from the map, so the callback gets the zoom the map actually applied.
        float finalZoom = googleMap.getCameraPosition().zoom;
        this.zoomCallback.onZoomChanged(finalZoom);
    }
}
