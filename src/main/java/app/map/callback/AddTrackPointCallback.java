/*
 * Adds a track point at the map's camera centre when the map is ready. The point extends whichever
 * segment has the selected point (startEle) at one of its ends, else it goes onto the working
 * line; each insertion is pushed on the undo stack while the history's ready flag is held.
 * Afterwards the new point becomes the selection and camera target, its elevation is fetched, and
 * its marker and the track lines are drawn.
 */
package app.map.callback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.lanmefen.topo.track.edit.TrackEditAction;
import nz.co.lanmefen.topo.track.edit.TrackEditActivity;
import nz.co.lanmefen.topo.track.edit.TrackEditHistory;
import nz.co.lanmefen.topo.track.model.LatLngEle;

public final class AddTrackPointCallback implements OnMapReadyCallback {
    public final TrackEditActivity activity;
    public AddTrackPointCallback(TrackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        TrackEditActivity editor = activity;
        LatLngEle ele = new LatLngEle();
        ele.setLatLng(googleMap.getCameraPosition().target);
        // Skips a centre that already has a marker, so the same spot is not added twice; the
        // lookup relies on LatLngEle equality as the map key.
        if (editor.markerByEle.containsKey(ele)) {
            return;
        }
        TrackEditHistory history = editor.editHistory;
        LatLngEle selected = editor.startEle;
        AtomicBoolean lock = history.ready;
        // The ready flag works as a non-blocking lock: if another edit holds it (false), this add
        // is dropped instead of waiting, and the finally block restores it to true.
        if (lock.compareAndSet(true, false)) {
            try {
                // extend the segment that starts or ends at the selected point, else add a loose point
                boolean added = false;
                for (List<LatLngEle> segment : history.segments) {
                    int index = segment.indexOf(selected);
                    if (index < 0) {
                        continue;
                    }
                    // A one-point segment has index 0 as its last index too, so the new point is
                    // appended after it; a selection in the middle of a segment, e.g. index 2 of
                    // 5, matches neither end and the search moves on.
                    if (index == segment.size() - 1) {
                        history.undoStack.add(TrackEditAction.create(TrackEditAction.Type.ADD, segment, segment.size(), ele));
                        segment.add(ele);
                        added = true;
                        break;
                    } else if (index == 0) {
                        history.undoStack.add(TrackEditAction.create(TrackEditAction.Type.ADD, segment, 0, ele));
                        segment.add(0, ele);
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    history.undoStack.add(TrackEditAction.create(TrackEditAction.Type.ADD, history.workingLine,
                            history.workingLine.size(), ele));
                    history.workingLine.add(ele);
                }
            } finally {
                lock.set(true);
            }
        } else {
            return;
        }
        // Reached only when the edit ran, since a held flag returns early.
        editor.startEle = ele;
        editor.mapState.setTarget(ele.getLatLng());
        editor.trackingHelper.fetchElevation(ele, new RemovePointCompletion(editor, ele));
        editor.addElevationMarker(googleMap, ele);
        editor.drawTrackLines(googleMap);
    }
}
