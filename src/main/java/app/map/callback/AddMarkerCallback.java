/*
 * Map-ready callback that hands the map and the action's saved marker to the editor, which adds
 * the marker back.
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

/**
 * Undo of a marker delete: puts the marker back on the map.
 */
public final class AddMarkerCallback implements OnMapReadyCallback {
    public final TrackEditActivity editor;
    public final TrackEditAction action;

    public AddMarkerCallback(TrackEditActivity editor, TrackEditAction action) {
        this.editor = editor;
        this.action = action;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // Runs only once the map exists, so the editor never adds to a missing map.
        editor.addPointMarker(map, action.marker);
    }
}
