/*
 * When the map is ready, adds an elevation marker through the editor's addElevationMarker for the
 * old point recorded in the held edit action.
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;

public final class EditTrackMapReadyCallback implements OnMapReadyCallback {
    public final TrackEditActivity editTrack;
    public final TrackEditAction state;

    public EditTrackMapReadyCallback(TrackEditActivity editTrack, TrackEditAction state) {
        super();
        this.editTrack = editTrack;
        this.state = state;
    }

    @Override  // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap map) {
        TrackEditActivity editTrack = this.editTrack;
        // Only the action's oldPoint is read here; its other fields play no part.
        editTrack.addElevationMarker(map, state.oldPoint);
    }
}
