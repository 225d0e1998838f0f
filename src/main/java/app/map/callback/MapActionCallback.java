/*
 * A single map-ready callback that runs a different action for each kind, casting the held
 * activity to the type that action needs. Kind 0 moves whatever the track editor has selected to
 * the camera centre, either a selected map marker's model or else the startEle track point, and
 * records an undo action in TrackEditHistory. Kind 1 configures the main map and zooms to the
 * active track's bounds. Any other kind centres the tutorial map on its first point. History edits
 * happen only after this call wins the history's ready flag, which is restored in finally.
 */
package app.map.callback;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.map3.MapActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditHistory;
import nz.co.lanmefen.topo.track.model.LatLngEle;
import app.track.TrackManager;
import app.tutorial.TutorialActivity;
import app.map2.MapHelper;

public final class MapActionCallback implements OnMapReadyCallback {
    /**
     * Selects the branch in onMapReady: 0, 1 or anything else. It must match the activity's type,
     * or the cast throws ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public MapActionCallback(AppCompatActivity activity, int kind) {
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
                LatLngEle ele = new LatLngEle();
                // The new location is the camera's centre target, not a touch point.
                ele.setLatLng(map.getCameraPosition().target);
                Marker selected = editor.infoMarker;
                TrackEditAction.Type type = TrackEditAction.Type.MOVE;
                // A selected info marker takes priority, and the track point is moved only when no
                // marker is selected; a selected marker without a model tag moves nothing.
                if (selected != null) {
                    nz.co.lanmefen.topo.marker.model.Marker tag = (nz.co.lanmefen.topo.marker.model.Marker) selected.getTag();
                    if (tag != null) {
                        TrackEditHistory history = editor.editHistory;
                        LatLng latLng = ele.getLatLng();
                        AtomicBoolean ready = history.ready;
                        // compareAndSet works as a try-lock: if another edit holds the history,
                        // this move is skipped rather than waited for, and finally returns the
                        // flag even if recording throws.
                        if (ready.compareAndSet(true, false)) {
                            try {
                                LatLngEle previous = new LatLngEle();
                                // The old coordinates are copied into previous before the tag is
                                // overwritten, so the recorded action keeps the prior position.
                                previous.setLatLng(new LatLng(tag.getLatitude(), tag.getLongitude()));
                                tag.setLatitude(latLng.latitude);
                                tag.setLongitude(latLng.longitude);
                                history.undoStack.add(new TrackEditAction(type, null, -1, null, previous, tag,
                                        null, null, null, -1, null));
                            } finally {
                                ready.set(true);
                            }
                            // The map marker moves only if this call won the flag, and only after
                            // the flag has been released.
                            editor.infoMarker.setPosition(ele.getLatLng());
                        }
                    }
                } else {
                    HashMap markerByEle = editor.markerByEle;
                    // Skips the move when the centre equals a point that already has a marker;
                    // this relies on LatLngEle's equals and hashCode.
                    if (!markerByEle.containsKey(ele)) {
                        TrackEditHistory history = editor.editHistory;
                        LatLngEle start = editor.startEle;
                        AtomicBoolean ready = history.ready;
                        if (ready.compareAndSet(true, false)) {
                            boolean moved = false;
                            try {
                                ArrayList segments = history.segments;
                                int size = segments.size();
                                for (int i = 0; i < size; i++) {
                                    List segment = (List) segments.get(i);
                                    // Example: if startEle is the fourth point of the second
                                    // segment, indexOf returns 3 and ele takes index 3, so the
                                    // segment keeps its length.
                                    int indexOf = segment.indexOf(start);
                                    if (indexOf < 0) {
                                        continue;
                                    }
                                    history.undoStack.add(new TrackEditAction(type, segment, indexOf, ele, start,
                                            null, null, null, null, -1, null));
                                    // Remove followed by add at the same index replaces the point
                                    // in place; the undo entry is stored before the change with
                                    // the segment, index, new point and old point.
                                    segment.remove(indexOf);
                                    segment.add(indexOf, ele);
                                    // Only the first segment holding the point is changed
                                    moved = true;
                                    break;
                                }
                            } finally {
                                ready.set(true);
                            }
                            if (moved) {
                                // Both lookup maps are keyed by the old point, so its entry and
                                // marker are dropped before startEle is reassigned and the key is
                                // lost.
                                editor.entryByEle.remove(editor.startEle);
                                Marker marker = (Marker) markerByEle.remove(editor.startEle);
                                if (marker != null) {
                                    marker.remove();
                                }
                                // The replacement point gets a fresh marker, becomes the selection
                                // and the map target, and has its elevation fetched with a
                                // RemovePointCompletion callback; then the track lines are
                                // redrawn.
                                editor.addElevationMarker(map, ele);
                                editor.startEle = ele;
                                editor.mapState.setTarget(ele.getLatLng());
                                editor.trackingHelper.fetchElevation(ele, new RemovePointCompletion(editor, ele));
                                editor.drawTrackLines(map);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                MapActivity mapActivity = (MapActivity) activity;
                mapActivity.configureMap(map);
                TrackManager trackState = mapActivity.trackRepository;
                LatLngBounds bounds;
                // Without an active file, bounds stay null and no zoom is requested.
                if (!trackState.hasActiveFile()) {
                    bounds = null;
                } else {
                    bounds = TrackManager.boundsOf(trackState.segments);
                }
                if (bounds != null) {
                    mapActivity.mapHelper.zoomToBoundsWhenReady(mapActivity.mapFragment, bounds, null);
                }
                // Cleared in every case, whether or not a zoom was requested.
                mapActivity.fitBoundsPending = false;
                return;
            }
            default: {
                TutorialActivity tutorial = (TutorialActivity) activity;
                // Needs at least one tutorial point, since an empty list throws
                // IndexOutOfBoundsException; the camera then goes to that point at zoom 14.
                LatLng first = (LatLng) tutorial.markers.get(0);
                MapHelper.moveCamera(14.0F, map, first);
                return;
            }
        }
    }
}
