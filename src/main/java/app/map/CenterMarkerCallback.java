/*
 * When the map is ready, puts a single pin at the given position and animates the camera there at
 * zoom 14. While the fragment's needsRefresh flag is set, the whole map is wiped and its tile
 * overlay restored. Otherwise only the previous pin is removed.
 */
package app.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class CenterMarkerCallback implements OnMapReadyCallback {
    public final TrackMapFragment fragment;
    public final LatLng position;

    public CenterMarkerCallback(TrackMapFragment fragment, LatLng position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        if (this.fragment.needsRefresh) {
            // clear also drops the tile overlay, so it is re-added at once, and the flag is reset
            // so later jumps only swap the pin.
            map.clear();
            TileOverlayOptions options = new TileOverlayOptions().tileProvider(this.fragment.tileProvider);
            map.addTileOverlay(options);
            this.fragment.needsRefresh = false;
        } else {
            if (this.fragment.marker != null) {
                this.fragment.marker.remove();
            }
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(this.position);
        // The new pin is stored back on the fragment so that the next jump, or a map click, can
        // find it.
        this.fragment.marker = map.addMarker(markerOptions);
        this.fragment.cameraController.animateCamera(map, this.position, 14.0f, 0.0f, null);
    }
}
