/*
 * One listener class with two roles, chosen by which callback fires. As a marker click listener it
 * takes owner to be a TrackMapFragment and target its GoogleMap, and animates to the tapped marker
 * at zoom 14. As a completion listener it takes owner to be a TrackEditActivity and target a
 * LatLngEle, focuses on that point, then clears the moving flag.
 */
package app.map;

import app.map2.MapHelper;
import app.map3.BaseActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class MarkerClickHandler implements GoogleMap.OnMarkerClickListener, TrackEditActivity.CompletionListener {
    public final BaseActivity owner;
    public final Object target;

    public MarkerClickHandler(BaseActivity owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onComplete() {
        TrackEditActivity trackEditActivity2 = (TrackEditActivity) this.owner;
        LatLngEle latLngEle = (LatLngEle) this.target;
        trackEditActivity2.focusOnElevation(latLngEle, false);
        trackEditActivity2.mapState.moving = false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        TrackMapFragment trackMapFragment = (TrackMapFragment) this.owner;
        MapHelper helper = trackMapFragment.cameraController;
        LatLng position = marker.getPosition();
        helper.animateCamera((GoogleMap) this.target, position, 14.0f, 0.0f, null);
        // Returning true consumes the click, so the map skips its default centring and info
        // window.
        return true;
    }
}
