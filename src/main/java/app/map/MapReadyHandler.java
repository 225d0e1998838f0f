/*
 * Configures a freshly ready map in one of four ways, chosen by mode, each casting owner to a
 * different screen. Mode 0 sets up the coordinate-entry fragment's gestures, tiles, starting
 * camera, optional pin and click listeners. Mode 1 zooms the edit screen out one whole level
 * around its target. Mode 2 adds a white end marker in the elevation screen. Any other mode starts
 * the track editor, passing along the current camera state.
 */
package app.map;

import app.elevation.ElevationActivity;
import app.map2.MapHelper;
import app.map3.BaseActivity;
import app.map3.MapActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.safedk.android.utils.Logger;

import nz.co.lanmefen.topo.track.edit.EditTrackActivity_;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class MapReadyHandler implements OnMapReadyCallback {
    /**
     * The pairs are 0 with TrackMapFragment, 1 with TrackEditActivity, 2 with ElevationActivity,
     * and any other value with MapActivity. A mismatched owner fails with ClassCastException.
     */
    public final int mode;
    public final BaseActivity owner;

    public MapReadyHandler(BaseActivity owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // The mode tells which screen owns the map
        switch (this.mode) {
            case 0:
                TrackMapFragment trackMapFragment = (TrackMapFragment) this.owner;
            {
                UiSettings settings = map.getUiSettings();
                // All gestures are enabled before tilt is turned off, because the reverse order
                // would switch tilt back on.
                settings.setAllGesturesEnabled(true);
                settings.setTiltGesturesEnabled(false);
                settings.setMapToolbarEnabled(false);
                settings.setMyLocationButtonEnabled(false);
                settings.setCompassEnabled(false);
                TileOverlayOptions options = new TileOverlayOptions().tileProvider(trackMapFragment.tileProvider);
                map.addTileOverlay(options);
                // For a new marker the map shows the default center at zoom 5. For an edited one it
                // uses zoom 14 and a pin, and sets needsRefresh so the first coordinate jump
                // clears the map.
                if (trackMapFragment.editedMarker == null) {
                    LatLng defaultCenter = MapHelper.defaultCenter;
                    MapHelper.moveCamera(5.0f, map, defaultCenter);
                } else {
                    LatLng center = new LatLng(trackMapFragment.editedMarker.getLatitude(), trackMapFragment.editedMarker.getLongitude());
                    MapHelper.moveCamera(14.0f, map, center);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(center);
                    trackMapFragment.marker = map.addMarker(markerOptions);
                    trackMapFragment.needsRefresh = true;
                }
                // Both listeners get the same map. A marker click recentres on the tapped marker,
                // and a map click recentres on the stored pin.
                map.setOnMarkerClickListener(new MarkerClickHandler(trackMapFragment, map));
                map.setOnMapClickListener(new MapClickHandler(trackMapFragment, map));
                break;
            }
            case 1:
                TrackEditActivity trackEditActivity = (TrackEditActivity) this.owner;
            {
                CameraPosition cameraPosition = map.getCameraPosition();
                double zoom = cameraPosition.zoom;
                double floorZoom = Math.floor(zoom);
                // Steps down to the next lower whole zoom. For example, 12.4 floors to 12, which
                // is below 12.4, so it goes to 12. An exact 12.0 floors to itself and so goes to
                // 11.
                if (floorZoom < zoom) {
                    trackEditActivity.iconFactory.moveOrAnimateCamera((float) floorZoom, map, trackEditActivity.mapState.target);
                    break;
                } else {
                    trackEditActivity.iconFactory.moveOrAnimateCamera((float) floorZoom - 1.0f, map, trackEditActivity.mapState.target);
                    break;
                }
            }
            case 2:
                ElevationActivity elevationActivity = (ElevationActivity) this.owner;
                // The entry point at startSelection.first is cast to LatLngEle, and its white
                // marker is kept as endMarker.
                elevationActivity.endMarker = elevationActivity.markerHelper.addWhiteMarker(map, (LatLngEle) elevationActivity.entryPoints.get(elevationActivity.startSelection.first));
                break;
            default:
                MapActivity mapActivity = (MapActivity) this.owner;
            {
                CameraPosition cameraPosition2 = map.getCameraPosition();
                Intent intent = new Intent(mapActivity, EditTrackActivity_.class);
                // The editor receives the active file, the camera target as a Parcelable LatLng,
                // zoom and bearing as boxed Floats, and an activate flag.
                intent.putExtra("file", mapActivity.trackRepository.activeFile);
                intent.putExtra("position", cameraPosition2.target);
                intent.putExtra("zoom", Float.valueOf(cameraPosition2.zoom));
                intent.putExtra("bearing", Float.valueOf(cameraPosition2.bearing));
                intent.putExtra("activate", Boolean.TRUE);
                // Request code -1 is negative, so Android delivers no onActivityResult for this
                // launch.
                startActivityForResultLogged(mapActivity, intent, -1, null);
                break;
            }
        }
    }

    // Logs the call, then starts the activity; a null intent is ignored
    public static void startActivityForResultLogged(Activity activity, Intent intent,
            int requestCode, Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
        // The log line is written even when the intent turns out to be null.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode, options);
    }
}
