/*
 * Orders markers ascending by the Double each maps to in distances; a marker absent from the map
 * yields null and a NullPointerException on compare.
 */
package app.track;

import java.util.Comparator;
import java.util.HashMap;

import nz.co.lanmefen.topo.marker.model.Marker;

public final class DistanceComparator implements Comparator {

    public final HashMap distances;

    public DistanceComparator(HashMap distances) {
        this.distances = distances;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {

        return ((Double)distances.get((Marker)obj1)).compareTo(((Double)distances.get((Marker)obj2)));
    }
}
