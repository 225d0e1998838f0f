/*
 * clear() removes every marker, polyline and overlay on the map, not only the tour's. moveCamera
 * then jumps, without animation, to MapHelper.defaultCenter at zoom 5.
 */
package mapready;

import app.map2.MapHelper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Ends the tour's map steps: the route and markers they drew go, and the camera returns to the
 * tour's opening view of the whole country.
 */
public final class MapResetCallback implements OnMapReadyCallback {

    @Override
    public void onMapReady(GoogleMap map) {
        map.clear();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(MapHelper.defaultCenter, 5.0f));
    }
}
