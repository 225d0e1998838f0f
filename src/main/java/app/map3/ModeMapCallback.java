/*
 * Runs when the map is ready and picks its setup from an integer mode. Mode 0 attaches the map
 * activity's listeners. Any other mode sets up the tutorial's fixed, gesture-free view.
 */
package app.map3;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import app.map2.MapHelper;
import app.tutorial.TutorialActivity;

/**
 * Map ready callback shared by the map activity (mode 0) and the tutorial
 * (any other mode).
 */
public final class ModeMapCallback implements OnMapReadyCallback {

    public final int mode;
    public final AppCompatActivity activity;

    public ModeMapCallback(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // The mode must match the activity type, or the cast throws ClassCastException.
        switch (mode) {
            case 0: {
                ((MapActivity) activity).setMapListeners(map);
                break;
            }
            default: {
                TutorialActivity tutorial = (TutorialActivity) activity;
                // Every gesture is turned off, so the tutorial view cannot be panned or zoomed.
                map.getUiSettings().setAllGesturesEnabled(false);
                tutorial.markerIcons.moveOrAnimateCamera(
                        5.0f, map, MapHelper.defaultCenter);
                // Two fixed points are appended to the tutorial's marker list.
                tutorial.markers.add(new LatLng(-46.938585, 167.780301));
                tutorial.markers.add(new LatLng(-46.926732, 167.796172));
                break;
            }
        }
    }

}
