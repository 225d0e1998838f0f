/*
 * name() turns a null tag name into an empty string before compareToIgnoreCase, and that is what
 * puts such rows ahead of every named one.
 */
package app.marker.store;

import java.util.Comparator;

import nz.co.lanmefen.topo.marker.model.Marker;

/**
 * Orders tag rows by tag name, ignoring case; a missing name sorts first.
 */
public final class TagOrderComparator implements Comparator<Marker> {

    @Override
    public int compare(Marker a, Marker b) {
        return name(a).compareToIgnoreCase(name(b));
    }

    private static String name(Marker row) {
        String name = row.getTag().getName();
        return name == null ? "" : name;
    }
}
