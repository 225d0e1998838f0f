/*
 * Map-ready callback with two modes. Mode 0 inserts a point at the camera centre into the track,
 * between the two consecutive points whose connecting leg is nearest, records it for undo while
 * holding the history's ready flag, then selects it, fetches its elevation and draws its marker
 * and the lines. Any other mode shows the camera centre's coordinates on a MapActivity.
 */
package app.map.callback;

import app.location.DistanceUtils;
import app.map3.BaseActivity;
import app.map3.MapActivity;

import android.util.Pair;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditHistory;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class MapReadyHandler implements OnMapReadyCallback {
    public final int mode;
    public final BaseActivity editor;
    public MapReadyHandler (BaseActivity editor, int mode) {
        this.mode = mode;
        this.editor = editor;
    }


    @Override
    public final void onMapReady(GoogleMap googleMap) {
        switch (mode) {
            case 0: {
                TrackEditActivity activity = (TrackEditActivity) editor;
                LatLngEle ele = new LatLngEle();
                ele.setLatLng(googleMap.getCameraPosition().target);
                if (activity.markerByEle.containsKey(ele)) {
                    break;
                }
                TrackEditHistory history = activity.editHistory;
                AtomicBoolean lock = history.ready;
                // If another edit holds the flag the insertion is skipped instead of waiting.
                if (!lock.compareAndSet(true, false)) {
                    break;
                }
                try {
                    // insert the new point into the track segment closest to the map centre
                    double minDistance = Double.MAX_VALUE;
                    Pair<List<LatLngEle>, Integer> insertAt = null;
                    for (List<LatLngEle> segment : history.segments) {
                        LatLngEle previous = null;
                        int index = 0;
                        // index is the position of current, so the nearest leg (previous, current)
                        // gives an insert position just before current; e.g. the leg between
                        // points 3 and 4 gives index 4, placing the new point between them.
                        for (LatLngEle current : segment) {
                            if (previous != null) {
                                double distance = DistanceUtils.distanceToSegment(ele.getLatLng(),
                                        previous.getLatLng(), current.getLatLng());
                                // Strict less-than keeps the first leg found when two are equally
                                // near.
                                if (distance < minDistance) {
                                    insertAt = Pair.create(segment, index);
                                    minDistance = distance;
                                }
                            }
                            index++;
                            previous = current;
                        }
                    }
                    // No segment has two points, so there is no leg to insert into; break leaves
                    // the switch after finally restores the flag, with no marker or redraw.
                    if (insertAt == null) {
                        break;
                    }
                    List<LatLngEle> segment = insertAt.first;
                    int index = insertAt.second;
                    history.undoStack.add(TrackEditAction.create(TrackEditAction.Type.ADD, segment, index, ele));
                    segment.add(index, ele);
                } finally {
                    lock.set(true);
                }
                // These steps run only after a successful insert.
                activity.addElevationMarker(googleMap, ele);
                activity.startEle = ele;
                activity.mapState.setTarget(ele.getLatLng());
                activity.trackingHelper.fetchElevation(ele, new AddPointCompletion(activity, ele));
                activity.drawTrackLines(googleMap);
                break;
            }
            default: {
                MapActivity activity = (MapActivity) editor;
                activity.showCoordinates(googleMap.getCameraPosition().target, true);
                break;
            }
        }

    }
}
