/*
 * Holds one target and serves two callbacks: camera-move-start records a user gesture on a
 * MapActivity, and completion asks the track editor's map fragment for the map so
 * MapReadyDispatcher mode 0 redraws the track lines.
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;

import app.map3.MapActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class MultiCallback implements TrackEditActivity.CompletionListener,
        GoogleMap.OnCameraMoveStartedListener {
    public final Object target;
    @Override
    public void onCameraMoveStarted(int reason) {
        MapActivity activity = (MapActivity) target;
        // Moves started by animation or the API leave both flags unchanged.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            // the user moved the map with a gesture
            activity.userGesture = true;
            activity.cameraAnimating = false;
        }
    }

    public MultiCallback(Object data) {
        target = data;
    }
    @Override
    public void onComplete() {
        TrackEditActivity activity = (TrackEditActivity) target;
        activity.mapFragment.getMapAsync(new MapReadyDispatcher(activity, 0));
    }

}
