/*
 * Map-ready callback that turns the map into a route input. The host's RouteDrawer is attached to
 * the map first, and then the map's click and marker-click listeners are replaced with ones that
 * feed positions to addPoint. A tap on empty map adds the tapped point, and a tap on a marker adds
 * that marker's position.
 */
package app.map3;

import app.route.RouteDrawer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Starts measuring: binds the route drawer to the map and lets taps on the map, or on a marker,
 * add points. resetRoute puts the normal listeners back.
 */
public final class InitMapCallback implements OnMapReadyCallback {

    public final MapActivity host;

    public InitMapCallback(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        final RouteDrawer drawer = host.routeDrawer;
        // Attached before the listeners are set, so no tap can reach addPoint on a drawer without
        // a map.
        drawer.attach(map);
        // GoogleMap keeps one listener of each kind, so this replaces the screen's normal click
        // handling until other listeners are set.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public final void onMapClick(LatLng latLng) {
                drawer.addPoint(latLng);
            }
        });
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public final boolean onMarkerClick(Marker marker) {
                drawer.addPoint(marker.getPosition());
                // Returning true consumes the tap, so the map's default marker behaviour, showing
                // the info window and centring, does not happen.
                return true;
            }
        });
    }
}
