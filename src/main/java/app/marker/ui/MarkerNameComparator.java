/*
 * Orders rows for name sorting: tag rows come before plain markers, tags compare by tag name and
 * markers by marker name, and a null name counts as an empty string, so it sorts first. Comparison
 * is case-sensitive. Example: tag "Huts", marker "Alpha" and an unnamed marker sort as "Huts",
 * unnamed, "Alpha".
 */
package app.marker.ui;

import java.util.Comparator;

import nz.co.lanmefen.topo.marker.model.Marker;

public final class MarkerNameComparator implements Comparator {

    public final MarkerListActivity activity;

    public MarkerNameComparator(final MarkerListActivity manager) {
        this.activity = manager;
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        Marker a = (Marker) o1;
        Marker b = (Marker) o2;
        this.activity.getClass();

        if (a.isTag() && !b.isTag()) {
            return -1;
        }
        if (b.isTag() && !a.isTag()) {
            return 1;
        }

        if (a.isTag() && b.isTag()) {
            return markerKey(a.getTag().getName()).compareTo(markerKey(b.getTag().getName()));
        }

        return markerKey(a.getName()).compareTo(markerKey(b.getName()));
    }

    private static String markerKey(final String value) {
        return value == null ? "" : value;
    }
}
