/*
 * A map-ready callback with three actions chosen by kind. Kind 0 re-animates the track editor's
 * camera to its current target and zoom through the editor's iconFactory, with 0 as the last
 * number. Kind 1 clears the main map and configures it again. Any other kind adds a tutorial
 * marker at the camera centre.
 */
package app.map.callback;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;

import app.map3.MapActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import app.tutorial.TutorialActivity;

public final class MapPositionCallback implements OnMapReadyCallback {
    public final int kind;
    public final AppCompatActivity activity;

    public MapPositionCallback(AppCompatActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override  // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap map) {
        AppCompatActivity activity = this.activity;
        switch (kind) {
            case 0: {
                TrackEditActivity editor = (TrackEditActivity) activity;
                CameraPosition cameraPosition = map.getCameraPosition();
                editor.iconFactory.animateCamera(map, cameraPosition.target, cameraPosition.zoom, 0.0F, null);
                return;
            }
            case 1: {
                MapActivity mapActivity = (MapActivity) activity;
                // GoogleMap.clear removes every marker, shape and overlay on the map, so
                // configureMap starts from an empty map.
                map.clear();
                mapActivity.configureMap(map);
                return;
            }
            default: {
                TutorialActivity tutorial = (TutorialActivity) activity;
                tutorial.addMarker(map, map.getCameraPosition().target);
                return;
            }
        }
    }
}
