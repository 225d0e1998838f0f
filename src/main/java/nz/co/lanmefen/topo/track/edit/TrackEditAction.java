/*
 * Holds one recorded track edit as an immutable record, so the edit history can reverse it later.
 * Each edit type fills only the fields it needs. The short factory leaves every other reference
 * null and sets segmentIndex to -1, so undo code must not read fields that its type does not set.
 */
package nz.co.lanmefen.topo.track.edit;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.lanmefen.topo.marker.model.Marker;
import nz.co.lanmefen.topo.track.model.LatLngEle;

/**
 * One entry of the editor's undo stack: what was changed and what TrackEditHistory.undo needs to
 * put it back.
 */
public final class TrackEditAction {

    /** TrackEditHistory.undo switches on the ordinal, so the order is fixed. */
    public enum Type {
        ADD, DELETE, MOVE, ELEVATION, SPLIT, MERGE
    }

    public final Type type;
    /** The segment changed (for a merge, the merged segment). */
    public final List line;
    /**
     * Position within line of the point that the edit touched.
     */
    public final int index;
    /**
     * The point that was added, removed or changed at index.
     */
    public final LatLngEle point;
    /** The point before a move. */
    public final LatLngEle oldPoint;
    public final Marker marker;
    /** The removed ranges of a cut, or the segment list of a split or merge. */
    public final ArrayList parts;
    /** Elevations before a fetch, by position. */
    public final HashMap<LatLng, Double> elevations;
    /** The tail of a split, or the second segment of a merge. */
    public final List segment;
    /**
     * Position of the affected segment in the track's segment list.
     */
    public final int segmentIndex;
    /** The merged segment that an undone merge takes out again. */
    public final List toRemove;

    public TrackEditAction(Type type, List line, int index, LatLngEle point, LatLngEle oldPoint, Marker marker,
                           List parts, HashMap elevations, List segment, int segmentIndex, List toRemove) {
        this.type = type;
        this.line = line;
        this.index = index;
        this.point = point;
        this.oldPoint = oldPoint;
        this.marker = marker;
        // The parts argument must be an ArrayList or null, because any other List implementation
        // throws ClassCastException here.
        this.parts = (ArrayList) parts;
        this.elevations = elevations;
        this.segment = segment;
        this.segmentIndex = segmentIndex;
        this.toRemove = toRemove;
    }

    /**
     * Shortcut for an edit described only by its segment, an index and a point; oldPoint, marker,
     * parts, elevations, segment and toRemove are null, and segmentIndex is -1.
     */
    public static TrackEditAction create(Type type, List line, int index, LatLngEle point) {
        return new TrackEditAction(type, line, index, point, null, null, null, null, null, -1, null);
    }
}
