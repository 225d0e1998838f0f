/*
 * Handles a tap on the my-location dot. With the track card showing, the tap highlights the
 * nearest graph point. If the map is unlocked, it reuses or replaces the route marker, starts
 * elevation and reference fetches for its model, and selects it.
 */
package app.map3;

import app.location.ElevationDistanceHelper;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Click callback for the my-location dot. Moves the route marker there, or
 * adds a new one when it is too far away, and selects it.
 */
public final class MyLocationClickHandler implements GoogleMap.OnMyLocationClickListener {

    public final MapActivity host;
    public final GoogleMap map;

    public MyLocationClickHandler(MapActivity host, GoogleMap map) {
        this.host = host;
        this.map = map;
    }

    @Override
    public final void onMyLocationClick(Location location) {
        if (host.viewUtils.anyVisible(host.trackCard)) {
            host.elevationGraph.highlightNearest(new LatLng(location.getLatitude(), location.getLongitude()));
        } else if (!host.isLocked()) {
            Marker marker = host.routeMarker;
            nz.co.lanmefen.topo.marker.model.Marker markerModel = (nz.co.lanmefen.topo.marker.model.Marker) host.markerModels.get(marker);
            // With no route marker the distance is Double.MAX_VALUE, which forces a new marker.
            double distance = marker != null ? ElevationDistanceHelper.distanceMeters(marker.getPosition(), new
                    LatLng(location.getLatitude(), location.getLongitude())) : Double.MAX_VALUE;

            // The test is written as a negation, so a NaN distance also yields a new marker. For
            // example, a marker 10 m away is moved, while one 40 m away is left in place and a new
            // marker becomes the route marker.
            boolean newMarker = !(distance < 25);
            if (!newMarker) {
                host.routeMarker.setPosition(new
                        LatLng(location.getLatitude(), location.getLongitude()));
                // After the native marker moves, its model is brought back in line.
                host.syncMarkerModel(host.routeMarker);
            } else {
                marker = host.addUserMarker(map, new LatLng(location.getLatitude(), location.getLongitude()));
                // The model looked up earlier belonged to the old marker, so it is fetched again
                // for the new one.
                markerModel = (nz.co.lanmefen.topo.marker.model.Marker) host.markerModels.get(marker);
                host.routeMarker = marker;
            }

            host.selectedKey = MapActivity.formatPosition(marker);
            // The device's own altitude from the fix is passed along with the model.
            host.elevationRepo.fetchMarkerElevation(markerModel, location.getAltitude());
            host.recentMarkers.fetchReference(markerModel);
            host.searchSelectionPending = map.getCameraPosition().zoom < 14;
            host.selectMarker(marker, map);
        }
    }
}
