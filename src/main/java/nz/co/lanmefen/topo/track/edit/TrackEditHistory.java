package nz.co.lanmefen.topo.track.edit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * Holds the segments and markers of a track being edited, together with its undo stack.
 */
public class TrackEditHistory {

    public Stack<TrackEditAction> undoStack;
    public ArrayList<LatLngEle> workingLine;
    public ArrayList<List<LatLngEle>> segments;
    public ArrayList<Marker> markers;
    /**
     * Guards the history: compareAndSet lets one caller at a time into undo or reset, and isActive
     * reports false while the flag is cleared.
     */
    public final AtomicBoolean ready = new AtomicBoolean();

    public final void reset() {
        // Clears only when the flag is set, so a reset during an undo or during loading does
        // nothing.
        if (ready.compareAndSet(true, false)) {
            undoStack = null;
            workingLine = null;
            segments = null;
            markers = null;
        }
    }

    public final boolean isActive() {
        return segments != null && ready.get();
    }

    @SuppressWarnings("unchecked")
    public final TrackEditAction undo() {
        // Returns null when nothing is left to undo or another caller holds the flag. undoStack
        // is read only once the flag is held, which is set only while the history is loaded.
        if (ready.compareAndSet(true, false)) {
            try {
                if (undoStack.isEmpty()) return null;
                TrackEditAction action = undoStack.pop();

                Marker marker = action.marker;
                int index = action.index;
                List line = action.line;
                LatLngEle ele = action.point;
                // reverts the popped action according to its type
                switch (action.type.ordinal()) {
                    case 0:
                        if (marker == null) {
                            line.remove(index);
                        } else {
                            markers.remove(marker);
                        }
                        break;
                    case 1:
                        if (marker != null) {
                            markers.add(marker);
                        } else if (action.parts != null) {
                            ArrayList parts = action.parts;
                            // Part 0 goes back into line at index, and part i into the i-th
                            // segment after line. With three parts, parts[1] is appended to the
                            // next segment and parts[2] is placed at the start of the one after.
                            line.addAll(index, (Collection) parts.get(0));
                            int first = 0;
                            while (this.segments.get(first) != line) first++;
                            for (int i = 1; i < parts.size(); i++) {
                                if (i == parts.size() - 1) {
                                    ((List) this.segments.get(first + i)).addAll(0, (Collection) parts.get(i));
                                } else {
                                    ((List) this.segments.get(first + i)).addAll((Collection) parts.get(i));
                                }
                            }
                        } else {
                            line.add(index, ele);
                        }
                        break;
                    case 2:
                        if (marker == null) {
                            // Removing and re-adding at the same index replaces the point and
                            // keeps the line length unchanged.
                            line.remove(index);
                            line.add(index, action.oldPoint);
                        } else {
                            LatLngEle oldEle = action.oldPoint;
                            // Only the position is restored; the elevation of oldPoint is not
                            // applied to the marker.
                            marker.setLatitude(oldEle.getLatLng().latitude);
                            marker.setLongitude(oldEle.getLatLng().longitude);
                        }
                        break;
                    case 3:
                        // Elevations are matched by LatLng over every segment. Points with the
                        // same LatLng all get the stored value (null where they had none), and
                        // points not in the map keep their current elevation.
                        for (Object segment : this.segments) {
                            for (LatLngEle latLngEle : (List<LatLngEle>) segment) {
                                if (action.elevations.containsKey(latLngEle.getLatLng())) {
                                    latLngEle.setElevation(action.elevations.get(latLngEle.getLatLng()));
                                }
                            }
                        }
                        break;
                    case 4:
                        line.add(ele);
                        line.addAll(action.segment);
                        action.parts.remove(action.segment);
                        break;
                    case 5:
                        // The merged line is taken out first, then the two segments go back at
                        // their old indexes, the lower one first.
                        action.parts.remove(action.toRemove);
                        if (index < action.segmentIndex) {
                            action.parts.add(index, line);
                            action.parts.add(action.segmentIndex, action.segment);
                        } else {
                            action.parts.add(action.segmentIndex, action.segment);
                            action.parts.add(index, line);
                        }
                        break;
                }
                return action;
            } finally {
                // Runs even if a revert throws, so later undo and reset calls are not locked out.
                // The action stays popped.
                ready.set(true);
            }
        }
        return null;
    }

    /**
     * Returns a copy of the segments, each segment copied as well.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList<List<LatLngEle>> copySegments() {
        // The outer and inner lists are new, but the LatLngEle objects are shared with the
        // history, so setting an elevation on a copied point changes the history too. If no
        // segments are loaded, the result is empty.
        ArrayList<List<LatLngEle>> result = new ArrayList<>();
        if (segments != null) {
            for (Object segment : segments) {
                result.add(new ArrayList<>((List<LatLngEle>) segment));
            }
        }
        return result;
    }
}
