/*
 * Orders campsites by String.compareTo on their names. The comparison is case-sensitive, and a
 * null name throws NullPointerException.
 */
package app.places;

import java.util.Comparator;

import nz.co.lanmefen.topo.marker.doc.model.Campsite;

public final class CampsiteNameComparator implements Comparator<Campsite> {

    @Override
    public final int compare(Campsite first, Campsite second) {

        String many = first.getName();
        String more = second.getName();
        int result = many.compareTo(more);
        return result;
    }
}
