/*
 * Searches the data source's campsite list by name. A query that still has at least four
 * characters after trimming is lowercased and split on whitespace, and a campsite matches when its
 * normalized, lowercased name contains every normalized term. Matches are returned sorted by
 * CampsiteNameComparator.
 */
package app.places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.lanmefen.topo.marker.doc.model.Campsite;

public class CampsiteSearch {
    public app.data.CampsiteRepositoryImpl dataSource;

    // Replaces macron vowels with their plain letters
    public static String normalize(String input) {

        // Null becomes "", so callers can lowercase the result or call contains() on it without a
        // null check.
        if (input == null) {
            return "";
        }
        String result = input
                .replace("\u0101", "a")
                .replace("\u0100", "A")
                .replace("\u0113", "e")
                .replace("\u0112", "E")
                .replace("\u012B", "i")
                .replace("\u012A", "I")
                .replace("\u014D", "o")
                .replace("\u014C", "O")
                .replace("\u016B", "u")
                .replace("\u016A", "U");
        return result;
    }

    public final List<Campsite> search(String query) {

        // dataSource must be set before search is called, or this line throws; a null campsites
        // list only yields an empty result.
        ArrayList<Campsite> source = dataSource.campsites;

        if (source == null || query == null) {
            return Collections.emptyList();
        }
        String searchText = query.trim();
        // For example, " ab " trims to "ab" of length 2 and returns empty, while "camp a" has
        // length 6 and splits into "camp" and "a".
        if (searchText.length() < 4) {
            return Collections.emptyList();
        }
        searchText = searchText.toLowerCase();
        String[] strings = searchText.split("\\s+");
        ArrayList<Campsite> arrayList = new ArrayList<>();
        for (Campsite item : source) {
            // Names are normalized before lowercasing, and terms are lowercased before
            // normalizing. So "Ōtaki" becomes "otaki", and a typed "ōtaki" reduces to the same
            // text.
            String campsiteText = CampsiteSearch.normalize(item.getName());
            campsiteText = campsiteText.toLowerCase();
            boolean match = true;
            for (String term : strings) {
                String normal = CampsiteSearch.normalize(term);
                if (campsiteText.contains(normal)) {
                } else {
                    match = false;
                    break;
                }
            }
            if (match) {
                arrayList.add(item);
            }
        }
        Comparator<Campsite> comparator = new CampsiteNameComparator();
        // Collections.sort is stable, so campsites with equal names keep their list order.
        Collections.sort(arrayList, comparator);
        return arrayList;
    }
}
