/*
 * Fits the map to a set of bounds once the fragment's map is ready. The helper turns the bounds
 * into a whole zoom level, and the camera animates to the bounds' center with bearing zero. The
 * stored callback is told when the animation ends. MapHelper.zoomToBoundsWhenReady creates each
 * instance with everything the async call needs.
 */
package app.map2;

import app.map3.CameraCallback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class BoundsMapReadyCallback implements OnMapReadyCallback {
    public final MapHelper mapHelper;
    public final LatLngBounds bounds;
    public final SupportMapFragment mapFragment;
    public final CameraCallback callback;

    public BoundsMapReadyCallback(MapHelper mapHelper, LatLngBounds bounds, SupportMapFragment mapFragment, CameraCallback callback) {
        this.mapHelper = mapHelper;
        this.bounds = bounds;
        this.mapFragment = mapFragment;
        this.callback = callback;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        float zoom;
        LatLng center;
        MapHelper mapHelper = this.mapHelper;
        LatLngBounds latLngBounds = this.bounds;
        // The zoom is at most 16 and depends on the fragment view's current width and height.
        zoom = mapHelper.computeZoom(latLngBounds, this.mapFragment);
        center = latLngBounds.getCenter();
        // Bearing 0 leaves the map north-up; the animation length is chosen inside animateCamera
        // from the renderer preference.
        mapHelper.animateCamera(googleMap, center, zoom, 0.0F, this.callback);
    }
}
