/*
 * Orders huts by String.compareTo on their names, case-sensitively. A null name throws
 * NullPointerException.
 */
package app.places;

import java.util.Comparator;

import nz.co.lanmefen.topo.marker.doc.model.Hut;

public final class HutNameComparator implements Comparator<Hut> {

    @Override
    public final int compare(Hut obj1, Hut obj2) {

        String name1 = obj1.getName();
        String name2 = obj2.getName();
        int result = name1.compareTo(name2);
        return result;
    }
}
