/*
 * A map-ready callback with three actions chosen by kind, each casting the held activity. Kind 0
 * adds a new visible marker named "Marker" in the track editor, records it with an undo action and
 * draws it. Kind 1 draws the recording service's segments on the main map. Any other kind draws
 * the tutorial route and places a marker at its second point.
 */
package app.map.callback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.map3.MapActivity;
import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditHistory;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import app.recording.RecordingService;
import app.tutorial.TutorialActivity;

public final class MapMarkerCallback implements OnMapReadyCallback {
    public final int kind;
    public final AppCompatActivity activity;

    public MapMarkerCallback(AppCompatActivity activity, int kind) {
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
                LatLngEle start = editor.startEle;
                LatLng latLng;
                // Example: with startEle set and no animation running, the marker lands on that
                // point; if either condition fails, it lands on the camera target.
                if (start != null && !editor.cameraAnimating) {
                    latLng = start.getLatLng();
                } else {
                    latLng = map.getCameraPosition().target;
                }
                Marker marker = new Marker();
                marker.setLatitude(latLng.latitude);
                marker.setLongitude(latLng.longitude);
                marker.setVisible(true);
                marker.setName("Marker");
                TrackEditHistory history = editor.editHistory;
                AtomicBoolean ready = history.ready;
                // The ready flag works as a try-lock on the history. If another edit holds it, no
                // marker is added, yet mapState still moves to latLng below.
                if (ready.compareAndSet(true, false)) {
                    boolean added = false;
                    try {
                        // Positions are compared as LatLng values built from the stored doubles,
                        // so only an exactly equal position counts as a duplicate.
                        LatLng position = new LatLng(marker.getLatitude(), marker.getLongitude());
                        ArrayList markers = history.markers;
                        int size = markers.size();
                        boolean duplicate = false;
                        for (int i = 0; i < size; i++) {
                            Marker existing = (Marker) markers.get(i);
                            if (position.equals(new LatLng(existing.getLatitude(), existing.getLongitude()))) {
                                duplicate = true;
                                break;
                            }
                        }
                        // A marker is only added where none stands yet
                        if (!duplicate) {
                            history.markers.add(marker);
                            history.undoStack.add(new TrackEditAction(TrackEditAction.Type.ADD, null, -1, null, null,
                                    marker, null, null, null, -1, null));
                            added = true;
                        }
                    } finally {
                        // Released in finally, so a failure while scanning or recording cannot
                        // leave the history locked.
                        ready.set(true);
                    }
                    if (added) {
                        // Drawing happens after the flag is released, and only for a marker that
                        // was actually added.
                        editor.addPointMarker(map, marker);
                    }
                }
                editor.mapState.setTarget(latLng);
                return;
            }
            case 1: {
                ((MapActivity) activity).drawTrackPolylines(map, RecordingService.copySegments(), true);
                return;
            }
            default: {
                TutorialActivity tutorial = (TutorialActivity) activity;
                // The route line takes its colour from a resource and a width of 5 dp converted to
                // pixels; the maximum z-index puts it above overlays with a lower z-index.
                PolylineOptions options = new PolylineOptions().color(ContextCompat.getColor(tutorial, 2131100844))
                        .width(tutorial.viewHelper.dpToPx(5)).zIndex(Float.MAX_VALUE);
                ArrayList points = tutorial.markers;
                int size = points.size();
                for (int i = 0; i < size; i++) {
                    options.add((LatLng) points.get(i));
                }
                map.addPolyline(options);
                // Needs at least two tutorial points: both the marker and the zoom-14 camera
                // animation target index 1.
                tutorial.addMarker(map, (LatLng) tutorial.markers.get(1));
                tutorial.markerIcons.animateCamera(map, (LatLng) tutorial.markers.get(1), 14.0F, 0.0F, null);
                return;
            }
        }
    }
}
