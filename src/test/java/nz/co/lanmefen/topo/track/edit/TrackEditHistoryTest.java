/*
 * Checks TrackEditHistory.undo against histories built by hand. Each test sets the segments and
 * the undo stack directly through history(), pushes one TrackEditAction that describes an edit the
 * editor would have made, undoes it, and compares the resulting segment list with the layout from
 * before the edit.
 */
package nz.co.lanmefen.topo.track.edit;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import nz.co.lanmefen.topo.track.model.LatLngEle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The undo rules the editor's delete and join rest on (survey slips S1 and S2). */
@RunWith(RobolectricTestRunner.class)
public class TrackEditHistoryTest {

    /**
     * Builds a point that differs from the others only by its latitude; longitude is always 170
     * and no elevation or time is set.
     */
    private static LatLngEle p(double lat) {
        LatLngEle e = new LatLngEle();
        e.setLatLng(new LatLng(lat, 170));
        return e;
    }

    /**
     * Fills the fields directly: a mutable list of the given segments, an empty undo stack and
     * ready set to true, so each test starts from exactly these segments with nothing to undo but
     * what it pushes.
     */
    private static TrackEditHistory history(List<LatLngEle>... segments) {
        TrackEditHistory h = new TrackEditHistory();
        h.segments = new ArrayList<>(Arrays.asList(segments));
        h.undoStack = new Stack<>();
        h.ready.set(true);
        return h;
    }

    @Test
    public void undoOfARangeCutPutsThePointsBackIntoTheirOwnSegments() {
        LatLngEle x = p(-40), a = p(-41), b = p(-42), c = p(-43), d = p(-44), e = p(-45), f = p(-46);
        List<LatLngEle> s0 = new ArrayList<>(List.of(x)), s1 = new ArrayList<>(List.of(a)),
                s2 = new ArrayList<>(), s3 = new ArrayList<>(List.of(f));
        // What the editor's range delete leaves after cutting B..E out of [X] [A,B,C] [D,E] [F].
        TrackEditHistory h = history(s0, s1, s2, s3);
        // The cut points grouped by the segment each came from: B and C from the end of s1, and D
        // and E, which left s2 empty.
        ArrayList<List<LatLngEle>> cut = new ArrayList<>(List.of(List.of(b, c), List.of(d, e)));
        // A DELETE at s1, index 1 where B sat, carrying the cut groups; undo has to append the
        // first group to s1 and refill the emptied s2 with the second, while X and F stay where
        // they are.
        h.undoStack.add(new TrackEditAction(TrackEditAction.Type.DELETE, s1, 1, null, null, null, cut, null, null, -1, null));

        h.undo();

        assertEquals(List.of(List.of(x), List.of(a, b, c), List.of(d, e), List.of(f)), h.segments);
    }

    @Test
    public void undoOfAJoinOfSegmentsApartRestoresTheirOrder() {
        LatLngEle a = p(-41), s = p(-42), b = p(-43), e = p(-44), c = p(-45);
        List<LatLngEle> la = new ArrayList<>(List.of(a)), ls = new ArrayList<>(List.of(s)), lb = new ArrayList<>(List.of(b)),
                le = new ArrayList<>(List.of(e)), lc = new ArrayList<>(List.of(c));
        List<LatLngEle> joined = new ArrayList<>(List.of(s, e));
        // [A,S,B,E,C] with S joined to E gives [A,SE,B,C].
        TrackEditHistory h = history(la, joined, lb, lc);
        // A MERGE holding the original S segment at index 1, the removed E segment with its old
        // index 3, and the joined list; undo must split SE and put E back at index 3, not next to
        // S.
        h.undoStack.add(new TrackEditAction(TrackEditAction.Type.MERGE, ls, 1, null, null, null, h.segments, null, le, 3, joined));

        h.undo();

        assertEquals(List.of(List.of(a), List.of(s), List.of(b), List.of(e), List.of(c)), h.segments);
    }
}
