/*
 * One listener class with two roles, chosen by which callback fires. As a map click listener it
 * takes owner to be a TrackMapFragment and target its GoogleMap, and recentres the camera on the
 * fragment's current pin at zoom 14. As a completion listener it takes owner to be a
 * TrackEditActivity and target a LatLngEle, focuses on that point, then clears the moving flag.
 */
package app.map;

import app.map2.MapHelper;
import app.map3.BaseActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class MapClickHandler implements GoogleMap.OnMapClickListener, TrackEditActivity.CompletionListener {
    public final BaseActivity owner;
    public final Object target;

    public MapClickHandler(BaseActivity owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onComplete() {
        TrackEditActivity trackEditActivity2 = (TrackEditActivity) this.owner;
        LatLngEle latLngEle = (LatLngEle) this.target;
        trackEditActivity2.focusOnElevation(latLngEle, false);
        // The flag is cleared only after focusOnElevation has returned.
        trackEditActivity2.mapState.moving = false;
    }

    @Override
    public void onMapClick(LatLng position) {
        TrackMapFragment trackMapFragment = (TrackMapFragment) this.owner;
        com.google.android.gms.maps.model.Marker marker = trackMapFragment.marker;
        // A click before any pin exists does nothing.
        if (marker != null) {
            MapHelper helper = trackMapFragment.cameraController;
            LatLng markerPosition = marker.getPosition();
            helper.animateCamera((GoogleMap) this.target, markerPosition, 14.0f, 0.0f, null);
        }
    }
}
